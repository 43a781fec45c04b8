/*
 * Produces the XML for the page rendered with pauseio.xsl: escaped ControllerOID, ControllerName
 * and HREF elements taken from the request. No agent command is sent. The constructor sets the
 * inherited xslDocument field after super() runs.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlPauseIOWebPlugin extends OMSMDataAreaWebPlugin {

	public CtrlPauseIOWebPlugin() {
		super();
	    xslDocument = "pauseio.xsl";
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}

	/**
	 * Escapes < > & " ' as entities and copies other characters. A null value stays null, so the
	 * caller's element reads "null".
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
		String controllerOID = "";
		String controllerName = "";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		// Kept in the inherited href field rather than a local, so it outlives this call on the
		// instance.
		href = request.getParameter("HREF");
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
 
		String controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String HREFString = "<HREF>" + escapeXml(href) + "</HREF>";

		returnXMLString = controllerOIDString + controllerNameString + HREFString;
		return returnXMLString;
	}
}
