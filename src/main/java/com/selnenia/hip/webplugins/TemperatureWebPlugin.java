/*
 * Reads one temperature probe object by its oid from hipda for the threshold edit view, then
 * records a feature-tracking read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class TemperatureWebPlugin extends OMADataAreaWebPlugin {

    public int getRequiredUserRights() {
        return 3;    // required user rights to access a webplugin
    }

    public String getXSLPath() {
        return getXSLDocPath("hip", "common", "EditTemp.xsl");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        String result = "";
        String oid = "1"; // Temperature probe OID
        String poid = "2"; // Parent OID of the temperature probe

        // The defaults survive only if reading the request throws, e.g. when unitTest passes a
        // null request; a request lacking oid gives null instead.
        try {
            oid = req.getParameter("oid");
            poid = req.getParameter("poid");
        } catch (Exception exp) {
            // Use defaults
        }

        result = sendCmdToDA("hipda", new String[] {
                "omacmd=getobjbyoid", "oid=" + oid});

        sendCmdToDA("hipda", new String[] {
                "omacmd=featuretrackinstance", "interface=GUI", "featurename=TemperatureProbesInformation", "operation=read"});

        return result;
    }

    public static void unitTest(String[] args) {
        TemperatureWebPlugin wp = new TemperatureWebPlugin();
        System.out.println(wp.getXMLStringFromWebPlugin(null));
    }
}
