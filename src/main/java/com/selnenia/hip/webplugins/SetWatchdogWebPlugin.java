package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetWatchdogWebPlugin extends OMASubmitWebPlugin {

    /**
     * this method has been overridden to get the required user rights
     */
    public int getRequiredUserRights() {
        // Returns 7, above the 3 used by the probe threshold plugins.
        return 7;
    }

    /**
     * not used by this plugin
     * 
     * @param req
     *            ignored
     * 
     * @return String
     *         always null
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        return null;
    }

    /**
     * set watchdog properties from the web form
     * 
     * @param req
     *            this contains the parameters defined in watchdog html
     * 
     * @return String
     *         returns the path of the auto recovery page
     */
    public String setDataFromForm(HttpServletRequest req) {

        String action = req.getParameter("action1");
        String timer = req.getParameter("timer");
        String oid = req.getParameter("oid");

        // The requester's remote host is sent along with the settings. Only this command's result
        // goes through checkForSetError; the tracking call after it is not checked.
        OMAWPUtil.checkForSetError(sendCmdToDA("hipda",
                new String[] {"omacmd=setwdogprops", "Settings=" + action, "ExpiryTime=" + timer, "oid=" + oid,
                        "IpAddr=" + req.getRemoteHost()}));
        sendCmdToDA("hipda",
                new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=AutoRecovery", "operation=write"});
        // Unlike the probe plugins, this redirect carries no oid.
        return "./DataArea?plugin=com.selnenia.hip.webplugins.WatchdogWebPlugin&help=AutoRecovery&app=hip";
    }

}
