package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SlotWebPlugin extends OMADataAreaWebPlugin {

    /** Get the required user rights */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * this function returns the xsl file for slots 
     * 
     * @return String
     *          path to the xsl file
     */
    public String getXSLPath() {
        return getXSLDocPath("hip", "common", "slot.xsl");
    }

    /**
     * this function returns the xml for slot
     * 
     * @param req
     *            contains the appropriate parameter
     *            to fetch the xml (oid)
     * @return String
     *            xml corresponding to slot
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        String result;
        String temp;

        // Get the slot information and the slot devices

        String oid = req.getParameter("oid");
        // Slot info comes first and the device list is appended after it, so the output keeps that
        // order. A missing oid is sent as empty.
        result = sendCmdToDA("hipda",
                new String[] {"omacmd=getslotinfo", "oid=" + (oid != null ? oid : "")});
        temp = sendCmdToDA("hipda", new String[] {
                "omacmd=getslotdevice", "poid=" + (oid != null ? oid : "")});

        result += temp;

        // Tracking runs after both fetches, and its result is discarded.
        sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=SlotsInformation",
                "operation=read"});

        return result;
    }
}
