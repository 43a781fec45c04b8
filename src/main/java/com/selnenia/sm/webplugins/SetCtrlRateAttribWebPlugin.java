/*
 * Passes the request's controller OID, controller name, rate and action to the ctrlrate.xsl page
 * as four escaped elements, after logging and registering a return link for the controller. No
 * data-agent command is issued.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlRateAttribWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor
     */
    public SetCtrlRateAttribWebPlugin() {
        xslDocument = "ctrlrate.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String strArgsXml = "";

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Retrieving parameters passed into webplugin");

        String contOid = request.getParameter("ControllerOID");
        String contName = request.getParameter("ControllerName");
        String rate = request.getParameter("Rate");
        String action = request.getParameter("Action");
        // A parameter absent from the request yields the text null inside its element, because
        // toXmlText applies String.valueOf.
        String contOidNode = "<ControllerOID>" + toXmlText(contOid) + "</ControllerOID>";
        String contNameNode = "<ControllerName>" + toXmlText(contName) + "</ControllerName>";
        String rateNode = "<Rate>" + toXmlText(rate) + "</Rate>";
        String actionNode = "<Action>" + toXmlText(action) + "</Action>";

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": ControllerOID = " + contOid + ", ControllerName = " + contName);

        // create return link for when we return
        CreateReturnLink(request, contOid);

        // The elements are joined as bare siblings in the order OID, name, rate, action.
        strArgsXml = contOidNode + contNameNode + rateNode + actionNode;
        return strArgsXml;
    }

    /**
     * Escapes the five XML special characters one character at a time, e.g. x>y becomes x&gt;y.
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': escaped.append("&amp;"); break;
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&apos;"); break;
            default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
