/*
 * Builds the XML for the page shown when the create-virtual-disk wizard cannot start.
 * getXMLStringFromWebPlugin reads six request parameters and defaults Rules to "0". It escapes
 * each value with escapeXml and joins one element per parameter, in a fixed order, for the
 * stylesheet named by getXSLPath. No agent command is sent, so the output echoes only what the
 * request carried.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateVDWizardLaunchFailureWebPlugin extends OMADataAreaWebPlugin {
	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDWizardLaunchFailureWebPlugin() {
		_log.write(9,
				"Inside constructor CreateVDWizardLaunchFailureWebPlugin");
	}

	public int getRequiredUserRights() {
	    return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "vdwizerr.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "trblsht";
	}

	public String getApplicationName() {
		return "sm";
	}

	/**
	 * Turns < > & " ' into entity references and copies every other character. Null returns null.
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
	 * A parameter missing from the request reaches escapeXml as null and appears as the text
	 * "null" inside its element. Only Rules has a default.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		String returnXMLString = "";
		String ControllerOID = "";
		String ControllerName = "";
		String UninitedAdiskFound = "";
		String OrigURL = "";
		String GetCapsResultStatus = "";
		String Rules = "";

		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		OrigURL = request.getParameter("OrigURL");
		GetCapsResultStatus = request.getParameter("GetCapsResultStatus");
		UninitedAdiskFound = request.getParameter("UninitedAdiskFound");
		
		Rules = request.getParameter("Rules");
		if (Rules == null)
			Rules = "0";

		String ControllerOIDString = "<ControllerOID>" + escapeXml(ControllerOID)
				+ "</ControllerOID>";
		String ControllerNameString = "<ControllerName>" + escapeXml(ControllerName)
				+ "</ControllerName>";
		String OrigURLString = "<OrigURL>" + escapeXml(OrigURL) + "</OrigURL>";
		String UninitedAdiskFoundString = "<UninitedAdiskFound>"
				+ escapeXml(UninitedAdiskFound) + "</UninitedAdiskFound>"; 
		String GetCapsResultStatusString = "<GetCapsResultStatus>"
				+ escapeXml(GetCapsResultStatus) + "</GetCapsResultStatus>";
		String RulesString = "<Rules>" + escapeXml(Rules) + "</Rules>";

		returnXMLString += ControllerOIDString + ControllerNameString
				+ OrigURLString + UninitedAdiskFoundString
				+ GetCapsResultStatusString + RulesString;

		return returnXMLString;

	}
}
