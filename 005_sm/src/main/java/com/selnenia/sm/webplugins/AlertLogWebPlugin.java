/*
 * Asks the "ssda" data agent for the alert log with a single getAlertLog command and wraps its
 * reply, as received, in <AlertLog><Path> elements. No XSL path is set and no request parameters
 * are read.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMAWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class AlertLogWebPlugin extends OMAWebPlugin {
    public int getRequiredUserRights() {
        return 1;
    }

    public String getXSLPath() {
        return "";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sENA = "";
        String sDSK = "";
        String[] argv;

        argv = new String[1];
        argv[0] = "omacmd=getAlertLog";

        sDSK = sendCmdToDA("ssda", argv);

        String sXML = "<AlertLog><Path>" + sDSK + "</Path></AlertLog>";

        return sXML;
    }
}
