/*
 * Clears a controller report. It sends setClearPRCCReportXml with the controller OID and report
 * type to the "ssda" agent. Unless CheckForError returns an error page, it redirects to the PRCC
 * report page with Refresh=true.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ClearReportWebPlugin extends OMSMSubmitWebPlugin
{

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    @Override
    public int getRequiredUserRights() {
        return 1;
    }
    
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request)
    {
        String responseBuffer = "";
        String controllerOIDtag = "";
        this._logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String reportType = request.getParameter("ReportType");
        // The return URL is built from the raw request values before the command is sent, so a
        // missing parameter appears in it as "null", for example ControllerName=null.
        String rtntarget = "./DataArea?plugin=com.selnenia.sm.webplugins.PRCCReportWebPlugin&" +
                "ControllerOID=" + controllerOID +
                "&ControllerName=" +
                controllerName +
                "&ReportType=" + reportType +
                "&Refresh=" + "true" +
                "&help=cntkvsor";

        // ControllerName is used only in the return URL; the clear command receives just the
        // controller OID and the report type.
        String arg0 = "omacmd=setClearPRCCReportXml";
        String arg1 = "ControllerOID=" + controllerOID;
        String arg2 = "ReportType=" + reportType;

        String[] argv = { arg0, arg1, arg2 };
        String[] argvfinal = new OMSMUtils().AddInfoToargv(request, argv);
        responseBuffer += sendCmdToDA("ssda", argvfinal);

        // Check for error.
        String errorPage = CheckForError(request, "No Action Called",
                responseBuffer, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",
                controllerOID);
        // CheckForError is given the controller information plugin and the controller OID. A
        // non-null page from it is returned instead of the report URL.
        if (errorPage != null)
        {
            return errorPage;
        }
                
        return rtntarget;
    }
}
