/*
 * Carries out a battery action submitted from a form and returns the URL of the page to show next.
 * Action "1" sends setBatteryRecondition, "2" sends setBatteryStartLearn and "4" sends
 * setBatteryDelayLearn with Days and Hours. Each goes to the "ssda" data agent with the request
 * info added by AddInfoToargv. After each command, CheckForError may produce an error page, which
 * is returned instead. Otherwise, and for any other Action value, the result is a DataArea URL
 * back to BattInfoWebPlugin for the same controller and battery.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class BatteryExecuteActionWebPlugin extends OMSMSubmitWebPlugin{

    public int getRequiredUserRights() {
        return 1;
    }
    
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        return null;
    }

    public String setDataFromForm(HttpServletRequest request){
        String sAction, sBTY, sDay, sDays, sHours, sTemp, sXML, sError, sENA, sDSK;
        String[] argv, argvFull;

        sTemp = "";
        sXML = "";
        sENA = "";
        sBTY = "";
        sAction = "";
        sDays = "";
        sDay = "";
        sHours = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sBTY2 = request.getParameter("BatteryOID");
        String sAction1 = request.getParameter("Action");
        String sDay1 = request.getParameter("Hours");
        String sDays1 = request.getParameter("Days");

        //append ControllerID
        sTemp = "<ControllerOID>" + sControllerID + "</ControllerOID>";
        String sADPT1 = sTemp;

        //append BatteryID
        sTemp = "<BatteryOID>" + sBTY2 + "</BatteryOID>";
        String sBTY3 = sTemp;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerID + ", BatteryOID = " + sBTY2 + ", Action = " + sAction1 + ", Hours = " + sDay1 + ", Days = " + sDays1);


        // Action is required, because equals is called on it directly; a request without it throws
        // NullPointerException before any command is sent. Values other than "1", "2" and "4" send
        // nothing and go straight to the forward path.
        if (sAction1.equals("1")) {
            //call recondition battery
            argv = new String[2];
            argv[0] = "omacmd=setBatteryRecondition";
            argv[1] = "BatteryOID=" + sBTY2;

            // The short argv is kept so that CheckForError receives the bare command name in
            // argv[0]. The agent receives argvFull, which includes the added request info.
            argvFull = new OMSMUtils().AddInfoToargv(request, argv);
            sDSK = sXML;
            sXML = sendCmdToDA("ssda", argvFull);
            sXML = sDSK + sXML;

            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            // A non-null result is returned in place of the forward path. The battery info plugin
            // name and controller OID are passed along with the command and the reply.
            sError = CheckForError(request, argv[0], sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sControllerID);
            if (sError != null)
                return sError;

        } else if (sAction1.equals("2")) {
            //call start learn battery
            argv = new String[2];
            argv[0] = "omacmd=setBatteryStartLearn";
            argv[1] = "BatteryOID=" + sBTY2;

            argvFull = new OMSMUtils().AddInfoToargv(request, argv);
            sDSK = sXML;
            sXML = sendCmdToDA("ssda", argvFull);
            sXML = sDSK + sXML;

            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
            
            sError = CheckForError(request, argv[0], sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sControllerID);
            if (sError != null)
                return sError;

        } else if (sAction1.equals("4")) {
            //call delay learn battery

            argv = new String[4];
            argv[0] = "omacmd=setBatteryDelayLearn";
            argv[1] = "BatteryOID=" + sBTY2;
            // Days and Hours are passed through as received, with Hours taken from sDay1. A
            // missing value is sent as "Days=null" or "Hours=null".
            argv[2] = "Days=" + sDays1;
            argv[3] = "Hours=" + sDay1;

            argvFull = new OMSMUtils().AddInfoToargv(request, argv);
            sDSK = sXML;
            sXML = sendCmdToDA("ssda", argvFull);
            sXML = sDSK + sXML;

            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            sError = CheckForError(request, argv[0], sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sControllerID);
            if (sError != null)
                return sError;
        }

        // build the forward path
        sXML = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.BattInfoWebPlugin&ControllerOID=" + sControllerID + "&BatteryOID=" + sBTY2 + "&help=btprin";
        return sXML;

    }

}
