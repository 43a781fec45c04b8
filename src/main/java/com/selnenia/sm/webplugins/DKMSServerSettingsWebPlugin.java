/*
 * Builds the XML for the page rendered with dkmserv.xsl. The output is the reply to the "ssda"
 * agent's getDKMConfig command, followed by escaped BackTo and EncryptionViewFlag elements echoed
 * from the request. The request parameters are only echoed, and the command itself carries no
 * request value except what AddInfoToargv adds.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class DKMSServerSettingsWebPlugin extends OMADataAreaWebPlugin
{
   private static final OMALogging _log = OMALogging.getInstance();
   
   public DKMSServerSettingsWebPlugin()
   {
	  System.out.println("Entered DKMSServerSettingsWebPlugin()");
   }

	public int getRequiredUserRights() {
	    return 1;
	}
	
   public String getXSLPath()
   {
      return getXSLDocPath("sm", "common", "dkmserv.xsl");
   }
   
   public String getHelpContextName(HttpServletRequest request)
   {
      return  "Contrl";
   }
   
   public String getApplicationName()
   {
      return "sm";
   }

   /**
    * Replaces < > & " ' with entity references and copies all other characters. Null returns null.
    */
   private static String escapeXml(String value)
   {
      if (value == null)
         return null;
      StringBuffer sb = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         switch (c)
         {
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
   
   public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
      String returnXMLString = "";
      // Either parameter may be absent. escapeXml then returns null, and the element holds the
      // text "null".
      String BackTo = request.getParameter("BackTo");   
	  String EncryptionViewFlag = request.getParameter("EncryptionViewFlag");


      String BackToString = "<BackTo>"+ escapeXml(BackTo) + "</BackTo>";
	  String EncryptionViewFlagString = "<EncryptionViewFlag>"+ escapeXml(EncryptionViewFlag) + "</EncryptionViewFlag>";
      
      
      // getDKMConfig takes no other argument here. AddInfoToargv produces the array that is
      // actually sent, and the reply is placed first in the output, unescaped.
      String [] argv = new String[1];
      argv[0] = "omacmd=getDKMConfig";     
      
      OMSMUtils utils = new OMSMUtils();
      String [] finalargv = utils.AddInfoToargv(request,argv);
      String DKMCfgXMLString = sendCmdToDA("ssda", finalargv);
      returnXMLString = DKMCfgXMLString + BackToString + EncryptionViewFlagString;
              
      return returnXMLString;
   }
}
