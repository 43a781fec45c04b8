/*
 * Builds page XML from two DA commands about one connector, identified by an ID and a name taken
 * from the request. The first command sends both values and the second sends only the name. Their
 * replies are joined in that order behind a fixed prefix and followed by escaped ID and name tags.
 * The return-link stack is cleared before a link is created with the connector name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * The XSL document for this page is fixed at construction through the inherited xslDocument
	 * field.
	 */
	public ChannelInfoWebPlugin()
	{
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getHelpContextName(HttpServletRequest req)
	{
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		/*this method is used to get Channel information of connector */
		String strFinal = OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		// The clear runs before CreateReturnLink below, so the link created for this connector is
		// added after the clear.
		OMSMUtils.ClearReturnLinksStack(req);

		String connectorPrimaryID = req.getParameter(OMSMNotification.A_B_C_D(""));
		String connectorPrimaryName = req.getParameter(OMSMNotification.A_B_C_D(""));
		String idTag = OMSMNotification.A_B_C_D("") + escapeXml(connectorPrimaryID) + OMSMNotification.A_B_C_D("");
		String nameTag = OMSMNotification.A_B_C_D("") + escapeXml(connectorPrimaryName) + OMSMNotification.A_B_C_D("");
		// CreateReturnLink receives the raw name, not the ID.
		CreateReturnLink(req, connectorPrimaryName);

		String[] argv = new String[3];
		argv[0] = OMSMNotification.A_B_C_D("");
		// Both raw values are concatenated into the arguments, so an absent parameter is sent as
		// the text null.
		argv[1] = OMSMNotification.A_B_C_D("") + connectorPrimaryID;
		argv[2] = OMSMNotification.A_B_C_D("") + connectorPrimaryName;
		String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
		// cimStr holds the prefix plus the first reply and becomes the start of DAPartial, so the
		// first result is kept only through this chain.
		String cimStr = strFinal + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

		String[] argv2 = new String[2];
		argv2[0] = OMSMNotification.A_B_C_D("");
		argv2[1] = OMSMNotification.A_B_C_D("") + connectorPrimaryName;
		// Each command gets its own pass through AddInfoToargv with the same request.
		String[] fullArgv2 = new OMSMUtils().AddInfoToargv(req, argv2);
		String DAPartial = cimStr + sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv2);

		return DAPartial + idTag + nameTag;
	}

	/**
	 * Null input gives null output, the five XML special characters become entities, and all other
	 * characters are copied unchanged.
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
