/*
 * Builds the XML for the global hot spare warning dialog from eight request parameters, without
 * any data-area command. getXMLStringFromWebPlugin logs the raw values and overwrites most of the
 * local variables with their escaped, tagged forms. It then calls CreateReturnLink with the raw
 * channel OID and concatenates the tags into one string. escapeXml does the entity conversion.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin {
  public ConfirmGHSWebPlugin() {
    super();
    // Set after super(), so this name is what the inherited stylesheet field holds after
    // construction.
    xslDocument = "ghswarn.xsl";
  }

  public String getHelpContextName(HttpServletRequest httpServletRequest) {
    return "Array";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
    String sXML = "";

    //Log entering this class.
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

    String strControllerOID = httpServletRequest.getParameter("ControllerOID");
    String strControllerName = httpServletRequest.getParameter("ControllerName");
    String strChannelOID = httpServletRequest.getParameter("ChannelOID");
    String strEnclosureOID = httpServletRequest.getParameter("EnclosureOID");
    String strView = httpServletRequest.getParameter("View");
    String strADiskName = httpServletRequest.getParameter("ADiskName");
    String strADiskOID = httpServletRequest.getParameter("ADiskOID");
    String strRetCode = httpServletRequest.getParameter("RetCode");

    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID + ", ControllerName = " + strControllerName);
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID=" + strChannelOID + ", EnclosureOID=" + strEnclosureOID);
    _logger.write(9, "OMSM: " + this.getClass().getName() + "ADiskName=" + strADiskName + "ADiskOID=" + strADiskOID + "RetCode=" + strRetCode);

    // From here the original variables hold tagged text, not parameter values, so any later use of
    // them sees markup.
    strControllerOID = "<ControllerOID>" + escapeXml(strControllerOID) + "</ControllerOID>";
    // The channel OID gets its own tag variable, so strChannelOID still holds the raw value when
    // CreateReturnLink is called.
    String strChannelOIDTag = "<ChannelOID>" + escapeXml(strChannelOID) + "</ChannelOID>";
    strEnclosureOID = "<EnclosureOID>" + escapeXml(strEnclosureOID) + "</EnclosureOID>";
    strControllerName = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
    strADiskName = "<ADiskName>" + escapeXml(strADiskName) + "</ADiskName>";
    strADiskOID = "<ADiskOID>" + escapeXml(strADiskOID) + "</ADiskOID>";
    strRetCode = "<RetCode>" + escapeXml(strRetCode) + "</RetCode>";
    strView = "<View>" + escapeXml(strView) + "</View>";

    // Receives the request and the unescaped channel OID, which may be null when the parameter is
    // absent.
    CreateReturnLink(httpServletRequest, strChannelOID);
    // The element order is ControllerOID, EnclosureOID, ChannelOID, ControllerName, ADiskName,
    // ADiskOID, View, and then RetCode below.
    sXML = strControllerOID + strEnclosureOID + strChannelOIDTag + strControllerName + strADiskName
        + strADiskOID + strView;

    sXML += strRetCode;

    return sXML;
  }

  /**
   * Escapes &, <, >, " and ' with a StringBuilder in a single pass, so "a>b" becomes "a&gt;b".
   * Null input returns null, and concatenation then writes it as the text "null".
   */
  private static String escapeXml(String s) {
    if (s == null) {
      return null;
    }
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
}
