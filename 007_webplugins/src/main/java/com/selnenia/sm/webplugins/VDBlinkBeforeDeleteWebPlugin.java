/*
 * Reads six request parameters and echoes each back as an escaped XML fragment. When PassX matches
 * a fixed value, it first sends a controller-keyed command and runs the combined result through
 * GetError, returning any error at once. Otherwise it sends a second controller-keyed command and
 * returns that reply followed by the same fragments. The stylesheet is chosen by setting the
 * inherited xslDocument field in the constructor.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeDeleteWebPlugin extends OMSMDataAreaWebPlugin {

	public VDBlinkBeforeDeleteWebPlugin() {
		// Chooses the stylesheet by assigning the inherited field at construction, so no
		// getXSLPath override is needed.
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("");
	}

	/* (non-Javadoc)
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		
		String RetXML=OMSMNotification.A_B_C_D("");
		
		// Get the parameters passed
		String dkey = request.getParameter(OMSMNotification.A_B_C_D(""));
		String targetID = request.getParameter(OMSMNotification.A_B_C_D(""));
		String Controller = request.getParameter(OMSMNotification.A_B_C_D(""));
		String CardName = request.getParameter(OMSMNotification.A_B_C_D(""));
		String FileType = request.getParameter(OMSMNotification.A_B_C_D(""));
		String VDName = request.getParameter(OMSMNotification.A_B_C_D(""));

		String dkeySet = OMSMNotification.A_B_C_D("") + escapeXml(dkey) + OMSMNotification.A_B_C_D("");
		String targetIDSet = OMSMNotification.A_B_C_D("") + escapeXml(targetID) + OMSMNotification.A_B_C_D("");
		String ControllerSet = OMSMNotification.A_B_C_D("") + escapeXml(Controller) + OMSMNotification.A_B_C_D("");
		String CardNameSet = OMSMNotification.A_B_C_D("") + escapeXml(CardName) + OMSMNotification.A_B_C_D("");
		String FileTypeSet = OMSMNotification.A_B_C_D("") + escapeXml(FileType) + OMSMNotification.A_B_C_D("");
		String VDNameSet = OMSMNotification.A_B_C_D("") + escapeXml(VDName) + OMSMNotification.A_B_C_D("");
		
		String PassX = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + dkey + OMSMNotification.A_B_C_D("") + targetID);
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + PassX + OMSMNotification.A_B_C_D("") + VDName);
		
   		// PassX must be present for equals to run; only on a match is the first command sent, and
   		// otherwise RetXML keeps its initial value.
   		if ( PassX.equals(OMSMNotification.A_B_C_D(""))) {
   			String[] runscript =  new String[2];
   			runscript[0]=OMSMNotification.A_B_C_D("");
   			runscript[1]=OMSMNotification.A_B_C_D("")+Controller;

   			OMSMUtils omsmutils = new OMSMUtils();
       		String[] runscriptWithInfo =  omsmutils.AddInfoToargv(request,runscript);

   			RetXML = this.sendCmdToDA(OMSMNotification.A_B_C_D(""),runscriptWithInfo);
   		}

		String ReturnXML = RetXML+dkeySet+targetIDSet+ControllerSet+CardNameSet+FileTypeSet+VDNameSet;

		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") );
		
		// check for errors and return if there are any

		String rc = GetError(ReturnXML, request);
		if ( rc != null ) {
			return rc;
		}

		//return xml passed
		rc = OMSMNotification.A_B_C_D("");
		
		String[] infoCmds = new String[2];
        infoCmds[0] = OMSMNotification.A_B_C_D("");
        infoCmds[1] = OMSMNotification.A_B_C_D("") + Controller;
        
        OMSMUtils omsmutils = new OMSMUtils();
   		String[] infoCmdsWithInfo =  omsmutils.AddInfoToargv(request,infoCmds);
		
		rc += this.sendCmdToDA(OMSMNotification.A_B_C_D(""),infoCmdsWithInfo);		
		
		// The same six fragments follow the second reply, in the same order as in the GetError
		// check.
		ReturnXML=rc+dkeySet+targetIDSet+ControllerSet+CardNameSet+FileTypeSet+VDNameSet;
		
		return ReturnXML;
	}

	/**
	 * Escapes &, <, >, double and single quotes to entities; null passes through as null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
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
