/*
 * Sends the setClearPRCCReportXml command for a controller and report type, then sends the browser
 * to the PRCC report page with a refresh flag. setDataFromForm builds the redirect URL first and
 * sends the command with ControllerOID and ReportType to "ssda". Whenever CheckForError returns
 * non-null, that message is returned instead of the redirect.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ClearReportWebPlugin extends OMSMSubmitWebPlugin
{


    public ClearReportWebPlugin()
    {
        super();
    }

    @Override
    public String getHelpContextName ( HttpServletRequest request )
    {
       return "Contrl";
    }

    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

    @Override
    public String getXMLStringFromWebPlugin ( HttpServletRequest request )
    {
        // Returns null; this submit plugin does its work in setDataFromForm.
        return null;
    }
    
    @Override
    public String setDataFromForm( HttpServletRequest request )
    {
        String sXML = "";
        String sResultXML = "";
        String sRedirectURL = "";
        
        _logger.write( 9, "OMSM: " + this.getClass().getName () + ": Retrieving parameters passed into webplugin" );
        
        //get information from the request
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String reportType = request.getParameter("ReportType");

       
        // Values are inserted as received. For example, ControllerOID 3 and ReportType 1 give a
        // query ending in
        // ControllerOID=3&ControllerName=...&ReportType=1&Refresh=true&help=cntkvsor.
        sRedirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.PRCCReportWebPlugin" +
                "&ControllerOID=" + controllerOID +
                "&ControllerName=" + controllerName +
                "&ReportType=" + reportType +
                "&Refresh=true" +
                "&help=cntkvsor";

        String[] theargv = new String[3];
        theargv[0] = "omacmd=setClearPRCCReportXml";
        theargv[1] =  "ControllerOID=" + controllerOID;
        theargv[2] =  "ReportType=" + reportType;
        
		// Add additional info needed for authentication to argv[]
		OMSMUtils param = new OMSMUtils();
		theargv = param.AddInfoToargv(request, theargv);

        // call DA Service
        sResultXML = sXML + sendCmdToDA("ssda", theargv);

        //check for error
        String sError = CheckForError (request, "No Action Called", sResultXML,
                "com.selnenia.sm.webplugins.ControllerInfoWebPlugin",controllerOID);
        // CheckForError receives a fixed action label plus ControllerInfoWebPlugin with the
        // controller OID, while success goes on to the report plugin instead.
        if (sError != null)
        {
            return sError;
        }
        
        return sRedirectURL;
    }

}
