/*
 * Renders the summary page by sending a getEnclosureList command, with request details added by
 * AddInfoToargv, to the ssda agent and returning its reply unchanged as the XML for Summary.xsl.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SummaryWebPlugin extends OMSMDataAreaWebPlugin {
   public int getRequiredUserRights()
   {
      return 1;
  }

   public String getXSLPath () {
        return getXSLDocPath ("sm", "common", "Summary.xsl");
   }

   public String getXMLStringFromWebPlugin (HttpServletRequest request)
   {
       String xml = "", cmdReply = "";
       String argv [] = { "omacmd=getEnclosureList" };
       OMSMUtils omsmu = new OMSMUtils ();


       argv = omsmu.AddInfoToargv (request, argv);
       cmdReply = sendCmdToDA ("ssda", argv);

       xml = xml + cmdReply;
       return xml;
   }

}
