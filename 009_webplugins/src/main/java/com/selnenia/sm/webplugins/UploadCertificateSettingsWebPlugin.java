/*
 * Supplies the XML for upldcert.xsl: a single OrigURL element that holds the BackTo request
 * parameter, escaped for XML.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class UploadCertificateSettingsWebPlugin extends OMADataAreaWebPlugin {
	
	private static final OMALogging	logger = OMALogging.getInstance();
	
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "upldcert.xsl");
	}
	
	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}
	
	public String getApplicationName() {
		return "sm";
	}
	
	public String getXMLStringFromWebPlugin( HttpServletRequest request) {
		String origURL = "";
		String req = "";
		String origURL_XML = "";
		
		origURL = request.getParameter("BackTo");

		// A missing BackTo yields <OrigURL>null</OrigURL>.
		origURL_XML = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";

		req = req + origURL_XML; 
		 
		return req;
	}
	
	/**
	 * Escapes & before the other characters so that entities are not escaped twice; a null input
	 * is returned as it is.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
