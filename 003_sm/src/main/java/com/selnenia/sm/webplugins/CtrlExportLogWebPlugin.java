/*
 * Builds the page for a log export. It reads the controller and type parameters and sends one
 * command through sendCmdToDA with a single fixed argument. The output starts with that command's
 * reply, followed by the escaped controller and type rows, a fragment built around the local host
 * name, and finally the backToLink result.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin {

  public CtrlExportLogWebPlugin() {
    super.xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request) {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    // Read once per request and placed into cmd_copy_nexus as is, without going through escapeXml
    // as the request parameters do.
    String host = OMACSUtil.getInstance().getHostName().toString();

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    String controller = request.getParameter(OMSMNotification.A_B_C_D(""));
    String type = request.getParameter(OMSMNotification.A_B_C_D(""));

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + controller
      + OMSMNotification.A_B_C_D("") + type);

    String cmd_copy_nexus = OMSMNotification.A_B_C_D("") + host + OMSMNotification.A_B_C_D("");
    String secondStartRow = OMSMNotification.A_B_C_D("") + escapeXml(controller) + OMSMNotification.A_B_C_D("");
    String secondRow = OMSMNotification.A_B_C_D("") + escapeXml(type) + OMSMNotification.A_B_C_D("");

    CreateReturnLink(request, controller);

    // Unlike its sibling plugins, this array is not passed through OMSMUtils.AddInfoToargv, so the
    // command receives only this one fixed entry and nothing from the request.
    String[] itemArgs = new String[1];
    itemArgs[0] = OMSMNotification.A_B_C_D("");

    String nexusOutputXmlString = sendCmdToDA(OMSMNotification.A_B_C_D(""),
      itemArgs);

    // The order of this concatenation sets the order of the fragments after the command reply.
    nexusOutputXmlString += secondStartRow + secondRow + cmd_copy_nexus;

    return nexusOutputXmlString + backToLink(OMSMNotification.A_B_C_D(""), request);

  }

  /**
   * Uses the same escaping as the sibling plugins. A null parameter stays null here and appears as
   * "null" in its row.
   */
  private static String escapeXml(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
