/*
 * Builds the XML for the foreign-configuration import preview, which is rendered with
 * importpreview.xsl. It sends getCapsForForeignConfigs for the requested controller to the "ssda"
 * agent. The reply is followed by escaped echoes of ControllerOID, ControllerName, OrigUrl and
 * pinnedcache, and then a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ImportPreviewWebPlugin extends OMSMDataAreaWebPlugin
{
  public String getHelpContextName(HttpServletRequest req)
  {
     return "cntkipfc";
  }
  
  /**
   * Entity-escapes the five XML special characters. A null value becomes "null".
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

  public ImportPreviewWebPlugin()
  {
     super();     
     xslDocument = "importpreview.xsl";
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest req)
  {
     String command;
     String returnString = "";
     String commandString = "";
     String controllerOID;
     String controllerName;
     String origURL;
     String[] argv;
     String pinnedCache = "";
     
     controllerOID = req.getParameter("ControllerOID");
     controllerName = req.getParameter("ControllerName");
     // Parameter names are case-sensitive: this reads "OrigUrl" and, below, the lowercase
     // "pinnedcache".
     origURL = req.getParameter("OrigUrl");
     pinnedCache = req.getParameter("pinnedcache");
     
     origURL = "<OrigUrl>" + escapeXml(origURL) + "</OrigUrl>";
     String controllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
     controllerName = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
     pinnedCache = "<PinnedCache>" + escapeXml(pinnedCache) + "</PinnedCache>";
     
     command = "omacmd=getCapsForForeignConfigs";
     
     argv = new String[2];
     argv[0] = command;
     // The raw controller OID goes into the agent argument, and only the echo element is escaped.
     argv[1] = "ControllerOID=" + controllerOID;
     
     argv = new OMSMUtils().AddInfoToargv(req,argv);
     commandString += sendCmdToDA ("ssda",argv);

     // The reply comes first, followed by controller OID, controller name, original URL and
     // pinned-cache elements.
     returnString = commandString + controllerOIDXML + controllerName + origURL + pinnedCache;
     
     // An exception while building the back link is ignored, so the preview is still returned
     // without it.
     try {
     	returnString += OMSMUtils.CreateLinkToPreviousPage(req,"false");
     } catch (Exception e) {}
     
     return returnString;
  }
}
