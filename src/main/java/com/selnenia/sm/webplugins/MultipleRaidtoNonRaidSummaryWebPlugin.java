/*
 * Builds the XML for the summary page of the multiple RAID to non-RAID conversion, styled by
 * mrtmnrsm.xsl. It queries the "ssda" agent for the single disk named by DestinationDiskOID and
 * wraps that reply in a DestinationDisk element. It then appends escaped echoes of the controller
 * OID, controller name, destination disk OID and convert option, plus a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class MultipleRaidtoNonRaidSummaryWebPlugin  extends OMSMDataAreaWebPlugin
{
   public MultipleRaidtoNonRaidSummaryWebPlugin()
   {
      xslDocument = "mrtmnrsm.xsl";
   }
   
   @Override
   public String getHelpContextName(HttpServletRequest request)
   {
      return "adtkcb";
   }

   @Override
   public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
      System.out.println("entry Sumary page");
      
      String sXML = "";
      String sDiskList = "";
      String sArrayDisks = "";
      String sDestinationDisks = "";
      String sControllerType = "";
      String sDestinationDisks2 = "";
     
      String sControllerOid = request.getParameter("ControllerOID");
      String sControllerName = request.getParameter("ControllerName");
      String sDestinationDiskOid = request.getParameter("DestinationDiskOID");
      String sCovertOption = request.getParameter("convertOption");
      String sControllerOidTag = "<ControllerOID>"+escapeXml(sControllerOid)+"</ControllerOID>";
      String sControllerNameTag = "<ControllerName>"+escapeXml(sControllerName)+"</ControllerName>";
      String sDestinationDiskOidTag = "<DestinationDiskOID>"+ escapeXml(sDestinationDiskOid)+"</DestinationDiskOID>";
      String sCovertOptionTag = "<convertOption>"+ escapeXml(sCovertOption)+"</convertOption>";
      // The wrapper element keeps this disk's reply apart from the echo tags that follow, so the
      // stylesheet can address it directly.
      sXML += "<DestinationDisk>";
     String[] sArrayDiskAAData = new String[2];
     sArrayDiskAAData[0] = "omacmd=getArrayDisk";
     sArrayDiskAAData[1] = "ArrayDiskOID=" + sDestinationDiskOid;
     OMSMUtils omsmUtils = new OMSMUtils();
     // The request details are merged into the argument array by AddInfoToargv, and the returned
     // array is what gets sent.
     sArrayDiskAAData = omsmUtils.AddInfoToargv(request, sArrayDiskAAData);
     sXML += sendCmdToDA("ssda", sArrayDiskAAData);
     sXML += "</DestinationDisk>";
     // The four echo tags come after the closing wrapper; an absent parameter shows up as "null".
     sXML += sControllerOidTag + sControllerNameTag + sDestinationDiskOidTag + sCovertOptionTag ;
      
      // Failures while building the back link are ignored, so the summary is still returned
      // without it.
      try
      {
         sXML += OMSMUtils.CreateLinkToPreviousPage(request, "false");
      }
      catch(Exception e)
      {
      } 
      System.out.println("sXML =" + sXML);
      return sXML;
   }

   /**
    * Private copy of the escaping used elsewhere: ampersand, angle brackets and both quote
    * characters become entities, and all other characters pass through unchanged.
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
