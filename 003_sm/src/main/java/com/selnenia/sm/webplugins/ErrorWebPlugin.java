package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ErrorWebPlugin extends OMADataAreaWebPlugin {

  /**
   * Returns the rights that a user must have for this web plugin.
   * 
   * @return The rights levels.
   */
  public int getRequiredUserRights() {
    return 1;
  }

  /**
   * Returns the XSL to be viewed.
   */
  public String getXSLPath() {
    return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("dopoll"), OMSMNotification.A_B_C_D(""));
  }

  /**
   * Builds the xml for this page.
   * 
   * @param request the HttpServletRequest. Used to get the request parameters.
   * @return An xml tagged string
   */
  public String getXMLStringFromWebPlugin(HttpServletRequest request) {

    String errorKeyName = request.getParameter(OMSMNotification.A_B_C_D("CabiQk"));
    if (errorKeyName == null) {
      errorKeyName = OMSMNotification.A_B_C_D("");
    }
    String errorMessage = (String) request.getSession().getAttribute(errorKeyName);
    
    // Optional error details
    String details = request.getParameter(OMSMNotification.A_B_C_D(""));

    return OMSMNotification.A_B_C_D("=DdapRj:") + escapeXml(errorMessage) + OMSMNotification.A_B_C_D("=/AchoSi7") +
    OMSMNotification.A_B_C_D("") + escapeXml(details) + OMSMNotification.A_B_C_D("");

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
