/*
 * Builds the XML for the cache license page, which is rendered with fclicense.xsl. When
 * uploadLicense is "true", it reads a certificate from the session and sends it with its length
 * through setUploadFluidCacheCertificate. The reply is then reduced to an UploadStatus element
 * holding the parsed SMStatus. It next queries getFluidCacheProperties and appends that reply,
 * followed by escaped ControllerOID and ControllerName elements.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.GenericXMLParser;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class FluidCacheLicenseWebPlugin extends OMSMDataAreaWebPlugin
{
 	public String getHelpContextName(HttpServletRequest request){
		return "fldclic";
	}

   public FluidCacheLicenseWebPlugin() { 
      super();
      xslDocument = "fclicense.xsl";   
   }

   /**
    * Entity-escapes the five XML special characters. A null value becomes "null".
    */
   private static String escapeXml(String value) {
      String s = String.valueOf(value);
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

   public String getXMLStringFromWebPlugin(HttpServletRequest req) {
      String command;  
      String commandString = "";
      String returnString = "";
      String uploadCertificate = "";
      String uploadName = "";
      String controlID = "";
      String controlID2 = "";
      uploadName = req.getParameter("uploadLicense");
      controlID = req.getParameter("ControllerOID");
      controlID2 = req.getParameter("ControllerName");
      controlID = "<ControllerOID>" + escapeXml(controlID) + "</ControllerOID>";
      controlID2 = "<ControllerName>" + escapeXml(controlID2) + "</ControllerName>";
     
         
      // Only the exact value "true" runs the upload branch; null or other values skip it.
      if (uploadName != null && uploadName.equals("true")) {
         //set the certificate
         Vector uploadInVec = (Vector)req.getSession().getValue("FluidCacheLicenseString");
         uploadCertificate = (String)uploadInVec.elementAt(0);
         
         String[] argv0 = new String[3];
         argv0[0] = "omacmd=setUploadFluidCacheCertificate";
         argv0[1] = "CertificateString=" + uploadCertificate;
         // The length is the String's character count, so "ABC" sends CertificateStringLength=3.
         argv0[2] = "CertificateStringLength=" + uploadCertificate.length();
         argv0 = new OMSMUtils().AddInfoToargv(req,argv0);
         
         commandString = sendCmdToDA ("ssda", argv0);
         
         // The reply is wrapped in an OMA root so the parser sees one document. The parser reads
         // SMStatus as its "u32" value.
         GenericXMLParser uploadResults = new GenericXMLParser("u32", "<OMA>" + commandString + "</OMA>", "SMStatus");
         
         // The raw upload reply is replaced by the status element alone.
         if (uploadResults != null)
            commandString = "<UploadStatus>"+uploadResults.get_u32()+"</UploadStatus>";
      }
      
      command = "omacmd=getFluidCacheProperties";
       
       String[] argv = {command};
       argv = new OMSMUtils().AddInfoToargv(req,argv);
       
       // Appending with += keeps any UploadStatus ahead of the properties reply. Without an
       // upload, commandString starts empty.
       commandString += sendCmdToDA ("ssda", argv);
       
       returnString = commandString + controlID + controlID2;
       
      return returnString;
   }      
}
