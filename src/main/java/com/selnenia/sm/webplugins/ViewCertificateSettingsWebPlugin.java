/*
 * Supplies the certificate settings view with one element, OrigURL, which holds the escaped BackTo
 * parameter for the viewcert.xsl stylesheet. No agent is contacted.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ViewCertificateSettingsWebPlugin extends OMADataAreaWebPlugin {
	
	
	private static final OMALogging _log = OMALogging.getInstance();

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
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

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "viewcert.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String toXml ="";
		// A missing BackTo leaves null, which becomes the text "null" inside OrigURL.
		String backToURL = request.getParameter("BackTo");
		
		// Escaping matters here because URLs contain &; for example, "page?a=1&b=2" is written as
		// "page?a=1&amp;b=2".
		String backToURLBlock = "<OrigURL>" + escapeXml(backToURL) +  "</OrigURL>";
		toXml = toXml + backToURLBlock;	
			
		return toXml;
	}
}
