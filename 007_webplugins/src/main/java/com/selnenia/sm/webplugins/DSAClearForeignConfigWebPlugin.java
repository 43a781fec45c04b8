/*
 * Builds an XML response for a page keyed by a controller id. Request parameters are read, and
 * some of the absent ones get fixed defaults. Two commands carrying the controller id are then
 * sent through sendCmdToDA, and their outputs are joined into one string. That string is scanned
 * for node values equal to one fixed number, and the count of matches becomes one tag. The escaped
 * request parameters follow the command output as tags.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class DSAClearForeignConfigWebPlugin extends OMADataAreaWebPlugin {
	// Logging
	private static final OMALogging _log = OMALogging.getInstance();
	
	/**
	 * Only prints a fixed message and sets up no state, so each call of getXMLStringFromWebPlugin
	 * depends only on its request.
	 */
	public DSAClearForeignConfigWebPlugin() {
		System.out.println(OMSMNotification.A_B_C_D(""));
	}

	@Override
	public int getRequiredUserRights() {
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXSLPath()
	 */
	@Override
	public String getXSLPath() {
		return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
	}

	@Override
	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("");
	}
	@Override
	public String getApplicationName() {
		return OMSMNotification.A_B_C_D("");
	}

	
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// header goes before the first command output, so it opens the returned XML.
		String header = OMSMNotification.A_B_C_D("");

		request.getSession(false);

		// Any of these may be null; only deviceType, virtualDiskId, errString, tabId and
		// refreshFlag get defaults below, so the others can reach escapeXml as null.
		String controllerId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String targetId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String tabId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String deviceType = request.getParameter(OMSMNotification.A_B_C_D(""));
		String callbackId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String forceString = request.getParameter(OMSMNotification.A_B_C_D(""));
		String virtualDiskId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String enclosureId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String channelId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String errString  = request.getParameter(OMSMNotification.A_B_C_D(""));
		String rdArray = request.getParameter(OMSMNotification.A_B_C_D(""));
		String refreshFlag = request.getParameter(OMSMNotification.A_B_C_D(""));

		
			if (null == deviceType)
				deviceType = OMSMNotification.A_B_C_D("");

			// A missing virtualDiskId or errString is logged at level 9 before its default is set;
			// the other defaulted parameters are replaced without logging.
			if (null == virtualDiskId) {
				_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
				virtualDiskId = OMSMNotification.A_B_C_D("");
			}

			if (null == errString) {
				_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
				errString = OMSMNotification.A_B_C_D("");
			}
			
			if (null == tabId )
				tabId = OMSMNotification.A_B_C_D("");

			if( null == refreshFlag )
					refreshFlag = OMSMNotification.A_B_C_D("");

			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + virtualDiskId + OMSMNotification.A_B_C_D("") + tabId);
		
		
		// argv is passed with the request through AddInfoToargv, and only the array it returns is
		// sent to sendCmdToDA.
		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + controllerId;
		String[] cmdArgv = new OMSMUtils().AddInfoToargv(request,argv);
		
		String result = header + sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
		
		// The same argv array is refilled for the second command after the first has been sent;
		// the second output is appended directly after the first, with no separator.
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + controllerId;
		cmdArgv = new OMSMUtils().AddInfoToargv(request,argv);
		result += sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);
		
		OMSMNotification.A_B_C_D("");
		
		// Count the nodes whose value flags a foreign configuration
		int cntr = 0;
		int foreignCcfgPresentFlag = 0;
		String strSlotNo;
		do{
			strSlotNo = new OMSMUtils().queryNodeNameValue(result,OMSMNotification.A_B_C_D(""), cntr++);
			if(strSlotNo != null)
				{
					// Each value is parsed as a double, so a non-numeric value throws
					// NumberFormatException out of this method.
					double dnSlotNo = Double.parseDouble(strSlotNo);
					// The constant is 256^4 times 64, which is 2^38 = 274877906944 and is exact in
					// a double; a value written as 274877906944 or as 2.74877906944E11 matches,
					// and any other number leaves the count unchanged.
					if(dnSlotNo == 256.0*256.0*256.0*256.0*64.0)
						foreignCcfgPresentFlag++;
				}
			
		}while(strSlotNo != null);
						
		
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() +OMSMNotification.A_B_C_D("")+foreignCcfgPresentFlag + OMSMNotification.A_B_C_D("") + tabId);
		
		// escapeXml keeps request text from breaking the markup; a null controllerId, targetId,
		// callbackId, forceString, enclosureId or channelId stays null, and string concatenation
		// then writes the text null.
		String controllerIdTag = OMSMNotification.A_B_C_D("") + escapeXml(controllerId) + OMSMNotification.A_B_C_D("");
		String targetIdTag = OMSMNotification.A_B_C_D("") + escapeXml(targetId) + OMSMNotification.A_B_C_D("");
		String tabIdTag = OMSMNotification.A_B_C_D("") + escapeXml(tabId) + OMSMNotification.A_B_C_D("");
		String virtualDiskIdTag = OMSMNotification.A_B_C_D("") + escapeXml(virtualDiskId) + OMSMNotification.A_B_C_D("");
		String deviceTypeTag = OMSMNotification.A_B_C_D("") + escapeXml(deviceType) + OMSMNotification.A_B_C_D("");
		String callbackIdTag = OMSMNotification.A_B_C_D("") + escapeXml(callbackId) + OMSMNotification.A_B_C_D("");
		String forceTag = OMSMNotification.A_B_C_D("") + escapeXml(forceString) + OMSMNotification.A_B_C_D("");
		String enclosureIdTag = OMSMNotification.A_B_C_D("") + escapeXml(enclosureId) + OMSMNotification.A_B_C_D("");
		String channelIdTag = OMSMNotification.A_B_C_D("") + escapeXml(channelId) + OMSMNotification.A_B_C_D("");
		// foreignCcfgPresentFlag is a count, not a 0/1 flag; three matching nodes give 3.
		String foreignConfigTag = OMSMNotification.A_B_C_D("") + foreignCcfgPresentFlag + OMSMNotification.A_B_C_D("");
		String errorTag = OMSMNotification.A_B_C_D("") + escapeXml(errString) + OMSMNotification.A_B_C_D("");

		// Command output comes first and the tags follow in this order; the rdArray and
		// refreshFlag tags, when added, come after errorTag.
		String xml = result + controllerIdTag + targetIdTag + virtualDiskIdTag + tabIdTag + deviceTypeTag +
			callbackIdTag + forceTag + enclosureIdTag + channelIdTag + foreignConfigTag + errorTag;

		// rdArray gets no default, so its tag appears only when the request carries it.
		if (rdArray != null) {
			xml += OMSMNotification.A_B_C_D("") + escapeXml(rdArray) + OMSMNotification.A_B_C_D("");
		}

		if (refreshFlag != null) {
			xml += OMSMNotification.A_B_C_D("") + escapeXml(refreshFlag) + OMSMNotification.A_B_C_D("");
		}

			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + virtualDiskIdTag + OMSMNotification.A_B_C_D("") + tabIdTag + OMSMNotification.A_B_C_D("") + errorTag);

		return xml ;
	}

	/**
	 * Replaces the five XML special characters with entities one char at a time and copies every
	 * other char unchanged; null returns null. For example a&b<c becomes a&amp;b&lt;c.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
