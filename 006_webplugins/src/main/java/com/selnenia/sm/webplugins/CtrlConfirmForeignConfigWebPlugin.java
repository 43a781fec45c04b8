/*
 * Builds the XML for the page rendered with ctrlfcfg.xsl. The page holds the controller OID and
 * name and the Action code from the request, followed by a link to the previous page when
 * OMSMUtils can build one. The same Action parameter also chooses the help context in
 * getHelpContextName. Every echoed value passes through escapeXml.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmForeignConfigWebPlugin extends OMSMDataAreaWebPlugin {

	public CtrlConfirmForeignConfigWebPlugin() {
		super();
		xslDocument = "ctrlfcfg.xsl";
	}

	/**
	 * Entity-escapes < > & " ' and copies every other character. Null returns null.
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

	/**
	 * Action "16777216" or "33554432" selects help context "cntkimfc". Any other value, compared
	 * without regard to case, selects "cntkclfc".
	 */
	public String getHelpContextName(HttpServletRequest request) {
		String returnXMLString = "";
		String Action = "";
		Action = request.getParameter("Action");
		if (Action.equalsIgnoreCase("16777216") || Action.equalsIgnoreCase("33554432"))
			returnXMLString = "cntkimfc";
		else 
			returnXMLString = "cntkclfc";
		return returnXMLString;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String returnXMLString = "";
		String controllerOID = "";
		String controllerName = "";
		String Action = "";

		_logger.write(9, "OMSM: "
				+ this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		Action = request.getParameter("Action");

		String controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID)
				+ "</ControllerOID>";
		String controllerNameString = "<ControllerName>" + escapeXml(controllerName)
				+ "</ControllerName>";
		String ActionString = "<Action>" + escapeXml(Action) + "</Action>";

		_logger.write(9, "OMSM: "
				+ this.getClass().getName() + ": ControllerOID = "
				+ controllerOID + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: "
				+ this.getClass().getName() + ": Action = " + Action);
		

		returnXMLString = controllerOIDString + controllerNameString
				+ ActionString;
		
		// Any exception from building the previous-page link is discarded. The page is then still
		// returned, with its three elements and no link.
		try
	      {
	         String link = OMSMUtils.CreateLinkToPreviousPage(request,    
             "false");
	         returnXMLString += link;
	      }
	      catch (Exception ex)
	      {		     
	      }
		
		return returnXMLString;
	}
}
