/*
 * Builds the XML for the cache pool page, which is rendered with adinfo.xsl. It escapes and echoes
 * the View, ChangeStatus, CachePoolPage and FluidCacheSuccess parameters and the request locale.
 * It then appends the getFluidCachePoolProperties reply from the "ssda" agent and a link back to
 * the previous page.
 */
package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class FluidCachePoolInfoWebPlugin extends OMSMDataAreaWebPlugin
	{
	
	public String getHelpContextName(HttpServletRequest request){
			return "fldcpol";
			}
   
	public FluidCachePoolInfoWebPlugin()
	{
			super();
      	   // The stylesheet is set after super() so that this value replaces any default the base
      	   // class set.
      	   xslDocument = "adinfo.xsl";	
	}
   
	/**
	 * Entity-escapes the five XML special characters. A null parameter becomes "null" inside its
	 * element.
	 */
	private static String escapeXml(String value)
	{
		String s = String.valueOf(value);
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

	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		String returnString = "";

		String langString = "";
		String localeXML = "";
		String viewXML = "";
		String changeStatusXML = "";
   	String paramValue = "";
   
   String cachePoolPageString = "";
   String fluidCacheSuccessString = "";
 
   	
   	//fluid cache success string
   	fluidCacheSuccessString = escapeXml(req.getParameter("FluidCacheSuccess"));
   	fluidCacheSuccessString = "<FluidCacheSuccess>"+fluidCacheSuccessString+"</FluidCacheSuccess>";
   
   
	// Clear any link stack information.
   	OMSMUtils.ClearReturnLinksStack(req);
   
   	paramValue = escapeXml(req.getParameter("View"));
   	viewXML = "<View>"+paramValue+"</View>";
  
   	paramValue = escapeXml(req.getParameter("ChangeStatus"));
   	changeStatusXML = "<ChangeStatus>"+paramValue+"</ChangeStatus>";
   
   	Locale loc = req.getLocale();
   	langString = loc.toString();
   	localeXML = "<Locale>"+langString+"</Locale>";
   
   	// Unlike FluidCacheInfoWebPlugin, which fixes the page at 1, this page number comes from the
   	// request.
   	cachePoolPageString = escapeXml(req.getParameter("CachePoolPage"));
   	cachePoolPageString = "<CachePoolPage>"+cachePoolPageString+"</CachePoolPage>";	  
    
	    String[] argv = new String[2];
	    argv[0] = "omacmd=getFluidCachePoolProperties";
	    argv[1] = "Nexus=true";
   		argv = new OMSMUtils().AddInfoToargvNoNexusFlag(req,argv);
   		// All echo elements precede the agent reply in the output.
   		String commandString = viewXML + changeStatusXML + localeXML + cachePoolPageString + fluidCacheSuccessString;
	   
	    commandString += sendCmdToDA ("ssda", argv);
	    System.out.println("\n getFluidCachePoolProperties =" + "\n\n" + commandString);
	// <BUILD RETURN STRING>
    returnString += commandString;
   	 
   
    // Any exception from building the link is ignored, so the page still renders without it.
    try {
    	returnString += OMSMUtils.CreateLinkToPreviousPage(req,"false");
    } catch (Exception e) {}
    
    return returnString;
   }
}
