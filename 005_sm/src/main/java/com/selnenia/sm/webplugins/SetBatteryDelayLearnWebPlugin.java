package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This web plugin displays the battery informations.
 */
public class SetBatteryDelayLearnWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor.
     */
    public SetBatteryDelayLearnWebPlugin() {
        super();
        xslDocument = "setdelay.xsl";
    }

    /**
     * Returns an internal key for the help page for this web plugin.
     */
    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    /**
     * Returns the XML text that will be the input for the XSL stylesheet.
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Reads one battery of a controller through getBattery, then appends the controller OID,
        // name and battery OID as XML after the response.
        String errorString = "";
        String strControllerOID = "";
        String strName = "";
        String strControllerOIDXML = "";
        String strNameXML = "";
        String strBatteryOIDXML = "";
        String strBatteryOID = "";
        String strAction = "";

        /**
         * log that this method has been called
         */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Retrieving parameters passed into webplugin");

        /** Retrieve the battery parms */
        strControllerOID = (String) request.getParameter("ControllerOID");
        strName = (String) request.getParameter("Name");
        strBatteryOID = (String) request.getParameter("BatteryOID");
        strAction = (String) request.getParameter("Action");
        /** set-up the ControllerOID XML tags */
        strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";

        /** set-up the Name XML tags */
        strNameXML = "<Name>" + toXmlText(strName) + "</Name>";
        /** set-up the BatteryOID XML tags */
        strBatteryOIDXML = "<BatteryOID>" + toXmlText(strBatteryOID) + "</BatteryOID>";

        /** output debug String to describe the parameters */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": ControllerOID = " + strControllerOID + ", ControllerName = "
            + strName + ", BatteryOID = " + strBatteryOID + ", Action = "
            + strAction);

        // omacmd = getBattery
        String[] argv = new String[3];
        // The command name goes first, then the two OIDs. AddInfoToargv runs only after these
        // entries are filled, and its returned array is the one sent.
        argv[0] = "omacmd=getBattery";
        // ControllerOID
        argv[1] = "ControllerOID=" + strControllerOID;
        // Battery OID
        argv[2] = "BatteryOID=" + strBatteryOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        errorString += (sendCmdToDA("ssda", argv));
        /** append the parameter XML tags */
        errorString += strControllerOIDXML + strNameXML + strBatteryOIDXML;

        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": getBattery() executed. ");

        return errorString;
    }

    /**
     * Replaces <, >, &, " and ' with their XML entities. A null value becomes the text "null"
     * rather than an empty element.
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
