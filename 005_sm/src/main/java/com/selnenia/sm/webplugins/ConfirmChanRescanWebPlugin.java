/*
 * Builds the confirmation page for a channel rescan, rendered through chanscan.xsl, without
 * calling the data agent. It only escapes the ControllerOID, ChannelName, Action and ChannelOID
 * parameters into elements, in that order, and logs the assembled XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmChanRescanWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmChanRescanWebPlugin(){
        xslDocument = "chanscan.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sXML, sTemp, sError;

        sXML = "";
        sError = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sCHANNAME = request.getParameter("ChannelName");
        String sCHID = request.getParameter("ChannelOID");
        String sAction1 = request.getParameter("Action");

        sTemp = "";
        String sSSID = sTemp;

        sTemp = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sXML1 = sTemp;

        //append ChannelName
        sTemp = "<ChannelName>" + escapeXml(sCHANNAME) + "</ChannelName>";

        // These three steps append the ChannelName element after the ControllerOID element,
        // leaving sXML as the two joined.
        sXML = sXML1;
        sXML1 = sTemp;
        sXML += sXML1;

        //append Action
        sTemp = "<Action>" + escapeXml(sAction1) + "</Action>";

        sXML = sXML+sTemp;

        sTemp = "<ChannelOID>" + escapeXml(sCHID) + "</ChannelOID>";

        sXML = sXML+sTemp;

        _logger.write(9, "OMSM: " + this.getClass().getName() + " sXML = " + sXML);
        
        return sXML;
    }

    /**
     * Escapes character by character with the same five entities. A null value comes back as null
     * and is written as the text "null" in its element.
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
