package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

/**
 * Patrol read mode page. It sends no command to the data agent and only echoes the request
 * parameters for ctrlsprm.xsl.
 */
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
        // The whole result is built from request parameters, so it does not change with controller
        // state.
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
        String strControllerOID_Tag = "<" + "ControllerOID>" + CharConverter.xmlEscape(strControllerOID) + "</" + "ControllerOID" + ">";
        String strControllerName_Tag = "<" + "ControllerName>" + CharConverter.xmlEscape(strControllerName) + "</" + "ControllerName" + ">";
        String strAction_Tag = "<" + "Action>" + CharConverter.xmlEscape(strAction) + "</" + "Action" + ">";
        // The mask and the mode are passed through as received strings. Nothing here parses them
        // or checks their range.
        String strPatrolReadModeMask_Tag = "<" + "PatrolReadModeMask>" + CharConverter.xmlEscape(strPatrolReadModeMask) + "</" + "PatrolReadModeMask>";
        String strPatrolReadMode_Tag = "<" + "PatrolReadMode>" + CharConverter.xmlEscape(strPatrolReadMode) + "</" + "PatrolReadMode>";
        String strOrigURL_Tag = "<" + "OrigUrl>" + CharConverter.xmlEscape(strOrigURL) + "</" + "OrigUrl>";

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

        // The order is the six echoed elements followed by the back link.
        return xmlStr;
    }
}
