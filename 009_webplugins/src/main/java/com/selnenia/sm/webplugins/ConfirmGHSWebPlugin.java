/*
 * Builds the XML for a confirmation page about one array disk from request parameters alone. The
 * controller, enclosure, channel, disk, View and RetCode values are escaped and emitted as
 * elements, with RetCode last. No command is sent, and CreateReturnLink is called with the channel
 * OID before the XML is assembled.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmGHSWebPlugin() {
        this.xslDocument = "ghswarn.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Array";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sChannelOID = request.getParameter("ChannelOID");
        String sEnclosureOID = request.getParameter("EnclosureOID");
        String sView = request.getParameter("View");
        String sADiskName = request.getParameter("ADiskName");
        String sADiskOID = request.getParameter("ADiskOID");
        String sRetCode = request.getParameter("RetCode");
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerID + ", ControllerName = " + sControllerName);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ChannelOID=" + sChannelOID + ", EnclosureOID=" + sEnclosureOID);
        _logger.write(9, "OMSM: " + getClass().getName() + "ADiskName=" + sADiskName + "ADiskOID=" + sADiskOID + "RetCode=" + sRetCode);
        sXML = "";
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sChannelOIDXML = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
        String sEnclosureOIDXML = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sADiskNameXML = "<ADiskName>" + escapeXml(sADiskName) + "</ADiskName>";
        String sADiskOIDXML = "<ADiskOID>" + escapeXml(sADiskOID) + "</ADiskOID>";
        String sRetCodeXML = "<RetCode>" + escapeXml(sRetCode) + "</RetCode>";
        String sViewXML = "<View>" + escapeXml(sView) + "</View>";
        // This call receives the channel OID rather than the controller or disk OID, and its
        // return value does not go into the XML.
        CreateReturnLink(request, sChannelOID);
        
        // Elements are emitted in this order, with EnclosureOID before ChannelOID, regardless of
        // the order in which they were read.
        sXML = sXML + sControllerOIDXML + sEnclosureOIDXML + sChannelOIDXML + sControllerNameXML + sADiskNameXML + sADiskOIDXML + sViewXML;
        // RetCode is carried from the request as given, escaped like the rest, and placed after
        // View.
        sXML = sXML + sRetCodeXML;
        return sXML;
    }

    /**
     * & is replaced first so that the other entities survive; for example "\"x\"" becomes
     * "&quot;x&quot;". Null returns null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
