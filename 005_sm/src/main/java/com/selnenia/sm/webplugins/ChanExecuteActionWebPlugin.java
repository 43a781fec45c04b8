/*
 * Handles a channel rescan form by sending setChnlRescan for the given controller and channel to
 * the "ssda" data agent. It lets CheckForError turn the reply into an error page when one applies.
 * Otherwise it returns the DataArea URL that reopens ChannelInfoWebPlugin for the same controller
 * and channel.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChanExecuteActionWebPlugin extends OMSMSubmitWebPlugin {
    public int getRequiredUserRights() {
        return 1;
    }
    
    public String getHelpContextName(HttpServletRequest request) {
        return "chprin";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request){
        return null;
    }

    public String setDataFromForm(HttpServletRequest request){
        String sError, sXML, sENA, sDSK;
        String[] argv, argvFull;
        String sCHID = "";

        sCHID = "";
        sENA = "";
        sDSK = "";
        sXML = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        String sControllerID = request.getParameter("ControllerOID");
        String sCHID1 = request.getParameter("ChannelOID");

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerID + ", ChannelOID = " + sCHID1);

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Rescan called.");

        argv = new String[3];
        argv[0] = "omacmd=setChnlRescan";
        argv[1] = "ControllerOID=" + sControllerID;
        argv[2] = "ChannelOID=" + sCHID1;

        argvFull = new OMSMUtils().AddInfoToargv(request, argv);
        sDSK = sXML;
        sXML = sendCmdToDA("ssda", argvFull);
        sXML = sDSK + sXML;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

        // Only the command name in argv[0], not argvFull, is passed with the reply, together with
        // the channel info plugin name and the channel OID. A non-null result replaces the forward
        // URL and is returned as is.
        sError = CheckForError(request, argv[0], sXML, "com.selnenia.sm.webplugins.ChannelInfoWebPlugin", sCHID1);
        if (sError != null)
            return sError;

        sXML = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ChannelInfoWebPlugin&ControllerOID=" + sControllerID + "&ChannelOID=" + sCHID1 + "&help=chprin";
        return sXML;

    }
}
