/*
 * Sets the stylesheet and help context for the rescan confirmation page; getXMLStringFromWebPlugin
 * only logs and returns null, supplying no XML of its own.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmRescanWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmRescanWebPlugin() {
        xslDocument = "rescan.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        return null;
    }
}
