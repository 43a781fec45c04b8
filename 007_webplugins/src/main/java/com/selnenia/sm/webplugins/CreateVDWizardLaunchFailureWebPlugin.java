/*
 * Supplies a page with fixed settings and an XML fragment built from request parameters. The base
 * class OMADataAreaWebPlugin is given an XSL path, a help context name and an application name,
 * each built from OMSMNotification.A_B_C_D strings, plus a required user rights value of 1.
 * getXMLStringFromWebPlugin reads six request parameters, passes each through
 * CharConverter.xmlEscape, places it between two A_B_C_D strings and appends the pieces in a fixed
 * order. Nothing is read from a data adapter, so the output depends only on the request.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 *Webplugin for CreateVDWizardLaunchFailure
 *********************************************************************************
 */
public class CreateVDWizardLaunchFailureWebPlugin extends OMADataAreaWebPlugin
{
    /**
     * One logger from the OMALogging singleton, shared by all instances and used by the
     * constructor at level 9.
     */
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor
     */
    public CreateVDWizardLaunchFailureWebPlugin()
    {
        // Writes one level-9 log entry each time an instance is created.
        _log.write(9, OMSMNotification.A_B_C_D("") );

    } // end CreateVDWizardLaunchFailureWebPlugin

    /**
     * @return the xsl file
     */
    public String getXSLPath()
    {
        // The inherited getXSLDocPath resolves the path from three fixed A_B_C_D strings; the
        // request plays no part, so every call yields the same stylesheet.
        return getXSLDocPath(OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""));
    }

    /**
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        // The request is ignored; the same help context string is returned on every call.
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * @return the required user rights
     */
    public int getRequiredUserRights()
    {
        // Fixed value 1, returned for every caller whatever the request holds.
        return 1;
    }

    /**
     * @return the application name
     */
    public String getApplicationName()
    {
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * @param request
     * @return XML for this page
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // XML Tags
        String sTagVDWizardFailure = OMSMNotification.A_B_C_D("");
        String sTagVDWizardRC = OMSMNotification.A_B_C_D("");
        String sTagVDWizardPCIBusId = OMSMNotification.A_B_C_D("");
        String sTagVDWizardConnectorId = OMSMNotification.A_B_C_D("");
        String sTagVDWizardControllerGUID = OMSMNotification.A_B_C_D("");
        String sTagVDWizardProductName = OMSMNotification.A_B_C_D("");
        String sTagVDWizardControllerName = OMSMNotification.A_B_C_D("");
        String sTagVDWizardErrorCallback = OMSMNotification.A_B_C_D("");
        String sTagVDWizardLaunchError = OMSMNotification.A_B_C_D("");
        String sTagVDWizardDiverShortDes = OMSMNotification.A_B_C_D("");
        String sTagVDWizardUtilityDrivername = OMSMNotification.A_B_C_D("");
        String sTagVDWizardUtilitymessageTitle = OMSMNotification.A_B_C_D("");

        // The fragment starts from an A_B_C_D string, and each later += appends to it, so the
        // output order is the order of the append statements.
        String sXML = OMSMNotification.A_B_C_D("");

            // Input parameters
            String sInputVDWizardRC          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String sInputVDWizardPCIBusId          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String sInputVDWizardConnectorId          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String sInputVDWizardControllerGUID          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String sInputVDWizardProductName          = request.getParameter(OMSMNotification.A_B_C_D(""));
            String sUserName = request.getParameter(OMSMNotification.A_B_C_D(""));
            // Only the user name gets a fallback: getParameter returns null for an absent
            // parameter, and then an A_B_C_D string is used instead. The other five values go to
            // xmlEscape exactly as read, null included.
            if(sUserName == null){
            	sUserName = OMSMNotification.A_B_C_D("");
            }

            // Output Parameters
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputVDWizardRC) + OMSMNotification.A_B_C_D("") ;
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputVDWizardPCIBusId) + OMSMNotification.A_B_C_D("") ;
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputVDWizardConnectorId) + OMSMNotification.A_B_C_D("") ;
            // The product name is appended before the controller GUID, although the GUID was read
            // first; the output follows the append order, not the read order.
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputVDWizardProductName) + OMSMNotification.A_B_C_D("") ;
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sInputVDWizardControllerGUID) + OMSMNotification.A_B_C_D("") ;
            sXML += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(sUserName) + OMSMNotification.A_B_C_D("") ;

        // Returns the fragment directly, with no logging and no return-link call on this path.
        return sXML;
    }

} // end class CreateVDWizardLaunchFailureWebPlugin
