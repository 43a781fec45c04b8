/*
 * Builds the XML for the page that lists foreign locked array disks on a controller, with
 * "frgnsed.xsl" as its stylesheet name. The ssda reply to getForeignLockedArrayDisks comes first.
 * It is followed by escaped elements for the controller OID and name, the original URL, the
 * security-key flag and, when sent, the SED error code, and finally a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SEDForeignConfigWebPlugin extends OMSMDataAreaWebPlugin {

	public SEDForeignConfigWebPlugin() {
		xslDocument = "frgnsed.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
	{
		return "cntkipfc";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		
		//Retrieve the parameters passed to the webplugin
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		String sOrigUrl = Request.getParameter("OrigUrl");
		
		String sSEDErrorCode = Request.getParameter("SEDErrorCode");
		
		//Convert to XML 
		String sOrigUrlXML = "<OrigUrl>" + escapeXml(sOrigUrl) + "</OrigUrl>";
		String sSecurityKeyPresent = Request.getParameter("SecurityKeyPresent");
		String sControllerOidXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
		String sSEDErrorCodeXML = "<SEDErrorCode>" + escapeXml(sSEDErrorCode) + "</SEDErrorCode>";
		String sSecurityKeyPresentXML = "<SecurityKeyPresent>" + escapeXml(sSecurityKeyPresent) + "</SecurityKeyPresent>";
		
		String[] argv = new String[] { "omacmd=getForeignLockedArrayDisks", 
				"ControllerOID=" + sControllerOID };

		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		// The reply replaces the empty starting value of sData, so it is the first thing in the
		// output.
		sData = sendCmdToDA("ssda", argv);

		sData += sControllerOidXML;
		sData += sControllerNameXML;
		sData += sOrigUrlXML;
		sData += sSecurityKeyPresentXML;
		// SEDErrorCode is optional; when it is absent no element is written, while the other
		// elements always appear.
		if (sSEDErrorCode != null)
		{
			sData += sSEDErrorCodeXML;
		}
		
		// If CreateLinkToPreviousPage throws, the exception is dropped and sData is returned
		// without the link.
		try {
			sData = sData + OMSMUtils.CreateLinkToPreviousPage(Request, "false");
			
		} catch (Exception e) {
			
		}		
		
		return sData;
	}

	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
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
