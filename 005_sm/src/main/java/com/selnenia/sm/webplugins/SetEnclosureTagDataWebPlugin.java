package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This web plugin retrieves the required parameters from the SetEnclosureTagData for a
 * EnclosureOID object.
 * 
 * Parameters passed into this web plugin:
 * <ul>
 * <li>&lt;ControllerOID&gt;</li>
 * <li>&lt;EnclosureOID&gt;</li>
 * <li>&lt;ChannelOID&gt;</li>
 * <li>&lt;Name&gt;</li>
 * <li>&lt;Action&gt;</li>
 * </ul>
 */
public class SetEnclosureTagDataWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor.
     */
    public SetEnclosureTagDataWebPlugin() {
        super();
        xslDocument = "settag.xsl";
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
        // Fetches one enclosure through getEnclosure. The request identifiers are then appended as
        // escaped XML after the response.
        String errorString = "";

        String strControllerOID = "";
        String strName = "";
        String strChannelOID = "";
        String strEnclosureOID = "";
        String strAction = "";
        /**
         * log that this method has been called
         */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Retrieving parameters passed into webplugin");

        // Retrieve the enclosure parameters
        strControllerOID = (String) request.getParameter("ControllerOID");
        strEnclosureOID = (String) request.getParameter("EnclosureOID");
        strChannelOID = (String) request.getParameter("ChannelOID");
        strName = (String) request.getParameter("Name");
        /** set-up the ControllerOID XML tags */
        String strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";
        String strNameXML = "<Name>" + toXmlText(strName) + "</Name>";
        String strChannelOIDXML = "<ChannelOID>" + toXmlText(strChannelOID)
                + "</ChannelOID>";
        String strEnclosureOIDXML = "<EnclosureOID>" + toXmlText(strEnclosureOID)
                + "</EnclosureOID>";
        strAction = (String) request.getParameter("Action");

        /** output debug String to describe the parameters */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": ControllerOID = " + strControllerOID + ", ControllerName = "
            + strName);
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": ChannelOID = " + strChannelOID + ", EnclosureOID = "
            + strEnclosureOID);
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Action = " + strAction);

        // omacmd = getEnclosure
        String[] argv = new String[3];
        // getEnclosure receives only the controller and enclosure OIDs. ChannelOID and Name reach
        // the page only as XML elements.
        argv[0] = "omacmd=getEnclosure";
        // ControllerOID
        argv[1] = "ControllerOID=" + strControllerOID;
        // EnclosureOID
        argv[2] = "EnclosureOID=" + strEnclosureOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        errorString += (sendCmdToDA("ssda", argv));
        /** append the parameter XML tags */
        errorString += strControllerOIDXML + strNameXML + strChannelOIDXML
                + strEnclosureOIDXML;

        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": getEnclosure() executed. ");

        return errorString;

    }

    /**
     * Replaces <, >, &, " and ' with their XML entities so that a name cannot break the
     * surrounding element. For example, "A&B" becomes "A&amp;B", and null becomes "null".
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
} // class
