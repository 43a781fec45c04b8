/*
 * Builds page XML from a single sendCmdToDA reply for the instance passed in the request, followed
 * by escaped tags echoing that instance and the display-page parameter. It clears the return-link
 * stack and then calls CreateReturnLink with the instance, both before the command is sent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class BattInfoWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * The XSL document for this page is fixed at construction through the inherited xslDocument
	 * field.
	 */
	public BattInfoWebPlugin()
	{
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getHelpContextName(HttpServletRequest req)
	{
	    return OMSMNotification.A_B_C_D("");
	}


	// Asks the DA for the battery info of the given instance.
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		String strFinal = OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		// ClearReturnLinksStack runs before CreateReturnLink below, so the link made for this
		// instance is added after the clear.
		OMSMUtils.ClearReturnLinksStack(req);
		
		String cachecontentcvinst = req.getParameter(OMSMNotification.A_B_C_D(""));
		String displayPageStr	=  req.getParameter(OMSMNotification.A_B_C_D(""));
		req.getParameter(OMSMNotification.A_B_C_D(""));
		String cvInstTag = OMSMNotification.A_B_C_D("") + escapeXml(cachecontentcvinst) + OMSMNotification.A_B_C_D("");
		String displayPageTag = OMSMNotification.A_B_C_D("") + escapeXml(displayPageStr) + OMSMNotification.A_B_C_D("");
		CreateReturnLink(req, cachecontentcvinst);

		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		// The raw parameter is concatenated here, so a missing instance is sent as the text null;
		// only the output tags use the escaped value.
		argv[1] = OMSMNotification.A_B_C_D("") + cachecontentcvinst;
		String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
		// strFinal is a fixed prefix placed ahead of the DA reply.
		String DAOutput = strFinal + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

		return DAOutput + cvInstTag + displayPageTag;
	}

	/**
	 * Null input gives null output, the five XML special characters become entities, and every
	 * other character is copied unchanged.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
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
}
