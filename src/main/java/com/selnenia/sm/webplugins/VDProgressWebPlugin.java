/*
 * Builds the XML for the progress page (progress.xsl): it echoes the controller ID, controller
 * name and token from the request as escaped elements. No status is computed here, and no data
 * agent is called.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class VDProgressWebPlugin extends OMADataAreaWebPlugin {


	private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "progress.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Array";
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		String global_xml = "";
		String xml = "";


		String controllerID = request.getParameter("CntrlID");
		String controllerName = request.getParameter("CntrlName");
		// A missing or non-numeric Token throws NumberFormatException before any output is built.
		int token =	 Integer.parseInt(request.getParameter("Token"));

		// A missing parameter becomes the literal text "null" because escapeXml returns null and
		// concatenation prints it.
		xml =               "<CntrlID>"+escapeXml(controllerID)+"</CntrlID>";
		xml = xml	+		"<CntrlName>"+escapeXml(controllerName)+"</CntrlName>";
		xml = xml	+		"<Token>"+token+"</Token>";
		global_xml = global_xml + xml;

		return global_xml;
	}

	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
