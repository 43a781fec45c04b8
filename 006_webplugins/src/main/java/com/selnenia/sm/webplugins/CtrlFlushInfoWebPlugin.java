/*
 * Builds the XML for the page rendered with ctrflush.xsl. The page holds the controller's
 * virtual-disk list from the "ssda" agent followed by escaped ControllerOID, ControllerName and
 * HREF elements. The combined string is passed to the inherited GetError, and a non-null result
 * replaces the whole output.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlFlushInfoWebPlugin extends OMSMDataAreaWebPlugin {

	public CtrlFlushInfoWebPlugin() {
		super();
	    xslDocument = "ctrflush.xsl";
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}

	/**
	 * Replaces < > & " ' with entity references and copies all other characters. Null returns
	 * null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String returnXMLString = "";
		String VirtualDisksXML= "";
		String controllerOID = "";
		String controllerName = "";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		// Stored in the inherited href field, so the value stays on the instance after the call.
		href = request.getParameter("HREF");
		
		String controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String HREFString = "<HREF>" + escapeXml(href) + "</HREF>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
			
		String [] argv = new String[2];
		argv[0] = "omacmd=getVirtualDisksForController";
		argv[1] = "ControllerOID=" + controllerOID;
		
		OMSMUtils utils = new OMSMUtils();
		String [] finalargv = utils.AddInfoToargv(request,argv);
	   	VirtualDisksXML = sendCmdToDA("ssda", finalargv);
	   		
		returnXMLString = VirtualDisksXML + controllerOIDString + controllerNameString + HREFString;
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");
		// GetError is given the full output string. A non-null return is sent in its place, and
		// null means the normal output is returned.
		String errorXML = GetError(returnXMLString, request);
		if(errorXML != null)
		{
			return errorXML;
		}
		
		return returnXMLString;
	}
}
