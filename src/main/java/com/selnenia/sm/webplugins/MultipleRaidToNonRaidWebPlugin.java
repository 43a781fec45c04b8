/*
 * Builds the XML for the page that converts several RAID disks to non-RAID on one controller,
 * styled by mrtomnr.xsl. When a controller OID is supplied, it asks the "ssda" agent for that
 * controller's array disks. It then appends escaped echoes of the controller OID, name and convert
 * option, followed by a link back to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class MultipleRaidToNonRaidWebPlugin extends OMSMDataAreaWebPlugin
{
   public MultipleRaidToNonRaidWebPlugin()
   {
      // Selects the stylesheet that the inherited getXSLPath(request) resolves.
      xslDocument = "mrtomnr.xsl";
   }
   
   @Override
   public String getHelpContextName(HttpServletRequest request)
   {
      return "Array";
   }

   @Override
   public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
      String sXML = "";
     
      String sControllerOid = request.getParameter("ControllerOID");
      String sControllerName = request.getParameter("ControllerName");
      String sCovertOption = request.getParameter("convertOption");
      System.out.println("convertOptionTag =" + sCovertOption);
      String sControllerOidTag = "<ControllerOID>"+escapeXml(sControllerOid)+"</ControllerOID>";
      String sControllerNameTag = "<ControllerName>"+escapeXml(sControllerName)+"</ControllerName>";
      String sCovertOptionTag = "<convertOption>"+ escapeXml(sCovertOption)+"</convertOption>";
  
      // A missing or empty OID only logs and skips the disk query; the echo tags are still
      // emitted, so the page renders without disk data.
      if ((sControllerOid == null) || (sControllerOid.equals("")))
      {
         _logger.write(9, "OMSM: " + getClass().getName() + ": Invalid controller oid passed in");      }
      else
      {
         //get array disks of controller
         String[] sAAData = new String[2];
         sAAData[0] = "omacmd=getArrayDisksForController";
         sAAData[1] = "ControllerOID=" + sControllerOid;
  	     OMSMUtils omsmUtils = new OMSMUtils();
  	     // The two-entry argument array is replaced by the array that AddInfoToargv returns for
  	     // this request before it is sent.
  	     sAAData = omsmUtils.AddInfoToargv(request, sAAData);
         sXML += sendCmdToDA("ssda", sAAData);
      }
   
   	          
      // The echo tags follow the agent reply; a parameter that was absent appears as the text
      // "null".
      sXML += sControllerOidTag + sControllerNameTag + sCovertOptionTag ;
      
      // Any exception while building the back link is swallowed, so the XML is still returned,
      // just without the link.
      try
      {
         sXML += OMSMUtils.CreateLinkToPreviousPage(request, "false");
      }
      catch(Exception e)
      {
      }
   
      return sXML;
   }

   /**
    * Private copy of the same five-character escaping as the base class, e.g. "A&B" becomes
    * "A&amp;B".
    */
   private static String escapeXml(String value)
   {
      String s = String.valueOf(value);
      StringBuilder sb = new StringBuilder(s.length());
      for (char c : s.toCharArray())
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
