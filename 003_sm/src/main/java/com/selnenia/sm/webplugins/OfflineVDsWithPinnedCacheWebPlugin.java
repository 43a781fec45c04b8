/*
 * Produces the XML for one data-area page. The constructor fixes the XSL document before any
 * request arrives. getXMLStringFromWebPlugin reads two request parameters and registers a return
 * link keyed by the first one. It then sends one data-area command built from that first
 * parameter, appends XML-escaped fragments of both parameters, and appends a link to the previous
 * page when one can be built.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class OfflineVDsWithPinnedCacheWebPlugin extends OMSMDataAreaWebPlugin
{

	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.getString("");
	}
	
	public OfflineVDsWithPinnedCacheWebPlugin()
	{
		super();
		this.xslDocument = OMSMNotification.getString("");
	}

	public String getXMLStringFromWebPlugin( HttpServletRequest request )
	{
		String xmlData = OMSMNotification.getString("");
		
		_logger.write(9, 
				OMSMNotification.getString("") + this.getClass().getName() + OMSMNotification.getString(""));
		
		//Get parameters from calling web page
		String cntrId = request.getParameter(OMSMNotification.getString(""));
		String assoc = request.getParameter(OMSMNotification.getString(""));
		// Only the XML fragments are escaped; the raw cntrId still goes into the return link and
		// the command argument.
		String XMLPagerSST = OMSMNotification.getString("") + escapeXml(cntrId) + OMSMNotification.getString(""); 
		String XMLMenuSST = OMSMNotification.getString("") + escapeXml(assoc) + OMSMNotification.getString("");
		
		CreateReturnLink(request,cntrId);
		
		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString("") + cntrId + 
				OMSMNotification.getString("") + assoc);
		
		String [] argv;
		
		String[] argv1 = new String[2];
		argv1[0] = OMSMNotification.getString("");
		// String concatenation turns a missing cntrId into the text "null" inside the command
		// argument.
		argv1[1] = OMSMNotification.getString("") + cntrId;
		argv=new OMSMUtils().AddInfoToargv(request,argv1);
		xmlData += sendCmdToDA(OMSMNotification.getString(""), argv);
		
		xmlData += XMLPagerSST;
		xmlData += XMLMenuSST;
		

		_logger.write(9, OMSMNotification.getString("") +
				this.getClass().getName() + OMSMNotification.getString(""));
			
		// Any exception while building the previous-page link is discarded, so the page XML is
		// still returned, just without that link.
		try
		{ xmlData += OMSMUtils.CreateLinkToPreviousPage(request,OMSMNotification.getString("")); }
		catch (Exception ignore)
		{}
		

		return xmlData;
	}

	/**
	 * Replaces the five XML special characters with entities and copies every other character; for
	 * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null input returns null, which
	 * concatenation later renders as "null".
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
