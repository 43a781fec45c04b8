/*
 * Blinks one array disk and returns XML describing that disk. getXMLStringFromWebPlugin sends
 * setArrayDiskBlink for the requested disk through the ssda data bridge and returns the error text
 * if GetError finds one. Otherwise it fetches the disk again with getArrayDisk and appends the
 * request parameters as escaped XML elements. The constructor puts adcnfirm.xsl in the inherited
 * xslDocument field.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ADBlinkBeforeActionWebPlugin extends OMSMDataAreaWebPlugin {

	public ADBlinkBeforeActionWebPlugin() {
		xslDocument = "adcnfirm.xsl";
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "adprin";
	}

	/**
	 * Replaces the five XML special characters with entity references, so a<b&c becomes
	 * a&lt;b&amp;c; null is returned unchanged.
	 */
	private static String escapeXml(String value) {
		if (value == null) return null;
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

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		_logger.write(9, "OMSM: " + this.getClass().getName() +
					 ": Retrieving parameters passed into webplugin");

		String tempXMLString = "";

		// Retrieve the parameters passed into the plugin
		String ctrlOid = request.getParameter("ControllerOID");
		String chOid = request.getParameter("ChannelOID");
		String enclOid = request.getParameter("EnclosureOID");
		String diskOid = request.getParameter("ADiskOID");
		String action = request.getParameter("Action");
		String blink = request.getParameter("Blink");

		// Build the XML fragments for the passed-in parameters
		String controllerOidXML = "<ControllerOID>" + escapeXml(ctrlOid) +
								  "</ControllerOID>";
		// A missing parameter reaches escapeXml as null, and string concatenation then writes the
		// text null between the tags.
		String channelOidXML = "<ChannelOID>" + escapeXml(chOid) + "</ChannelOID>";
		String enclosureOidXML = "<EnclosureOID>" + escapeXml(enclOid) + "</EnclosureOID>";
		String diskOidXML = "<ADiskOID>" + escapeXml(diskOid) + "</ADiskOID>";
		String actionXML = "<Action>" + escapeXml(action) +
						   "</Action>";
		String blinkXML = "<Blink>" + escapeXml(blink) + "</Blink>";

		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": ControllerOID = " + ctrlOid);
		_logger.write(9, "OMSM: " + this.getClass().getName() +
					  ": Action = " + action);

		// Blink the array disk
		String[] argv = new String[2];
		argv[0] = "omacmd=setArrayDiskBlink";
		// Only the disk OID is sent to the blink command, and it is not escaped; the other
		// parameters appear only in the returned XML.
		argv[1] = "ArrayDiskOID=" + diskOid;
		OMSMUtils utl = new OMSMUtils();
		// AddInfoToargv returns the array that is actually sent, so argv must be reassigned.
		argv = utl.AddInfoToargv(request,argv);
		tempXMLString += sendCmdToDA("ssda", argv);
		_logger.write(9, "OMSM: " +
					  this.getClass().getName() + ": Blink action executed.");	

		// Look for an error message
		String errorString = GetError(tempXMLString, request);
	        // A non-null error string is returned in place of the disk XML.
	        if( errorString != null ) return errorString;


		// Clearing the buffer keeps the blink reply out of the result, so only the refreshed disk
		// data is returned.
		tempXMLString = "";

		// Call getArrayDisk() to get the updated Array Disk Info now that a Action was executed.
		String[] argv2 = new String[2];
		argv2[0] = "omacmd=getArrayDisk";
		argv2[1] = "ArrayDiskOID=" + diskOid;
		argv2 = utl.AddInfoToargv(request,argv2);
		tempXMLString += sendCmdToDA("ssda", argv2);		

		// The echoed parameter elements follow the getArrayDisk reply in a fixed order.
		tempXMLString += controllerOidXML + channelOidXML + enclosureOidXML +
						 diskOidXML + actionXML + blinkXML;

		_logger.write(9, "OMSM: " +
					  this.getClass().getName() + ": End function.");	

                      return tempXMLString;
	}
}
