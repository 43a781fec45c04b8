/*
 * Produces XML for a fan view from the controller ID, enclosure number and name taken from the
 * request. It runs two DA queries keyed by the enclosure number, concatenates their replies, and
 * then appends three XML-escaped parameter fragments. The remaining methods return fixed values:
 * user rights level 1, an XSL path, a help context and an application name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class FanInfoWebPlugin extends OMADataAreaWebPlugin {
    private static final OMALogging _log = OMALogging.getInstance();
    /**
     * Returns the same rights level for every request.
     */
    public int getRequiredUserRights() {
        return 1;
    }

    // Looks up and returns the correct xsl file used to transform the returned xml document from this webplugin.
    public String getXSLPath() {
        return (getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")));
    }

    //Needed to provide context sensitive help
    public String getHelpContextName(HttpServletRequest ir) {
        return (OMSMNotification.A_B_C_D(""));
    }

    // Looks up and returns the application specific name
    public String getApplicationName() {
        return (OMSMNotification.A_B_C_D(""));
    }

    /**
     * The output order is the first DA reply, then the second reply, then the fragments A, C, B.
     * That is controller ID, name, then enclosure number.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest ir) {
        String xmlString = OMSMNotification.A_B_C_D("");
        String propsFileName = OMSMNotification.A_B_C_D("");
        String virdisk1;
        String btnName;
        String btnControllerID;
        String btnEnclosureNo;



        // The raw enclosure number is concatenated into both DA argument arrays. The escaped
        // copies are used only in the trailing XML fragments.
        btnControllerID = ir.getParameter(OMSMNotification.A_B_C_D(""));
        btnEnclosureNo = ir.getParameter(OMSMNotification.A_B_C_D(""));
        btnName = ir.getParameter(OMSMNotification.A_B_C_D(""));

        String ParmA = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnControllerID) + OMSMNotification.A_B_C_D("");
        String ParmB = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnEnclosureNo) + OMSMNotification.A_B_C_D("");
        String ParmC = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnName) + OMSMNotification.A_B_C_D("");

        // DA query with the standard argument list
        String[] saOMSTORDACommand = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + btnEnclosureNo};
        // The first query sends a two-entry array through AddInfoToargv.
        virdisk1 = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSTORDACommand));
        xmlString += virdisk1;

        // DA query without the nexus flag
        String[] saOMSTORDACommand2 = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + btnEnclosureNo};
        // Besides the command name, this query differs from the first in its helper method and an
        // extra middle entry, which makes a three-entry array.
        virdisk1 = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargvNoNexusFlag(ir, saOMSTORDACommand2));
        xmlString += virdisk1;

        // No separator or wrapper is added, so the fragments directly follow the second reply.
        return (xmlString + ParmA + ParmC + ParmB);

    }

}
