/*
 * Builds the XML for the page that sets the protection policy. It uses "hsppol.xsl" both as
 * xslDocument and in the path getXSLDocPath builds under "sm" and "common". The ssda reply to
 * getGlobalInfo is followed by an escaped OrigURL element and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetHSProtectionPolicyWebplugin extends OMSMDataAreaWebPlugin {

	public SetHSProtectionPolicyWebplugin() {
		xslDocument = "hsppol.xsl";
	}
	
    @Override
	public String getXSLPath()
	{
	   return getXSLDocPath("sm", "common", "hsppol.xsl");
	}

	public String getHelpContextName(HttpServletRequest Request)
	{
		return "cntkipfc";
	}

	private static String escapeXml(String s)
	{
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		
		//Retrieve the original URL passed in to the webplugin from the webserver
        String sOrigUrl = Request.getParameter("OrigURL");
		
		//Convert to XML 
		String sOrigUrlXML = "<OrigURL>" + escapeXml(sOrigUrl) + "</OrigURL>";
		
		String[] argv = new String[] { "omacmd=getGlobalInfo" };
		
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		sData = sendCmdToDA("ssda", argv);

		sData += sOrigUrlXML;
		
		// A failure building the link is dropped, and the data is returned without it.
		try {
			sData = sData + OMSMUtils.CreateLinkToPreviousPage(Request, "false");
			
		} catch (Exception e) {
			
		}	
        
		return sData;
	}
}
