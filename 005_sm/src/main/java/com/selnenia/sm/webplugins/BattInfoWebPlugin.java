/*
 * Builds the battery information page data rendered through btryinfo.xsl. It registers a return
 * link for the controller and asks the "ssda" data agent for the batteries of the controller given
 * by ControllerOID. It then appends escaped ControllerOID and BatteryOID elements after the reply.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class BattInfoWebPlugin extends OMSMDataAreaWebPlugin{
    public BattInfoWebPlugin(){
        xslDocument = "btryinfo.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        String sENA, sDSK, sXML, sBatteryOID, sTemp, sBTY;
        String[] argv;

        sENA = "";
        sDSK = "";
        sXML = "";
        sTemp = "";
        sBTY = "";
        sBatteryOID = "";

        String sControllerID = request.getParameter("ControllerOID");
        String sBTY1 = request.getParameter("BatteryOID");
        String sAction = request.getParameter("Action");


        //append ControllerOID
        sTemp = "<ControllerOID>" + escapeXml(sControllerID) + "</ControllerOID>";
        String sADPT = sTemp;

        //append BatteryID
        sTemp = "<BatteryOID>" + escapeXml(sBTY1) + "</BatteryOID>";
        sBTY = sTemp;

        //build battery information

        // add in the ReturnTo Link
        CreateReturnLink(request, sControllerID);

        // The command lists batteries for the whole controller; BatteryOID is not sent to the
        // agent and is only appended as an element.
        argv = new String[2];
        argv[0] = "omacmd=getBatteriesForController";
        argv[1] = "ControllerOID=" + sControllerID;
        
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // sXML is still empty, so the result starts with the agent reply.
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argv);
        sXML = sDSK + sXML;

        sXML += sADPT;
        sXML += sBTY;

        return sXML;
    }

    /**
     * Null is returned as null, so a missing parameter appears as the text "null" inside its
     * element.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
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

}
