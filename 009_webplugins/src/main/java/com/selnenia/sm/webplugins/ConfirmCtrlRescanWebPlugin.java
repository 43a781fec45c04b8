/*
 * Builds the XML for a controller rescan confirmation page: escaped ControllerOID, ControllerName
 * and Action elements, followed by a link to the previous page when one can be built. No command
 * is sent.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmCtrlRescanWebPlugin() {
        xslDocument = "ctrlscan.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sAction = request.getParameter("Action");
        sXML = "";
        // Each string extends the one before it, so sActionIDXML already holds all three elements.
        String sControllerIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = sControllerIDXML + "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sActionIDXML = sControllerNameXML + "<Action>" + escapeXml(sAction) + "</Action>";
        try{
        String tempXML = OMSMUtils.CreateLinkToPreviousPage(request, "false");
        sXML = sActionIDXML + tempXML;
        }
        catch(Exception exp)
        {
        // When building the link throws, the page falls back to the three elements alone.
        sXML = sActionIDXML;
        }
        _logger.write(9, "OMSM: " + getClass().getName() + " sXML = " + sXML);
        return sXML;
    }

    /**
     * Returning s here returns null, and the caller then embeds the text null in the element.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return s;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
