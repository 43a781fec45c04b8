package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * FluidCachePoolInfoWebPlugin is used to populate the values for the summary screen for a selected FC pool
 * 
 *
 */

public class FluidCachePoolInfoWebPlugin extends OMSMDataAreaWebPlugin {

	public FluidCachePoolInfoWebPlugin(){
		 super();
		 xslDocument = "adinfo.xsl";	
	}
	
	/**
	 * Public method to supply the matching .html help id
	 */
	public String getHelpContextName(HttpServletRequest request){
		return ("fldcpol");
	}
	
	/* 
	 * Method is used to build the xml content that will be transformed into HTML for display
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		
	 	String xmlstr = "";
		String cmd = "";
	    
	    String[] args;

	    //Reset ReturnLinks on the session
	    OMSMUtils.ClearReturnLinksStack(request);

	    // Any of these parameters may be absent. A missing one is rendered as the text "null".
	    String view = request.getParameter("View");
	    String changeStatus = request.getParameter("ChangeStatus");
	    Locale lName = request.getLocale();
	    String locale = lName.toString();
	    String cachePoolPage = request.getParameter("CachePoolPage");
	    String fluidCacheSuccess = request.getParameter("FluidCacheSuccess");

		/* we let all returned values just pass through with xml tags. */
		String xmlParams = "<View>" + escapeXml(view) + "</View>";
		xmlParams += "<ChangeStatus>" + escapeXml(changeStatus) + "</ChangeStatus>";
		// The locale comes from the request rather than from a parameter, so it is not escaped.
		// Locale.toString gives forms such as "en_US".
		xmlParams += "<Locale>" + locale + "</Locale>";
		xmlParams += "<CachePoolPage>" + escapeXml(cachePoolPage) + "</CachePoolPage>";
		xmlParams += "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";
		
		xmlstr += xmlParams;
		
		// send cmd to DA
	 	cmd = "getFluidCachePoolProperties";

		args = new String[2];
		args[0] = "omacmd=" + cmd;
		// Nexus=true is set here directly and paired with the NoNexusFlag variant of
		// AddInfoToargv.
		args[1] = "Nexus=true";

		args = new OMSMUtils().AddInfoToargvNoNexusFlag(request, args);
		 
	 	xmlstr += sendCmdToDA("ssda", args);
	 	
	 	System.out.println("\n getFluidCachePoolProperties =\n\n" + xmlstr);


	 	// A failure while building the back link is ignored, so the pool summary still renders
	 	// without it.
	 	try {
	 		xmlstr += OMSMUtils.CreateLinkToPreviousPage(request,"false");
		} catch (Exception e) { }

			return xmlstr;
	}

	/**
	 * Escapes the same five characters as the other plugins. A null input passes through as null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
