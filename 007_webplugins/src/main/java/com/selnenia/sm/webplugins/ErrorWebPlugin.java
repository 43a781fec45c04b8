package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ErrorWebPlugin extends OMADataAreaWebPlugin
{
    //Returns the required user rights that a user must have to execute this dataArea web plugin.
    public int getRequiredUserRights() {
        return 1;
    }

    // Looks up and returns the correct xsl file used to transform the returned xml document from this webplugin.
    public String getXSLPath() {
        return (getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("dopoll"), OMSMNotification.A_B_C_D("")));
    }

    /**
     * Main function that gets called during the generation of the xml document.
     * this function returns the xml document sent to the browser
     * @param ir Holds all the information about the request sent to the server
     * @return A string that represents the concatenated xml document
     */

    public String getXMLStringFromWebPlugin(HttpServletRequest ir) {
        String lastPage;
        String strConstant;

        lastPage = ir.getParameter(OMSMNotification.A_B_C_D("CabiQk"));
        if (lastPage == null) {
            lastPage = OMSMNotification.A_B_C_D("");
        }

        String strErrorMessage = (String) ir.getSession().getAttribute(lastPage);
        String strdateTime = ir.getParameter(OMSMNotification.A_B_C_D(""));

        strConstant = OMSMNotification.A_B_C_D("=DdapRj:") + strErrorMessage + OMSMNotification.A_B_C_D("=/AchoSi7");

        strConstant += OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strdateTime) + OMSMNotification.A_B_C_D("");

        return (strConstant);
    }
}
