package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Execute the "Set Available Spare Threshold" action in the agent, with the pciethreshold and pciecriticalthreshold values passed in
 * 
 */
public class SubmitAvailableSpareThresholdWebPlugin extends OMSMSubmitWebPlugin {

    /**
     * Get the minimum user rights required to see this page.
     * 
     * @return the required user rights
     */
    public int getRequiredUserRights() {
        return 1;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }
    
    /**
     * The web plugin method to execute the action in the agent and set up the values to be displayed by the browser
     * 
     * @param request  The servlet request we're processing
     * @return the error status if the action failed, otherwise the URL to return to
     */
    public String setDataFromForm(HttpServletRequest request) {
        String ret = "";
        String strErrSubmsg = "";
        // get parameter values
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String strPCIeThreshold = request.getParameter("pciethreshold");
        String strPCIeCriticalThreshold = request.getParameter("pciecriticalthreshold");
        String strOrigURL = request.getParameter("OrigURL");

        // Execute the action in the agent with the passed in threshold values
        String[] args = new String[3];
        args[0] = "omacmd=setavailablesparethreshold";
        // A missing parameter is not checked here; string concatenation sends it as the text
        // "null".
        args[1] = "pciessd=" + strPCIeThreshold;
        args[2] = "pciessdcritical=" + strPCIeCriticalThreshold;
        
        String[] argv = new OMSMUtils().AddInfoToargv(request, args);
        // ret is empty, so this is just the agent reply.
        String sReturnStr = ret + sendCmdToDA("ssda", argv);

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

        // checks return string from agent command for error code
        String sErrStatus = CheckForError(request, args[0], sReturnStr, StorageInfoWebPlugin.class
                .getName(), null);

        // if error contacting da/controller return submessage to be returned
        // back to user
        if (sErrStatus != null) {
            // A non-null status means the action failed, and it is returned instead of a URL.
            return sErrStatus;
        }

        // This default page is used only when no OrigURL was passed.
        String strReturnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";
        // OrigURL carries "!" in place of "&" so it can travel as one parameter value; "a=1!b=2"
        // becomes "a=1&b=2".
        if (null != strOrigURL)
            strReturnURL = strOrigURL.replaceAll("!", "&");
        return strReturnURL;
    }
}
