/*
 * Builds XML for a data-area page on the base data-area plugin class. It clears the return-link
 * stack and reads three request parameters. It sends two data-area commands that both carry the
 * second parameter; their argument arrays are extended by two different OMSMUtils helpers. The
 * command replies come first, followed by XML-escaped fragments of all three parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class PSInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	/**
	 * Fixed rights level 1 needed to open this page.
	 */
	public int getRequiredUserRights()
	{
		return 1;  //NOPMD
	}

	public String getXSLPath()
	{
		return getXSLDocPath(OMSMNotification.getString(""),
				OMSMNotification.getString(""),OMSMNotification.getString(""));
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		String helpContextName;
		helpContextName = OMSMNotification.getString("");
		return helpContextName;
	}


	public String getApplicationName()
	{
		return OMSMNotification.getString("");
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		
		String xmlData = OMSMNotification.getString("");
		String strEnclosures = OMSMNotification.getString(""); //NOPMD
		String strAssocDA;
		String strAssocCM;
		String strAssocCMDA = OMSMNotification.getString("");
		String strReadinessCount = OMSMNotification.getString("");
		String strReadinessStatus = OMSMNotification.getString("");
		String strCntrId = OMSMNotification.getString("");
		String strPSId = OMSMNotification.getString(""); //NOPMD

		OMSMUtils.ClearReturnLinksStack(request);
		
		//Get parameter from calling web page
		strCntrId =  request.getParameter(OMSMNotification.getString(""));
		strAssocCM = request.getParameter(OMSMNotification.getString(""));
		strAssocDA = request.getParameter(OMSMNotification.getString(""));
		// Go by the code, not the names: strReadinessStatus wraps the third parameter and
		// strReadinessCount wraps the second.
		strAssocCMDA = OMSMNotification.getString("") + escapeXml(strCntrId) + OMSMNotification.getString("");
		strReadinessCount = OMSMNotification.getString("") + escapeXml(strAssocCM) + OMSMNotification.getString("");
		strReadinessStatus = OMSMNotification.getString("") + escapeXml(strAssocDA) + OMSMNotification.getString("");
		
		String[] argv;

		String[] argv3 = new String[2];
		argv3[0] = OMSMNotification.getString("");
		// The unescaped second parameter is appended to the argument prefix, so null becomes the
		// text "null".
		argv3[1] = OMSMNotification.getString("") + strAssocCM;
		argv = new OMSMUtils().AddInfoToargv(request,argv3);
		xmlData += sendCmdToDA(OMSMNotification.getString(""), argv);
		
		String[] argv4 = new String[3];
		argv4[0] = OMSMNotification.getString("");
		argv4[1] = OMSMNotification.getString("");
		argv4[2] = OMSMNotification.getString("") + strAssocCM;
		// This three-element array goes through AddInfoToargvNoNexusFlag rather than
		// AddInfoToargv, unlike the first command.
		argv = new OMSMUtils().AddInfoToargvNoNexusFlag(request,argv4);
		xmlData += sendCmdToDA(OMSMNotification.getString(""), argv);

		// Appended in this order: the cntrId fragment, then the third parameter, then the second.
		xmlData += strAssocCMDA;
		xmlData += strReadinessStatus;
		xmlData += strReadinessCount;
	
		return xmlData;
	}

	/**
	 * Entity-escapes &, <, >, " and ' and returns null for null, matching the copies in the
	 * sibling plugins.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray())
		{
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
