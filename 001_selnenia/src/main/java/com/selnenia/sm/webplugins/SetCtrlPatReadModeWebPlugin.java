package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlPatReadModeWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor for SetCtrlPatReadModeWebPlugin Object
     * 
     */
    public SetCtrlPatReadModeWebPlugin() {
        xslDocument = "ctrlsprm.xsl";
    }

    /**
     * Returns Context name for help
     * 
     * @param request
     * @return The Help Context Name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    /**
     * Get the XML string from the HTTP request
     * 
     * @param request The servlet request we're processing
     * @return an XML string from the servlet request
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String xmlStr;

        // get parameter values
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String strControllerOID = request.getParameter("ControllerOID");
        String strControllerName = request.getParameter("ControllerName");
        String strAction = request.getParameter("Action");
        String strPatrolReadModeMask = request.getParameter("PatrolReadModeMask");
        String strPatrolReadMode = request.getParameter("PatrolReadMode");
        String strOrigURL = request.getParameter("OrigUrl");

        // create xml structure from parameter values
        String strControllerOID_Tag = "<" + "ControllerOID>" + escapeXml(strControllerOID) + "</" + "ControllerOID" + ">";
        String strControllerName_Tag = "<" + "ControllerName>" + escapeXml(strControllerName) + "</" + "ControllerName" + ">";
        String strAction_Tag = "<" + "Action>" + escapeXml(strAction) + "</" + "Action" + ">";
        String strPatrolReadModeMask_Tag = "<" + "PatrolReadModeMask>" + escapeXml(strPatrolReadModeMask) + "</" + "PatrolReadModeMask>";
        String strPatrolReadMode_Tag = "<" + "PatrolReadMode>" + escapeXml(strPatrolReadMode) + "</" + "PatrolReadMode>";
        String strOrigURL_Tag = "<" + "OrigUrl>" + escapeXml(strOrigURL) + "</" + "OrigUrl>";

        // log that the parameter values have been retrieved
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID
                + ", ControllerName = " + strControllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + strAction + ": PatrolReadMask = "
                + strPatrolReadModeMask);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": PatrolReadMode = " + strPatrolReadMode);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": OrigUrl = " + strOrigURL);

        // create link back for return to non-java presentation
        CreateReturnLink(request, strControllerOID);

        // create DataArea xml string to return to the main web plugin
        xmlStr = strControllerOID_Tag + strControllerName_Tag + strAction_Tag + strPatrolReadModeMask_Tag
                + strPatrolReadMode_Tag + strOrigURL_Tag;

        // append the back link
        xmlStr = xmlStr + backToLink("", request);

        return xmlStr;
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
