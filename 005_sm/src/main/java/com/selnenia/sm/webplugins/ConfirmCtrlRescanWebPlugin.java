/*
 * Builds the XML fragment for the controller rescan confirmation dialog from three request
 * parameters, without calling the data area. The constructor sets the stylesheet applied to this
 * XML. getXMLStringFromWebPlugin returns three sibling elements, ControllerOID, ControllerName and
 * Action, in that order, and passes each value through escapeXml first.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements IWebPlugin interfaces for Controller Rescan confirmation Dialog
 */
public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmCtrlRescanWebPlugin() {
        super();
        // Assigned after super(), so this stylesheet name replaces any value the base constructor
        // put in the inherited field.
        xslDocument = "ctrlscan.xsl";
    }

    public String getHelpContextName(HttpServletRequest httpServletRequest) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest httpServletRequest) {
        String sControllerOID = null;
        String sControllerName = null;
        String sControllerID = null;

        StringBuffer sXML;

        //Log entering this class.
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        //getting parameters from previous form
        sControllerOID = httpServletRequest.getParameter("ControllerOID");
        sControllerName = httpServletRequest.getParameter("ControllerName");
        // The Action parameter is held in sControllerID and written under the Action tag. A
        // missing parameter gives null, which escapeXml passes through and append writes as the
        // text "null", giving <Action>null</Action>.
        sControllerID = httpServletRequest.getParameter("Action");

        //storing parameters into Xml string
        sXML = new StringBuffer("");
        sXML.append("<ControllerOID>");
        sXML.append(escapeXml(sControllerOID));
        sXML.append("</ControllerOID>");
        sXML.append("<ControllerName>");
        sXML.append(escapeXml(sControllerName));
        sXML.append("</ControllerName>");
        sXML.append("<Action>");
        sXML.append(escapeXml(sControllerID));
        sXML.append("</Action>");

        //Log Xml string
        _logger.write(9, "OMSM: " + this.getClass().getName() + " sXML = " + sXML.toString());

        return sXML.toString();
    }

    /**
     * Replaces the five XML special characters with entities in one pass, so "a<b&c" becomes
     * "a&lt;b&amp;c". Each input character is examined once, so an existing "&amp;" is escaped
     * again to "&amp;amp;". Null input returns null rather than an empty string.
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
