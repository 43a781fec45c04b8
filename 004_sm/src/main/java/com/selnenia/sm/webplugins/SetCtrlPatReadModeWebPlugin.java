/*
 * Builds the XML for the ctrlsprm.xsl page that sets a controller's patrol read mode. It reads
 * five request parameters, escapes each into its own element, logs the raw values at level 9,
 * registers a return link for the controller and returns the five elements joined in a fixed
 * order. No command is sent to the data agent, so the page sees only what the request supplied.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlPatReadModeWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor
     */
    public SetCtrlPatReadModeWebPlugin() {
        // Stylesheet name stored in the inherited xslDocument field, set once per instance.
        xslDocument = "ctrlsprm.xsl";
    }

    // --------------------------------------------------------------------------
    // Get the help context name for this web plugin.
    //
    // Returns:
    // - String name of the help context.
    //
    // --------------------------------------------------------------------------
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    // --------------------------------------------------------------------------
    //
    // Description: Get the data from the web plugin as a string.
    //
    // Returns:
    // - String holding the plugin xml.
    //
    // --------------------------------------------------------------------------
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {

        // Values from the request
        String controllerOID;
        String controllerName;
        String action;
        String patrolReadModeMask;
        String patrolReadMode;

        // Nodes we are going to pass into the xml stream
        String controllerOIDNode;
        String controllerNameNode;
        String actionNode;
        String patrolReadModeMaskNode;
        String patrolReadModeNode;

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Retrieving parameters passed into webplugin");

        // Retrieve data from the request
        controllerOID = request.getParameter("ControllerOID");
        controllerName = request.getParameter("ControllerName");
        action = request.getParameter("Action");
        patrolReadModeMask = request.getParameter("PatrolReadModeMask");
        patrolReadMode = request.getParameter("PatrolReadMode");
        // Each value goes through toXmlText, so a parameter missing from the request becomes the
        // literal text null rather than an empty element, e.g. no Action gives
        // <Action>null</Action>.
        controllerOIDNode = "<ControllerOID>" + toXmlText(controllerOID) + "</ControllerOID>";
        controllerNameNode = "<ControllerName>" + toXmlText(controllerName) + "</ControllerName>";
        actionNode = "<Action>" + toXmlText(action) + "</Action>";
        patrolReadModeMaskNode = "<PatrolReadModeMask>" + toXmlText(patrolReadModeMask) + "</PatrolReadModeMask>";
        patrolReadModeNode = "<PatrolReadMode>" + toXmlText(patrolReadMode) + "</PatrolReadMode>";

        // These log lines use the raw, unescaped request values, not the XML nodes built above.
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Action = " + action + ": PatrolReadMask = " + patrolReadModeMask);
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": PatrolReadMode = " + patrolReadMode);

        // create return link for when we return
        CreateReturnLink(request, controllerOID);

        // put all xmls together
        return controllerOIDNode + controllerNameNode + actionNode + patrolReadModeMaskNode + patrolReadModeNode;
    }

    /**
     * Copies the text character by character and replaces the five XML special characters with
     * entities so request text can sit inside an element, e.g. a&b<c becomes a&amp;b&lt;c. A null
     * value becomes the string null through String.valueOf, and the buffer grows past its initial
     * length as entities are added.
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
