/*
 * Builds the channel information page data rendered through chnlinfo.xsl. After registering a
 * return link for the channel, it asks the "ssda" data agent for the channel itself and then for
 * the enclosures on it. Both replies are joined in that order, followed by the escaped controller
 * and channel OIDs as ID and CHID elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin{

    public ChannelInfoWebPlugin(){
        super();
        xslDocument = "chnlinfo.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "chprin";
    }

    /**
     * Maps null to the literal text "null", which gives the same element content a null would
     * after concatenation, for example <ID>null</ID>.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sENA, sDSK, sXML, sTemp, sEnclosureName, sStatus, sDeviceType, sBackToKey, sBackToValue;
        String[] argv;

        sENA = "";
        sDSK = "";
        sXML = "";
        sTemp = "";
        sEnclosureName = "";
        sStatus = "";
        sDeviceType = "";
        sBackToKey = "";
        sBackToValue = "";

        String sControllerID = request.getParameter("ControllerOID");
        String sChannelID = request.getParameter("ChannelOID");

        // Elements here are named ID and CHID, not ControllerOID and ChannelOID.
        String sID = "<ID>" + escapeXml(sControllerID) + "</ID>";
        String sCHID = "<CHID>" + escapeXml(sChannelID) + "</CHID>";

        // add in the ReturnTo Link
        CreateReturnLink(request, sChannelID);
        
        argv = new String[3];
        argv[0] = "omacmd=getChannel";
        argv[1] = "ControllerOID=" + sControllerID;
        argv[2] = "ChannelOID=" + sChannelID;

        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // sXML starts empty, so after the first call it holds only the channel reply; the
        // enclosure reply is appended after it below.
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argv);
        sXML = sDSK + sXML;

        argv = new String[2];
        argv[0] = "omacmd=getEnclosuresForChannel";
        argv[1] = "ChannelOID=" + sChannelID;
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argv);
        sXML = sDSK + sXML;

        sXML += sID;
        sXML += sCHID;

        return sXML;
    }

}
