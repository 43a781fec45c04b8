package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The ErrorWebPlugin displays an error code with a link back to the previous page.
 */

public class ErrorWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return (1);
	}

	/**
	 * Same escaping as the other pages. A null input returns null, which concatenation turns into
	 * the text "null".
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

	/**
	 * Gets the path to the XSL for this webplugin.
	 * 
	 * @return The URL of the XSL for this webplugin.
	 */
	public String getXSLPath()
	{
		return (this.getXSLDocPath("sm", "common", "smerror.xsl"));
	}

	/**
	 * Returns the back link stored in the session and the error code as a XMLString.
	 * 
	 * @param request
	 *            A HttpServletRequest instance.
	 * 
	 * @return Data from web plugins as a XMLString
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// BackTo is the key of a session attribute that holds the return URL, not the URL itself.
		// Without BackTo, the link stored under the storage information plugin's class name is
		// used.
		String backTo = request.getParameter("BackTo");
		if (backTo == null)
			backTo = "com.selnenia.sm.webplugins.StorageInfoWebPlugin";
		String backToURL = (String) request.getSession().getAttribute(backTo);
		String errorCode = request.getParameter("ErrorCode");
		// A stored "&amp;" is first turned back into "&" so it is not escaped twice: "a=1&amp;b=2"
		// becomes "a=1&b=2" and then "a=1&amp;b=2" again. A missing attribute yields
		// "<BackTo>null</BackTo>".
		String backString = "<BackTo>" + escapeXml(backToURL == null ? null : backToURL.replace("&amp;", "&")) + "</BackTo>";
		String eString = "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";
		String xmlstring = backString + eString;
		return xmlstring;
	}
}
