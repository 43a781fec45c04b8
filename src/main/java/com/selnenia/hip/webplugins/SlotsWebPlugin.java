package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SlotsWebPlugin extends OMADataAreaWebPlugin {

    /**
     * Required user rights to access a webplugin
     */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * get XSL path for slots
     * 
     * @return String
     *          path of the slots xsl
     */
    public String getXSLPath() {
        return getXSLDocPath("hip", "common", "slots.xsl");
    }

    /**
     * return the xml which contains the list for slots odf
     * 
     * @param req
     *            http request
     *            
     * @return String
     *          xml which contains the list of slots
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        String result;

        // Tracking runs before the fetch, and its result is discarded.
        sendCmdToDA("hipda",
                new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=SlotsInformation", "operation=read"});

        String poid = req.getParameter("poid");
        // A missing poid is sent as an empty value rather than "null".
        result = sendCmdToDA("hipda", new String[] {
                "omacmd=getslotslist", "poid=" + (poid != null ? poid : "")});

        return result;
    }

}
