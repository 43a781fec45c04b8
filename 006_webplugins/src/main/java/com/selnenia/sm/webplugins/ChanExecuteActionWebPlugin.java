/*
 * Submits a channel rescan for one controller channel, then sends the browser back to the channel
 * information page. setDataFromForm reads ControllerOID and ChannelOID and builds the
 * setChnlRescan command with them. It adds the request's extra arguments, sends the command to the
 * "ssda" service and passes the reply to CheckForError. A non-null result from CheckForError is
 * returned in place of the redirect, so an error takes precedence over navigation.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChanExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{

    public ChanExecuteActionWebPlugin()
    {
        super();
    }

    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

    @Override
    public String getHelpContextName(HttpServletRequest request)
    {
        return "chprin";
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {

        // Returns null because this plugin builds no page of its own; its work happens in
        // setDataFromForm.
        return null;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request)
    {
        String sXML = "";
        String sResultXML = "";
        String sRedirectURL = "";

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Retrieving parameters passed into webplugin");

        // get information from the request
        String controllerOID = request.getParameter("ControllerOID");
        String sChannelOID = request.getParameter("ChannelOID");

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": ControllerOID = " + controllerOID + ", ChannelOID = "
                + sChannelOID);

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Rescan called.");

        String[] theargv = new String[3];
        theargv[0] = "omacmd=setChnlRescan";
        theargv[1] = "ControllerOID=" + controllerOID;
        theargv[2] = "ChannelOID=" + sChannelOID;

        // Add additional info needed for authentication to argv[]
        OMSMUtils param = new OMSMUtils();
        // The extended array is kept in its own variable, so theargv[0] still holds the bare
        // command string that CheckForError receives below.
        String[] theargvWithInfo = param.AddInfoToargv(request, theargv);

        // call DA Service
        sResultXML = sXML + sendCmdToDA("ssda", theargvWithInfo);

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Action executed. Checking for error status.");

        // check for error
        String sError = CheckForError(request, theargv[0], sResultXML,
                "com.selnenia.sm.webplugins.ChannelInfoWebPlugin", sChannelOID);
        if (sError != null) 
        {
            return sError;
        }

        // redirect to Channel Information Page
        sRedirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ChannelInfoWebPlugin&ControllerOID="
                + controllerOID
                + "&ChannelOID="
                + sChannelOID
                + "&help=chprin";

        // The redirect carries both IDs as received plus help=chprin, the same help context this
        // plugin reports. For example, ControllerOID 1 and ChannelOID 0 give a URL ending in
        // ControllerOID=1&ChannelOID=0&help=chprin.
        return sRedirectURL;
    }

}
