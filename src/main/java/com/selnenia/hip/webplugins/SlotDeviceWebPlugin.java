package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SlotDeviceWebPlugin extends OMADataAreaWebPlugin {

    /** Get the required user rights */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * get the corresponding xsl for slot device
     * 
     * @return String the corresponding xsl slot device
     */
    public String getXSLPath() {
        return getXSLDocPath("hip", "common", "slotdev.xsl");
    }

    /**
     * get the corresponding xml for slotdevice
     * 
     * @param req
     *            contains the slot id and oid for which
     *            xml related to slot device is required
     * @return String
     *         xml of the slot device followed by a Slot element
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        String result = "";

        sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=SlotsInformation",
                "operation=read"});

        String poid = req.getParameter("poid");
        String slotId = req.getParameter("slotid");

        // A missing poid is sent as an empty value rather than the text "null".
        result = sendCmdToDA("hipda", new String[] {
                "omacmd=getslotdevice", "poid=" + (poid != null ? poid : "")});

        // The Slot element follows the DA output so the stylesheet gets the slot's oid and id.
        // Both come from the request, so they are escaped.
        return (result + "<Slot oid=\"" + escapeXmlAttribute(poid) + "\" id=\"" + escapeXmlAttribute(slotId) + "\"/>");
    }

    /**
     * Escapes the five XML special characters for use inside a quoted attribute. For example,
     * a"b&c becomes a&quot;b&amp;c. A null value becomes the text "null" through String.valueOf.
     */
    private static String escapeXmlAttribute(String value) {
        String text = String.valueOf(value);
        // The capacity is only a starting size; the builder grows as escapes are appended.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
