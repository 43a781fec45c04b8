/*
 * Gathers battery data for the setdelay.xsl page. It escapes ControllerOID, Name and BatteryOID
 * from the request into elements, sends one getBattery command to the ssda data agent for that
 * controller and battery, and returns the agent's reply followed by the three elements. Action is
 * read and logged but not placed in the XML.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetBatteryDelayLearnWebPlugin extends OMSMDataAreaWebPlugin {

    public SetBatteryDelayLearnWebPlugin() {
        xslDocument = "setdelay.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String strXml = "";
        String[] strArray;
        String strArrayXml = "";
        String strControllerOIDNode = "";
        String strControllerNameNode = "";
        String strBatteryOIDNode = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String contOid = request.getParameter("ControllerOID");
        String contName = request.getParameter("Name");
        String batteryOID = request.getParameter("BatteryOID");
        String action = request.getParameter("Action");
        strControllerOIDNode = "<ControllerOID>" + toXmlText(contOid) + "</ControllerOID>";
        strControllerNameNode = "<Name>" + toXmlText(contName) + "</Name>";
        strBatteryOIDNode = "<BatteryOID>" + toXmlText(batteryOID) + "</BatteryOID>";

        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": ControllerOID = " + contOid + ", ControllerName = " + contName
                + ", BatteryOID = " + batteryOID + ", Action = " + action);

        strArrayXml = "";

        // issue getBattery command to DAService
        strArray = new String[3];
        // The command arguments use the raw request values, not the escaped ones; a missing
        // parameter gives text such as BatteryOID=null.
        strArray[0] = "omacmd=getBattery";
        strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");
        strArray[2] = "BatteryOID=" + request.getParameter("BatteryOID");
        // The array is passed through OMSMUtils.AddInfoToargv with the request before it is sent.
        String[] strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        strArrayXml += sendCmdToDA("ssda", strArrayTemp);

        // put all xmls together
        strXml = strArrayXml + strControllerOIDNode + strControllerNameNode + strBatteryOIDNode;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getBattery() executed. ");

        return strXml;

    }

    /**
     * Replaces the five XML special characters with entities, e.g. 1<2 becomes 1&lt;2; null turns
     * into the text null.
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
