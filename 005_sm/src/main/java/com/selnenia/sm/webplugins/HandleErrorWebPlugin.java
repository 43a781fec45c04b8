/*
 * Builds the data for the general error page without contacting the Data Agent. Four request
 * parameters, ControllerOID, ControllerName, ErrorCode and OrigURL, are escaped, wrapped in
 * elements of the same names, logged and returned for error.xsl. It differs from the
 * create-virtual-disk variant by the extra OrigURL element and the "trblsht" help context.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides a web page for error responses.
 */

public class HandleErrorWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights()
	{
		return (1);
	}

	public String getXSLPath()
	{
		return this.getXSLDocPath("sm", "common", "error.xsl");
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "trblsht";
	}

	public String getApplicationName()
	{
		return "sm";
	}

	/**
	 * Same escaping as the sibling plugins; a null value comes back as null and prints as "null"
	 * once concatenated.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return (null);
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return (sb.toString());
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String controllerOID = "";
		String controllerName = "";
		String errorCodeString = "";
		String controllerOIDString = "";
		String controllerNameString = "";
		String xmlString = "";
		String temp = "";
		String errorCode = "";
		String origURL = "";
		String origURLString = "";

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		errorCode = request.getParameter("ErrorCode");
		// OrigURL is carried only as element text; its & separators become &amp; in the output,
		// e.g. "a?x=1&y=2" gives "a?x=1&amp;y=2".
		origURL = request.getParameter("OrigURL");

		controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		errorCodeString = "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";
		origURLString = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";

		xmlString = xmlString + temp;
		// Element order is fixed: ControllerOID, ControllerName, ErrorCode, OrigURL.
		xmlString = xmlString + controllerOIDString + controllerNameString + errorCodeString + origURLString;

		_log.write(9, "SXML=" + xmlString);

		return xmlString;
	}
}
