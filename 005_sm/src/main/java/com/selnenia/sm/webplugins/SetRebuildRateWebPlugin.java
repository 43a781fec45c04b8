package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This web plugin retrieves the required parameters from the SetRebuildRate for a
 * controller.
 * 
 * Parameters passed into this web plugin:
 * <ul>
 * <li>&lt;ControllerOID&gt;</li>
 * <li>&lt;ControllerName&gt;</li>
 * <li>&lt;RebuildRate&gt;</li>
 * </ul>
 */
public class SetRebuildRateWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor.
     */
    public SetRebuildRateWebPlugin() {
        super();
        xslDocument = "rbldrate.xsl";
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
        // Sends no command. It returns the controller OID, name and rebuild rate as escaped XML
        // elements and sets the return link.
        String errorString = "";
        String strControllerOID = "";
        String strRebuildRate = "";

        /**
         * log that this method has been called
         */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Retrieving parameters passed into webplugin");

        // Retrieve the controller parameters
        strControllerOID = (String) request.getParameter("ControllerOID");
        String strControllerName = (String) request
            .getParameter("ControllerName");
        /** RebuildRate */
        strRebuildRate = (String) request.getParameter("RebuildRate");
        /** set-up the ControllerOID XML tags */
        String strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";
        String strControllerNameXML = "<ControllerName>" + toXmlText(strControllerName)
                + "</ControllerName>";
        // The element is spelled Rebuildrate, unlike the RebuildRate request parameter. Whatever
        // reads this XML has to use that spelling.
        String strRebuildRateXML = "<Rebuildrate>" + toXmlText(strRebuildRate)
                + "</Rebuildrate>";

        /** output debug String to describe the parameters */
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": ControllerOID = " + strControllerOID + ", ControllerName = "
            + strControllerName);
        // Set return link
        CreateReturnLink(request, strControllerOID);

        errorString = strControllerOIDXML + strControllerNameXML
                + strRebuildRateXML;

        return errorString;
    }

    /**
     * Replaces <, >, &, " and ' with their XML entities. A null value becomes the text "null".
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
