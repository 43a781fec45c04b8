/*
 * Builds XML for a page that uses six request parameters. It logs them, registers a return link
 * keyed by the current-page parameter, and sends a data-area command with the old member id. It
 * then appends XML-escaped fragments of the parameters: four of them always, and the last two only
 * when present. Finally it appends the reply to a second command that carries both the old member
 * id and the current page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSelectWebPlugin extends OMSMDataAreaWebPlugin
{

	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.getString("");
	}

	public ReplaceMemberSelectWebPlugin()
	{
		super();
		// The XSL document is set once at construction, before any request is handled.
		this.xslDocument = OMSMNotification.getString("");
	}
	
	public String getXMLStringFromWebPlugin( HttpServletRequest request )
	{
		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString(""));
		
		// Any of these parameters may be null; only the last two are null-checked before use.
		String sOldMemId = request.getParameter(OMSMNotification.getString(""));
		String sVDName = request.getParameter(OMSMNotification.getString(""));
		String sCurPage = request.getParameter(OMSMNotification.getString(""));
		String sNewMemId = request.getParameter(OMSMNotification.getString(""));
		String sNewMemPortId = request.getParameter(OMSMNotification.getString(""));
		String sNewMemCntrId = request.getParameter(OMSMNotification.getString(""));

		// Because escapeXml(null) returns null, a missing parameter among the first four still
		// yields a fragment with the text "null" between its lookup strings.
		String strSstOldMemId = OMSMNotification.getString("") + escapeXml(sOldMemId) + OMSMNotification.getString("");
		String strSstVDName = OMSMNotification.getString("") + escapeXml(sVDName) + OMSMNotification.getString("");
		String strSstCurPage = OMSMNotification.getString("") + escapeXml(sCurPage) + OMSMNotification.getString("");
		String strSstNewMemId = OMSMNotification.getString("") + escapeXml(sNewMemId) + OMSMNotification.getString("");
		String strSstNewMemPortId = OMSMNotification.getString("") + escapeXml(sNewMemPortId) + OMSMNotification.getString("");
		String strSstNewMemCntrId = OMSMNotification.getString("") + escapeXml(sNewMemCntrId) + OMSMNotification.getString("");
		
		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString("") +
				sOldMemId + OMSMNotification.getString("") + sVDName);
		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString("") +
				sCurPage + OMSMNotification.getString("")+ sNewMemId);

		// The return link is keyed by the raw current-page value.
		CreateReturnLink(request,sCurPage);
		
		String [] argv;
		String[] argv2 = new String[2];
		argv2[0] = OMSMNotification.getString("");
		argv2[1] = OMSMNotification.getString("")+ sOldMemId;
		argv = new OMSMUtils().AddInfoToargv(request,argv2);
		// xmlData starts with the first command's reply, not with a lookup string.
		String xmlData = this.sendCmdToDA(OMSMNotification.getString(""), argv);
		
		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString(""));

		xmlData += strSstOldMemId;
		xmlData += strSstVDName;
		xmlData += strSstCurPage;
		xmlData += strSstNewMemId;
		
		// Port and container fragments are appended only when their parameters were sent, so the
		// XML omits them entirely otherwise.
		if ( sNewMemPortId != null )
			xmlData += strSstNewMemPortId;
		
		if ( sNewMemCntrId != null )
			xmlData += strSstNewMemCntrId;

		String[] argv3 = new String[3];
		argv3[0] = OMSMNotification.getString("");
		argv3[1] = OMSMNotification.getString("")+ sOldMemId;
		argv3[2] = OMSMNotification.getString("")+ sCurPage;
		// This second command carries the old member id and the current page, both unescaped, and
		// its reply comes after every fragment.
		argv = new OMSMUtils().AddInfoToargv(request,argv3);
		xmlData += this.sendCmdToDA(OMSMNotification.getString(""), argv);

		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString(""));

		return xmlData;
	}

	/**
	 * Maps the five XML special characters to entities; for example, O'Hara becomes O&apos;Hara,
	 * and null stays null.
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
