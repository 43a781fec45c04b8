package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class TempInfoWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Gets the user rights required for this webplugin
     */
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * Gets the web plugin's XSL file.
     *
     * @return      the path from the classpath referencing the web plugin's
     * XSL file
     */
    public String getXSLPath()
    {
        return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }

    /**
     * Gets the context-sensitive help string.
     *
     * @param  request      HTTP request from the user that says what the context-sensitive help is.
     * @return      the help context or name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * Gets the application name associated with this web plugin
     */
    public String getApplicationName()
    {
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * Generates web plugin's XML data that is transformed by the web plugin's
     * XSL data.
     *
     * @param  request      HTTP request information from the user's browser
     * @return      an XML string containing the information formatted with
     * the required tags.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String cmdResultString = OMSMNotification.A_B_C_D("");
        String tempHeader = OMSMNotification.A_B_C_D("");
        String tempCloseHeader = OMSMNotification.A_B_C_D("");
        String cmdErrorString = OMSMNotification.A_B_C_D("");
        String statusString = OMSMNotification.A_B_C_D("");
        String descString = OMSMNotification.A_B_C_D("");
        String timeEnabledString = OMSMNotification.A_B_C_D("");
        String lastFailureTimeString = OMSMNotification.A_B_C_D("");
        String lastSuccessTimeString = OMSMNotification.A_B_C_D("");


        //clear the return link stack
        OMSMUtils.ClearReturnLinksStack(request);

        _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));


        //Grab the form data.
        String VDFqdd = request.getParameter(OMSMNotification.A_B_C_D(""));
        String PDFqdd = request.getParameter(OMSMNotification.A_B_C_D(""));
        String smFqdd = request.getParameter(OMSMNotification.A_B_C_D(""));
        String CTLFqdd = request.getParameter(OMSMNotification.A_B_C_D(""));

        String tagVDFqdd = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(VDFqdd) + OMSMNotification.A_B_C_D("");
        String tagPDFqdd = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(PDFqdd) + OMSMNotification.A_B_C_D("");
        String tagsmFqdd = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(smFqdd) + OMSMNotification.A_B_C_D("");
        String tagCTLFqdd = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(CTLFqdd) + OMSMNotification.A_B_C_D("");

        String[] argv2 = new String[2];
        argv2[0] = OMSMNotification.A_B_C_D("");
        argv2[1] = OMSMNotification.A_B_C_D("") + PDFqdd;

        //make sure the nexus flag is there
        argv2 = (new OMSMUtils()).AddInfoToargv(request, argv2);

        cmdResultString = cmdResultString + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);



        String[] argv3 = new String[3];

        argv3[0] = OMSMNotification.A_B_C_D("");
        argv3[1] = OMSMNotification.A_B_C_D("");
        argv3[2] = OMSMNotification.A_B_C_D("") + PDFqdd;

        //make sure the nexus flag is not there
        argv3 = (new OMSMUtils()).AddInfoToargvNoNexusFlag(request, argv3);

        // execute the command
        cmdResultString = cmdResultString + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv3);


        cmdResultString = cmdResultString + tagVDFqdd
        + tagCTLFqdd
        + tagPDFqdd
        + tagsmFqdd;


        return (cmdResultString);
    }

}
