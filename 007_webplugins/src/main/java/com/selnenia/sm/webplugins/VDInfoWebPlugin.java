/*
 * Collects two data agent replies for one disk name and returns them followed by the escaped disk
 * and controller fragments. Before either command is sent, it registers a return link for that
 * disk through CreateReturnLink.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin {

  public VDInfoWebPlugin() {
    xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName (HttpServletRequest request) {
      return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    String xml = OMSMNotification.A_B_C_D("");
    String sendCmdToDAReturnValue;

   String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
   String controllerName = request.getParameter(OMSMNotification.A_B_C_D(""));
   String vdXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdName) + OMSMNotification.A_B_C_D("");
   String controllerXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controllerName) + OMSMNotification.A_B_C_D("");

   CreateReturnLink(request, vdName);
   
   // The first command is completed by AddInfoToargv, and its reply starts the XML.
   String[] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + vdName};
   argv = new OMSMUtils().AddInfoToargv(request, argv);
   sendCmdToDAReturnValue = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
   xml += sendCmdToDAReturnValue;

   // The second command has three entries with the disk name last. It is completed by
   // AddInfoToargvNoNexusFlag rather than AddInfoToargv, and its reply is appended after the
   // first.
   String[] argv2 = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""),
           OMSMNotification.A_B_C_D("") + vdName};
   argv2 = new OMSMUtils().AddInfoToargvNoNexusFlag(request, argv2);
   sendCmdToDAReturnValue = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);
   xml += sendCmdToDAReturnValue;

   return xml + vdXml + controllerXml;
  }

}
