package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements IWebPlugin interfaces for Controller Rescan confirmation Dialog
 */
public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmCtrlRescanWebPlugin() {
        super();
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
        sControllerID = httpServletRequest.getParameter("Action");

        //storing parameters into Xml string
        sXML = new StringBuffer("");
        sXML.append("<ControllerOID>");
        sXML.append(sControllerOID);
        sXML.append("</ControllerOID>");
        sXML.append("<ControllerName>");
        sXML.append(sControllerName);
        sXML.append("</ControllerName>");
        sXML.append("<Action>");
        sXML.append(sControllerID);
        sXML.append("</Action>");

        //Log Xml string
        _logger.write(9, "OMSM: " + this.getClass().getName() + " sXML = " + sXML.toString());

        return sXML.toString();
    }
}
