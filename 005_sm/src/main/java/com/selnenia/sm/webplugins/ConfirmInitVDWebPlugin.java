/*
 * Builds the XML for the initialize virtual disk confirmation dialog. getXMLStringFromWebPlugin
 * reads eight request parameters, including Action and NumBootPart, and turns each into an escaped
 * element. It asks the data area for the disk's array disks with getArrayDisksForVirtualDisk
 * through sendCmdToDA. The method returns that reply followed by the parameter elements, and
 * escapeXml is the helper that keeps parameter text from breaking the markup.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements IWebPlugin interfaces for Initialize Virtual Disk confirmation Dialog.
 */
public class ConfirmInitVDWebPlugin extends OMSMDataAreaWebPlugin {
  public ConfirmInitVDWebPlugin() {
    super();
    // Assigned after super(), so this stylesheet name replaces any value set by the base
    // constructor.
    xslDocument = "initvd.xsl";
  }

  public String getHelpContextName(HttpServletRequest httpServletRequest) {
    return "Contrl";
  }

  public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
    String sControllerOID = null;
    String sControllerName = null;
    String sVDiskName = null;
    String sVDiskOID = null;
    String sVDeviceName = null;
    String sBlink = null;
    String sAction = null;
    String sNumBootPart = null;
    String sXML;
    StringBuffer sbXML;
    String sExcXML = null;

    String strReturnValue;
    String[] argV2;

    //Log entering this class.
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

    //getting parameters from previous form
    sControllerOID = httpServletRequest.getParameter("ControllerOID");
    sControllerName = httpServletRequest.getParameter("ControllerName");
    sVDiskOID = httpServletRequest.getParameter("VDiskOID");
    sVDiskName = httpServletRequest.getParameter("VDiskName");
    sVDeviceName = httpServletRequest.getParameter("VDeviceName");
    sBlink = httpServletRequest.getParameter("Blink");
    sAction = httpServletRequest.getParameter("Action");
    // Action and NumBootPart are read here, in addition to the six values shared with the format
    // dialog. The delete dialog reads NumBootPart and HREF but no Action.
    sNumBootPart = httpServletRequest.getParameter("NumBootPart");

    //storing parameters into Xml string
    String sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
    String sControllerNameTag = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
    String sVDiskOIDTag = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
    String sVDiskNameTag = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
    String sVDeviceNameTag = "<VDeviceName>" + escapeXml(sVDeviceName) + "</VDeviceName>";
    String sBlinkTag = "<Blink>" + escapeXml(sBlink) + "</Blink>";
    String sActionTag = "<Action>" + escapeXml(sAction) + "</Action>";
    // A parameter missing from the request yields null, and the element then holds the text
    // "null", for example <NumBootPart>null</NumBootPart>.
    String sNumBootPartTag = "<NumBootPart>" + escapeXml(sNumBootPart) + "</NumBootPart>";

    //Log parameters
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName);
    // NumBootPart is emitted below but not among the values logged here.
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Blink = " + sBlink + " Action = " + sAction + " VDeviceName = " + sVDeviceName);

    //calling data area to get array disks command reply message
    sXML = "";
    sbXML = new StringBuffer(sXML);
    argV2 = new String[2];
    argV2[0] = "omacmd=getArrayDisksForVirtualDisk";
    // The OID is placed in the command unescaped, and "VirtualDiskOID=null" is sent when the
    // parameter is missing.
    argV2[1] = "VirtualDiskOID=" + sVDiskOID;
    // The array returned by AddInfoToargv, built from the request and the two arguments, is what
    // is sent, not the original two-element array.
    argV2 = new OMSMUtils().AddInfoToargv(httpServletRequest, argV2);
    strReturnValue = sendCmdToDA("ssda", argV2);
    sbXML.append(strReturnValue);
    // The buffer started empty, so sXML equals the reply text. A null reply becomes the text
    // "null".
    sXML = sbXML.toString();

    //Log Xml string
    _logger.write(9, "OMSM: " + this.getClass().getName() + ": getArrayDisksForVirtualDisk() executed.");

    //storing all parameter formatted in Xml string
    sExcXML = sControllerOIDTag + sControllerNameTag + sVDiskOIDTag + sVDiskNameTag + sVDeviceNameTag +
        sBlinkTag + sActionTag + sNumBootPartTag;


    // The reply comes first, then ControllerOID, ControllerName, VDiskOID, VDiskName, VDeviceName,
    // Blink, Action and NumBootPart, in that order.
    return sXML + sExcXML;
  }

  /**
   * Replaces &, <, >, " and ' with entities, examining each character once, so "O'Neil & Co"
   * becomes "O&apos;Neil &amp; Co". Any other character, including non-ASCII, is copied unchanged.
   * Null returns null.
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
