/*
 * Builds the XML for an error page from two request values. BackTo, defaulting to the storage
 * information plugin's class name, is used as a session attribute key, and the stored value
 * becomes the BackTo element. ErrorCode becomes the ErrorCode element, and both values are
 * escaped.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ErrorWebPlugin extends OMADataAreaWebPlugin
{

	public int getRequiredUserRights()
	{
		return 1;
	}

	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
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
	
	
	public String getXSLPath()
	{
		return this.getXSLDocPath("sm", "common", "smerror.xsl");
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		String backTo;
		String backToTargetID = "";
		backTo = request.getParameter("BackTo");
		if (backTo == null)
		{
			// This default key is used only when the request carries no BackTo parameter.
			backTo = "com.selnenia.sm.webplugins.StorageInfoWebPlugin";
		}
		
		HttpSession session = request.getSession();
		// If nothing is stored under the key, the value is null and the element reads
		// <BackTo>null</BackTo>.
		backToTargetID = (String) session.getAttribute(backTo);

		String errorCode = "";
		errorCode = request.getParameter("ErrorCode");

		String responseStr = "";		
		// The variable is reused to hold the finished element, and the escaped target ID inside it
		// keeps markup characters from breaking the document.
		backToTargetID = "<BackTo>" + escapeXml(backToTargetID) + "</BackTo>";
		errorCode = "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";

		responseStr = backToTargetID + errorCode;

		return responseStr;
	}

}
