/*
 * Runs one storage-wide action chosen by the "Action" request parameter and returns the URL of the
 * page to show next. setDataFromForm maps "globalrescan", "enableSTS" and "disableSTS" to a data
 * agent command and sends it to the "ssda" agent. It passes the reply to CheckForError, and an
 * error URL from that check is returned in place of the default storage information page. The
 * class renders no page of its own, so getXMLStringFromWebPlugin returns null.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class StorageExecWebPlugin extends OMSMSubmitWebPlugin {

    /**
     * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
     */
    public String setDataFromForm(HttpServletRequest request) {

        String xml = "";
        String action = null;
        String url;
        // Starts as a one-element array holding an empty string, so CheckForError still gets a
        // command name when Action matches none of the three branches.
        String[] argv_withCmd = new String[1];
        String[] argv_withCmd_tmp = null;
        argv_withCmd[0] = "";


        // Default page to return to
        url = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        // retrieve pertinent data passed in through request parameters

        action = request.getParameter("Action");

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + action);

        // With no Action parameter, no command is sent and no error check is made; the default URL
        // is returned.
        if (action != null)
        {
            // Each branch builds a fresh one-element command array, lets AddInfoToargv add request
            // details, and appends the agent's reply to xml for the error check.
            if (action.equals("globalrescan")) {
                argv_withCmd = new String[1];
                argv_withCmd[0] = "omacmd=setCntrlGlobalRescan";
                argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
                xml += sendCmdToDA("ssda", argv_withCmd_tmp);
            }
            else if (action.equals("enableSTS")) {
                argv_withCmd = new String[1];
                argv_withCmd[0] = "omacmd=setEnclosureEnableSTS";
                argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
                xml += sendCmdToDA("ssda", argv_withCmd_tmp);
            }
            else if (action.equals("disableSTS")) {
                argv_withCmd = new String[1];
                argv_withCmd[0] = "omacmd=setEnclosureDisableSTS";
                argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
                xml += sendCmdToDA("ssda", argv_withCmd_tmp);
            }

            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            // A non-null result is the error page URL and replaces the default page.
            String errorUrl = CheckForError(request,argv_withCmd[0],xml,"com.selnenia.sm.webplugins.StorageInfoWebPlugin",null);
            if (errorUrl != null) {
                return errorUrl;
            }
        }

        return url;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }

    /**
     * @return The required user rights required by an individual to access
     *         this web plugin
     */
    public int getRequiredUserRights() {
        // Access level 1 is required to submit these actions.
        return 1;
    }

}
