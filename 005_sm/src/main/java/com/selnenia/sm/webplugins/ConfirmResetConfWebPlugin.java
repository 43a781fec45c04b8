/*
 * Builds the XML for the reset configuration confirmation dialog from the controller's OID and
 * name. getXMLStringFromWebPlugin escapes both into elements and sends
 * getVirtualDisksForController for the controller through sendCmdToDA. It returns the data-area
 * reply followed by the two controller elements. escapeXml keeps parameter text from breaking the
 * markup.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements IWebPlugin interfaces for Reset Configuration confirmation Dialog
 */
public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin {
  public ConfirmResetConfWebPlugin() {
    super();
    // Set after super(), so this stylesheet name is the one left in the inherited field.
    xslDocument = "rstconf.xsl";
  }

  public String getHelpContextName(HttpServletRequest httpServletRequest) {
    return "Contrl";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
    String sControllerOID = null;
    String sControllerName = null;
    String sXML = null;

    String[] argV2;
    String strReturnValue;

    //Log entering this class.
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

    //getting parameters from previous form
    sControllerOID = httpServletRequest.getParameter("ControllerOID");
    sControllerName = httpServletRequest.getParameter("ControllerName");

    //storing parameters into Xml string
    String sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
    String sControllerNameTag = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";

    //Log parameters
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);

    //calling data area to get the controller's virtual disks
    sXML = "";
    argV2 = new String[2];
    argV2[0] = "omacmd=getVirtualDisksForController";
    // Unlike the virtual disk dialogs, the command is keyed by the controller, and its raw OID is
    // used unescaped. A missing ControllerOID sends "ControllerOID=null".
    argV2[1] = "ControllerOID=" + sControllerOID;
    // The array returned by AddInfoToargv, built from the request and these arguments, is the one
    // passed to sendCmdToDA.
    argV2 = new OMSMUtils().AddInfoToargv(httpServletRequest, argV2);
    StringBuffer sbXML = new StringBuffer(sXML);
    strReturnValue = sendCmdToDA("ssda", argV2);
    sbXML.append(strReturnValue);
    // The buffer started empty, so sXML is just the reply, or "null" if the reply was null.
    sXML = sbXML.toString();

    //Log Xml string
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");

    //storing all parameter formatted in Xml string
    sXML += sControllerOIDTag + sControllerNameTag;
    return sXML;
  }

  /**
   * Converts the five XML special characters to entities in one pass, so "ctl<0>" becomes
   * "ctl&lt;0&gt;". Null returns null.
   */
  private static String escapeXml(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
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
