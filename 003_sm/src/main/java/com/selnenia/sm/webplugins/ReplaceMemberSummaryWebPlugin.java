/*
 * Builds XML for a summary page from six request parameters, which it logs one by one at level 9
 * and wraps as XML-escaped fragments. It sends a data-area command with the old member id and
 * checks the reply with GetError. If an error string comes back, it is returned at once and
 * nothing else is sent. Otherwise, two more commands follow, using the new member port id and the
 * copy-back value, with lookup strings between the replies. The six fragments are appended last.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSummaryWebPlugin extends OMSMDataAreaWebPlugin
{

	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.getString("");
	}

	public ReplaceMemberSummaryWebPlugin()
	{
		super();
		this.xslDocument = OMSMNotification.getString("");
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request )
	{
		String cntrId = OMSMNotification.getString("");  //NOPMD
		String portId = OMSMNotification.getString("");  //NOPMD

		// These lookup defaults are all replaced once the parameters have been read.
		String strSstCurPage = OMSMNotification.getString("");
		String strSstVirDrv = OMSMNotification.getString("");
		String strSstChassis = OMSMNotification.getString("");
		String strSstOld = OMSMNotification.getString("");
		String strSstPort = OMSMNotification.getString("");
		String strSstCopyBack = OMSMNotification.getString("");
		
		String sCurPage = request.getParameter(OMSMNotification.getString(""));
		String sVDName = request.getParameter(OMSMNotification.getString(""));
		String sOldMemId = request.getParameter(OMSMNotification.getString(""));
		String sNewMemId = request.getParameter(OMSMNotification.getString(""));
		String sNewMemPortId = request.getParameter(OMSMNotification.getString(""));
		String sCopyBack = request.getParameter(OMSMNotification.getString(""));

		// Parameters are logged raw, so a missing one appears as "null" in the log.
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString(""));
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sCurPage);
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sVDName);
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sOldMemId);
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sNewMemId);
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sNewMemPortId);
		_logger.write(9, this.getClass().getName() + OMSMNotification.getString("") + sCopyBack);

		// Go by the code, not the names: strSstChassis wraps the old member id, strSstOld wraps
		// the new member id, and strSstPort wraps the new member port id.
		strSstCurPage = OMSMNotification.getString("") + escapeXml(sCurPage) + OMSMNotification.getString("");
		strSstVirDrv = OMSMNotification.getString("") + escapeXml(sVDName) + OMSMNotification.getString("");
		strSstChassis = OMSMNotification.getString("") + escapeXml(sOldMemId) + OMSMNotification.getString("");
		strSstOld = OMSMNotification.getString("") + escapeXml(sNewMemId) + OMSMNotification.getString("");
		strSstPort = OMSMNotification.getString("") + escapeXml(sNewMemPortId) + OMSMNotification.getString("");
		strSstCopyBack = OMSMNotification.getString("") + escapeXml(sCopyBack) + OMSMNotification.getString("");
		
		String xmlData = OMSMNotification.getString("");
		String [] argv;
		
		String[] argv2 = new String[2];
		argv2[0] = OMSMNotification.getString("");
		argv2[1] = OMSMNotification.getString("") + sOldMemId;
		argv = new OMSMUtils().AddInfoToargv(request,argv2);
		// xmlData starts as a lookup string with this command's reply appended to it.
		xmlData += this.sendCmdToDA(OMSMNotification.getString(""), argv);

		// checks if we had an error
		String errStr = GetError(xmlData, request);
		if ( errStr != null )
			return errStr;

		// Lookup strings are appended between the command replies, so their order must be kept
		// when commands are added or moved.
		xmlData += OMSMNotification.getString("");
		String[] argv4 = new String[2];
		argv4[0] = OMSMNotification.getString("");
		// The unescaped port id goes into the command; when the parameter is missing,
		// concatenation inserts "null".
		argv4[1] = OMSMNotification.getString("") + sNewMemPortId;
		argv = new OMSMUtils().AddInfoToargv(request,argv4);
		xmlData += this.sendCmdToDA(OMSMNotification.getString(""), argv);

		xmlData += OMSMNotification.getString("");
		xmlData += OMSMNotification.getString("");
		String[] argv6 = new String[2];
		argv6[0] = OMSMNotification.getString("");
		// The raw copy-back value is appended the same way, with null becoming "null".
		argv6[1] = OMSMNotification.getString("") + sCopyBack;
		argv = new OMSMUtils().AddInfoToargv(request,argv6);
		xmlData += this.sendCmdToDA(OMSMNotification.getString(""), argv);
		xmlData += OMSMNotification.getString("");
		// The fragments follow all the command replies in this order: current page, name, old id,
		// new id, port, copy back.
		xmlData += strSstCurPage;
		xmlData += strSstVirDrv;
		xmlData += strSstChassis;
		xmlData += strSstOld;
		xmlData += strSstPort;
		xmlData += strSstCopyBack;

		return xmlData;
	}

	/**
	 * Same entity escaping as the sibling plugins; each &, <, >, " or ' expands, so the builder
	 * grows past its initial capacity, the input length.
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
