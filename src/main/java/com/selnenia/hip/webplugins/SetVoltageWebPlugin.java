/*
 * Sets a voltage probe's thresholds from a form and returns that probe's page. When threshsetting
 * is "default" the probe named by oid is reset to default thresholds; any other value sends the
 * given upper and lower non-critical values, and with no threshsetting nothing is set. Each set
 * reply goes to OMAWPUtil.checkForSetError, and a feature-tracking write is sent in every case.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin to set the voltage probe thresholds
 */

public class SetVoltageWebPlugin extends OMASubmitWebPlugin {

    public int getRequiredUserRights() {
        return 3;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        return null;
    }

    public String setDataFromForm(HttpServletRequest req) {

        String LNCVal = req.getParameter("LNCVal");
        String UNCVal = req.getParameter("UNCVal");
        String threshSetting = req.getParameter("threshsetting");
        String oid = req.getParameter("oid");
        String poid = req.getParameter("poid");
        String retVal = null;

        if (threshSetting != null) {
            if (threshSetting.compareTo("default") == 0) {
                OMAWPUtil.checkForSetError(sendCmdToDA("hipda",
                        new String[] {"omacmd=setprobethreshold", "oid=" + oid, "default=true"}));
            } else {
                OMAWPUtil.checkForSetError(sendCmdToDA("hipda", new String[] {
                        "omacmd=setprobethreshold", "oid=" + oid, "UNCThreshold=" + UNCVal, "LNCThreshold=" + LNCVal}));
            }
        }

        sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI",
                "featurename=VoltageProbesInformation", "operation=write"});
        // The URL echoes oid and poid as received, so the view reopens on the same probe.
        return "./DataArea?plugin=com.selnenia.hip.webplugins.VoltageWebPlugin&oid=" + oid + "&poid=" + poid;
    }
}
