/*
 * Turns three request parameters into the page string. Each value is XML-escaped and wrapped
 * between fixed fragments from OMSMNotification.A_B_C_D, and the three pieces are joined in the
 * order the parameters are read. The result of backToLink is appended last. Unlike the other
 * control plugins, this one sends no command through sendCmdToDA, so its output depends only on
 * the request.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmStartStopPatReadWebPlugin extends OMSMDataAreaWebPlugin {

  public CtrlConfirmStartStopPatReadWebPlugin() {
    super.xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request) {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    String confirmed = request.getParameter(OMSMNotification.A_B_C_D(""));
    String cntrl = request.getParameter(OMSMNotification.A_B_C_D(""));
    String ok0 = request.getParameter(OMSMNotification.A_B_C_D(""));

    String secondStartRow = OMSMNotification.A_B_C_D("") + escapeXml(confirmed) + OMSMNotification.A_B_C_D("");
    String secondRow = OMSMNotification.A_B_C_D("") + escapeXml(cntrl) + OMSMNotification.A_B_C_D("");
    String patrolCommand = OMSMNotification.A_B_C_D("") + escapeXml(ok0) + OMSMNotification.A_B_C_D("");

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + confirmed
      + OMSMNotification.A_B_C_D("") + cntrl);
    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + ok0);

    // Receives the raw confirmed value, not the escaped row, and runs before backToLink builds the
    // end of the output.
    CreateReturnLink(request, confirmed);

    String nexusOutputXmlString = secondStartRow + secondRow
      + patrolCommand;

    return nexusOutputXmlString + backToLink(OMSMNotification.A_B_C_D(""), request);

  }

  /**
   * Returns null for null input, which the call sites then concatenate as the text "null".
   * Otherwise it replaces the five XML special characters, so "a<b&'c" becomes
   * "a&lt;b&amp;&#39;c".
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
