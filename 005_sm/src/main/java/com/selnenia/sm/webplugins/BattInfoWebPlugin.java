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
        sTemp = "<ControllerOID>" + sControllerID + "</ControllerOID>";
        String sADPT = sTemp;

        //append BatteryID
        sTemp = "<BatteryOID>" + sBTY1 + "</BatteryOID>";
        sBTY = sTemp;

        //build battery information

        // add in the ReturnTo Link
        CreateReturnLink(request, sControllerID);

        argv = new String[2];
        argv[0] = "omacmd=getBatteriesForController";
        argv[1] = "ControllerOID=" + sControllerID;
        
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argv);
        sXML = sDSK + sXML;

        sXML += sADPT;
        sXML += sBTY;

        return sXML;
    }

}
