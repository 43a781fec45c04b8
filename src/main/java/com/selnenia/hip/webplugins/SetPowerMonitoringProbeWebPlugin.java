/*
 * Sets the UNC threshold of the power monitoring probe named by oid, or resets it to default,
 * through a setprobethreshold command on hipda. It then logs a feature-use entry and returns to
 * that probe's page.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPowerMonitoringProbeWebPlugin extends OMASubmitWebPlugin {	
    
    @Override
    public int getRequiredUserRights() {
        return 3;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request) {
        String UNCVal = request.getParameter("UNCVal");
        String threshsetting = request.getParameter("threshsetting");
        String oid = request.getParameter("oid");
        String ret = null;
        
        // With no threshsetting posted, nothing is changed, but the feature entry and redirect
        // still happen. Only the exact string default selects the reset; any other value sends
        // UNCVal as the threshold. No exception is caught in this method, so a failure from the
        // set check propagates to the caller.
        if (threshsetting != null) {
            if (threshsetting.compareTo("default") == 0) {
                String[] cmd = new String[3];
                cmd[0] = "omacmd=setprobethreshold";
                cmd[1] = "oid=" + oid;
                cmd[2] = "default=true";

                OMAWPUtil.checkForSetError(sendCmdToDA("hipda", cmd));
            } else {
                String[] cmd = new String[3];
                cmd[0] = "omacmd=setprobethreshold";
                cmd[1] = "oid=" + oid;
                cmd[2] = "UNCThreshold=" + UNCVal;

                OMAWPUtil.checkForSetError(sendCmdToDA("hipda", cmd));
            } 
        } 
        
        sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=PowerConsumption", "operation=write"});
        ret = "./DataArea?plugin=com.selnenia.hip.webplugins.PowerMonitoringProbeWebPlugin&oid=" + oid;

        return ret;
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }
}
