package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmChanRescanWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmChanRescanWebPlugin() {
        xslDocument = "chanscan.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sChannelName = request.getParameter("ChannelName");
        String sChannelOID = request.getParameter("ChannelOID");
        String sAction = request.getParameter("Action");
        sXML = "";
        String sControllerIDXML = "<ControllerOID>" + sControllerOID + "</ControllerOID>";
        String sChannelIDXML = sControllerIDXML + "<ChannelName>" + sChannelName + "</ChannelName>";
        String sActionIDXML = sChannelIDXML + "<Action>" + sAction + "</Action>";
        sXML = sActionIDXML + "<ChannelOID>" + sChannelOID + "</ChannelOID>";
        _logger.write(9, "OMSM: " + getClass().getName() + " sXML = " + sXML);
        return sXML;
    }
}
