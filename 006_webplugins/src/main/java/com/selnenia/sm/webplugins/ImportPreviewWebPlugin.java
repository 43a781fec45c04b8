package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * ImportPreviewWebPlugin is used for the import status screen 
 * It formats the XML so that xsl can display the details of the controllers with foreign config
 * the user can select which controllers to import on this screen
 *
 */
public class ImportPreviewWebPlugin extends OMSMDataAreaWebPlugin
{
	 /**
	  * The constructor sets the stylesheet for the foreign-configuration import preview.
	  */
	 public ImportPreviewWebPlugin()
	 {
		 super();
		 
		 xslDocument = "importpreview.xsl";
	 }
	 
	/**
     * Public method to supply the matching .html help id
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return ("cntkipfc");
    }

    /**
     * Escapes characters that have a special meaning in XML text content
     */
    private static String escapeXml(String s)
    {
        // Escapes the five markup characters. A null input stays null.
        if (s == null) return null;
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
    
	/* 
     * method is used to build the xml content that will be transformed into HTML for display
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
    	String xmlstr = "";
    	String[] args = null;
		String cmd = "";
		
		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		// This plugin reads "OrigUrl", not "OrigURL". getParameter is case-sensitive, so callers
		// must use this exact spelling.
		String origURL = request.getParameter("OrigUrl");
		String pinnedcache = request.getParameter("pinnedcache");

		String strOrigURL = "<OrigUrl>"+ escapeXml(origURL) + "</OrigUrl>";
		String strControllerOID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String strControllerName = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String pinnedcacheStr = "<PinnedCache>" + escapeXml(pinnedcache) + "</PinnedCache>";
		cmd = "getCapsForForeignConfigs";
		
		args = new String[2];
		args[0] = "omacmd=" + cmd;
		// ControllerOID goes into argv unescaped. A missing value is sent as "ControllerOID=null".
		args[1] = "ControllerOID=" + controllerOID;
		
		args = new OMSMUtils().AddInfoToargv(request, args);
		xmlstr += sendCmdToDA("ssda", args);

		// Controller id, name, origin URL and PinnedCache are appended after the DA capabilities,
		// in that order.
		xmlstr += strControllerOID;
		xmlstr += strControllerName;
		xmlstr += strOrigURL;

		xmlstr += pinnedcacheStr;

		// A failure while building the back link is ignored and the page renders without it.
		try{
			String strlink = OMSMUtils.CreateLinkToPreviousPage(request,"false");
			xmlstr += strlink;
		}catch (Exception e) { }
       
		return xmlstr;
    }
	 
}
