/*
 * Sends two data agent commands, the first carrying the disk name and the second the mode. It
 * returns both replies followed by the escaped mode, controller, disk, count and status fragments.
 * No GetError check runs here, so whatever the agent returns goes straight into the reply.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDChangePolicyWebPlugin extends OMSMDataAreaWebPlugin {

  public VDChangePolicyWebPlugin() {
    xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName (HttpServletRequest request) {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    String modeXml;
    String controllerXml;
    String vdXml;
    String count;
    String status;

    OMSMNotification.A_B_C_D("");
    OMSMNotification.A_B_C_D("");
    OMSMNotification.A_B_C_D("");
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                + OMSMNotification.A_B_C_D(""));
    String mode = request.getParameter(OMSMNotification.A_B_C_D(""));
    String controller = request.getParameter(OMSMNotification.A_B_C_D(""));
    String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
    String vdCount = request.getParameter(OMSMNotification.A_B_C_D(""));
    String vdStatus = request.getParameter(OMSMNotification.A_B_C_D(""));

    modeXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(mode) + OMSMNotification.A_B_C_D("");
    controllerXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controller) + OMSMNotification.A_B_C_D("");
    vdXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdName) + OMSMNotification.A_B_C_D("");
    count = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdCount) + OMSMNotification.A_B_C_D("");
    status = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdStatus) + OMSMNotification.A_B_C_D("");

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                + OMSMNotification.A_B_C_D("") + mode + OMSMNotification.A_B_C_D("") + controller);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                + OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("") + vdCount);

    // argv is reused for the second command. The first command is built and sent before argv's two
    // entries are overwritten, and that order must be kept if these calls are moved.
    String[] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + vdName};
    String[] policyArgv = new OMSMUtils().AddInfoToargv(request, argv);
    String sendCMDResponse = sendCmdToDA(OMSMNotification.A_B_C_D(""), policyArgv);

    // Both entries are replaced, so nothing from the disk-name command carries into the mode
    // command's base arguments.
    argv[0] = OMSMNotification.A_B_C_D("");
    argv[1] = OMSMNotification.A_B_C_D("") + mode;
    String[] vdArgv = new OMSMUtils().AddInfoToargv(request, argv);
    String sendCMDResponse1 = sendCmdToDA(OMSMNotification.A_B_C_D(""), vdArgv);

    // The returned order is first reply, then second reply, then the fragments, so the output of
    // the disk-name command leads the document.
    String subXML = sendCMDResponse1 + modeXml + controllerXml + vdXml + count + status;
    return sendCMDResponse + subXML;
  }
}
