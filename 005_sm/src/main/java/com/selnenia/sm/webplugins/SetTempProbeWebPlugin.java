package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Set Temperature Probe Web Plugin
 *
 * This class manages the web client interface to the
 * settemps.xsl XSL file.
 *
 * @see OMSMDataAreaWebPlugin
 * @see OMALogging
 */
public class SetTempProbeWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor for the SetTempProbeWebPlugin. This sets the xsl file
     * that is used for displaying the data from this web plugin
     */
    public SetTempProbeWebPlugin() {
        xslDocument = "settemps.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    /**
     * Replaces "&" first so the entities added by the later replacements are not escaped again;
     * "a<b" becomes "a&lt;b". A null argument becomes the text "null", so an absent parameter
     * still yields an element.
     */
    private static String escapeXml(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }


    /**
     * This method obtains the information to update the appropriate xsl file
     * with
     *
     * @param request -
     *            HttpServletRequest object
     * @return this method returns the XML string for the settemps.xsl
     *         xsl file.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {

        String controllerOID = "";
        String enclosureOID = "";
        String xml = "";
        String channelOID = "";
        String actionXml = "";
        String controllerOIDXml = "";
        String nameXml = "";
        String channelOIDXml = "";
        String enclosureOIDXml = "";
        String action = "";
        String name = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " +
                "Retrieving parameters passed into webplugin");

        // Each value is null when the parameter is absent; the command arguments below then carry
        // the text "null", as in "EnclosureOID=null", while the echoed elements hold "null"
        // through escapeXml.
        controllerOID = request.getParameter("ControllerOID");
        enclosureOID = request.getParameter("EnclosureOID");
        channelOID = request.getParameter("ChannelOID");
        name = request.getParameter("Name");
        controllerOIDXml = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        nameXml = "<Name>" + escapeXml(name) + "</Name>";
        channelOIDXml = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
        enclosureOIDXml = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";

        action = request.getParameter("Action");
        actionXml = "<Action>" + escapeXml(action) + "</Action>";

        _logger.write(9, "OMSM: " + this.getClass().getName() +
                ": ControllerOID = " + controllerOID + ", ControllerName = " +
                name);

        _logger.write(9, "OMSM: " + this.getClass().getName() +
                ": ChannelOID = " + channelOID + ", EnclosureOID = " +
                enclosureOID);

        _logger.write(9, "OMSM: " + this.getClass().getName() +
                ": Action = " + action);

        CreateReturnLink(request, enclosureOID);

        /*
         * Query the enclosure details, then its temperature probes.
         *
         * The format is:(Note that the OMACmd needs to be first)
         * "ControllerOID='+controllerOID+'										<IdArg0>
         * EnclosureOID='+enclosureOID+'										<StringVal1>
         */

        String code = "";
        // details string
        String[] argv_1 = new String[3];
        argv_1[0] = "omacmd=getEnclosure";
        argv_1[1] = "ControllerOID=" + controllerOID;
        argv_1[2] = "EnclosureOID=" + enclosureOID;

        String details_string = sendCmdToDA("ssda",
                new OMSMUtils().AddInfoToargv(request, argv_1));

        // The probe query reuses the argument array; its third entry still holds the enclosure OID
        String[] argv = argv_1;
        // Overwriting the shared array works only because the enclosure query has already been
        // sent; moving this above that call would change the first command.
        argv[0] = "omacmd=getEnclosureTemperatureProbes";
        argv[1] = "EnclosureOID=" + enclosureOID;
        String[] argv_tmp = new OMSMUtils().AddInfoToargv(request, argv);

        details_string = details_string +
                sendCmdToDA("ssda", argv_tmp);

        // The agent replies come first, enclosure details then probes, followed by the echoed
        // request values that the stylesheet reads.
        xml += details_string +
                controllerOIDXml +
                nameXml +
                channelOIDXml +
                enclosureOIDXml +
                actionXml;

        return xml;
    }
}
