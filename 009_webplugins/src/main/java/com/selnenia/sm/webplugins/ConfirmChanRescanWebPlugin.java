/*
 * Builds the XML for a channel rescan confirmation page by echoing ControllerOID, ChannelName,
 * Action and ChannelOID as escaped elements, in that order; no command is sent and no return link
 * is added.
 */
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
        // Each variable extends the one before it, so the final assignment to sXML holds all four
        // elements in sequence.
        String sControllerIDXML = "<ControllerOID>" + xmlEscape(sControllerOID) + "</ControllerOID>";
        String sChannelIDXML = sControllerIDXML + "<ChannelName>" + xmlEscape(sChannelName) + "</ChannelName>";
        String sActionIDXML = sChannelIDXML + "<Action>" + xmlEscape(sAction) + "</Action>";
        sXML = sActionIDXML + "<ChannelOID>" + xmlEscape(sChannelOID) + "</ChannelOID>";
        _logger.write(9, "OMSM: " + getClass().getName() + " sXML = " + sXML);
        return sXML;
    }

    /**
     * Null stays null and shows up as the text null inside the element; & is replaced before the
     * other characters so the entities they produce are not double-escaped.
     */
    private static String xmlEscape(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
