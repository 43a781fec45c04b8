/*
 * Sends the same command twice for the discard parameter and concatenates both replies. Each time
 * it uses a two-entry argument array whose first entry differs, and OMSMUtils.AddInfoToargv
 * extends the array from the request before sending. The escaped discard and ok rows follow the
 * replies. A link to the previous page comes last, but only when
 * OMSMUtils.CreateLinkToPreviousPage succeeds.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class CtrlManagePinnedCacheWebPlugin extends OMSMDataAreaWebPlugin {

  public CtrlManagePinnedCacheWebPlugin() {
    super.xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request) {
    return OMSMNotification.A_B_C_D("");
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest request) {

    String DISCARD_PINNED = OMSMNotification.A_B_C_D("");
    String rowStart = OMSMNotification.A_B_C_D("");
    String rowEnd = OMSMNotification.A_B_C_D("");

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    String discard = request.getParameter(OMSMNotification.A_B_C_D(""));
    String ok = request.getParameter(OMSMNotification.A_B_C_D(""));

    // Both rows share the same start and end fragments, so they differ only in the escaped value
    // inside them.
    String secondRow_discard = rowStart + escapeXml(discard) + rowEnd;
    String thirdRow_ok = rowStart + escapeXml(ok) + rowEnd;

    CreateReturnLink(request, discard);

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D("") + discard
      + OMSMNotification.A_B_C_D("") + ok);

    String[] itemArgs = new String[2];
    itemArgs[0] = OMSMNotification.A_B_C_D("");
    // The discard value is appended here as it arrives, without escapeXml. If the parameter is
    // missing, the argument contains the text "null".
    itemArgs[1] = OMSMNotification.A_B_C_D("") + discard;

    // The returned array replaces the local one, so only the extended array is sent.
    itemArgs = new OMSMUtils().AddInfoToargv(request, itemArgs);

    String nexusOutputXmlString = sendCmdToDA(DISCARD_PINNED, itemArgs);

    String[] itemArgs1 = new String[2];
    itemArgs1[0] = OMSMNotification.A_B_C_D("");
    itemArgs1[1] = OMSMNotification.A_B_C_D("") + discard;

    itemArgs1 = new OMSMUtils().AddInfoToargv(request, itemArgs1);

    nexusOutputXmlString += sendCmdToDA(DISCARD_PINNED, itemArgs1);

    nexusOutputXmlString += secondRow_discard
      + thirdRow_ok;

    _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
      + OMSMNotification.A_B_C_D(""));

    // Any exception from building the link is swallowed, so the method still returns the replies
    // and rows, just without the link.
    try {
      nexusOutputXmlString += OMSMUtils.CreateLinkToPreviousPage(request,
        OMSMNotification.A_B_C_D(""));
    } catch (Exception ignore) {
    }

    return nexusOutputXmlString;

  }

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
