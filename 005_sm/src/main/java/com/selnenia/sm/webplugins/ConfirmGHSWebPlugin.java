package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin {
  public ConfirmGHSWebPlugin() {
    super();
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

    strControllerOID = "<ControllerOID>" + strControllerOID + "</ControllerOID>";
    String strChannelOIDTag = "<ChannelOID>" + strChannelOID + "</ChannelOID>";
    strEnclosureOID = "<EnclosureOID>" + strEnclosureOID + "</EnclosureOID>";
    strControllerName = "<ControllerName>" + strControllerName + "</ControllerName>";
    strADiskName = "<ADiskName>" + strADiskName + "</ADiskName>";
    strADiskOID = "<ADiskOID>" + strADiskOID + "</ADiskOID>";
    strRetCode = "<RetCode>" + strRetCode + "</RetCode>";
    strView = "<View>" + strView + "</View>";

    CreateReturnLink(httpServletRequest, strChannelOID);
    sXML = strControllerOID + strEnclosureOID + strChannelOIDTag + strControllerName + strADiskName
        + strADiskOID + strView;

    sXML += strRetCode;

    return sXML;
  }
}
