/*
 * Handles the channel action form, which only ever triggers a channel rescan. It sends
 * setChnlRescan with the controller and channel OIDs to the "ssda" agent, lets CheckForError turn
 * the reply into an error page when it reports one, and otherwise redirects to the channel
 * information page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChanExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{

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
        // Output of this plugin comes from setDataFromForm, so no XML is built here.
        return null;
    }


    @Override
    public String setDataFromForm(HttpServletRequest request)
    {

        String responseBuffer = "" ;
        String controllerOID="";
        String channelOID = "";
            this._logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");
            controllerOID = request.getParameter("ControllerOID");
            channelOID = request.getParameter("ChannelOID");

            this._logger.write(9, "OMSM: " + getClass().getName() + ": ControllerOID = " + controllerOID
                    + ", ChannelOID = " + channelOID);
           
           // Only the rescan command is executed.

            this._logger.write(9, "OMSM: " + getClass().getName() + ": Rescan called.");

            // No Action parameter is read, so every submission rescans the channel named by
            // ChannelOID.
            String arg1="omacmd=setChnlRescan";
            String arg2="ControllerOID=" + controllerOID;
            String arg3="ChannelOID=" + channelOID;
                                  
            String[] argv={arg1,arg2,arg3};
            
            String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);

            responseBuffer +=sendCmdToDA("ssda", argvfinal);

            this._logger.write(9, "OMSM: " + getClass().getName()
                    + ": Action executed. Checking for error status.");
            // CheckForError receives the command string, the reply, the channel information plugin
            // and the channel OID rather than the controller OID. A non-null result replaces the
            // redirect.
            String errorPage = CheckForError(request, arg1, responseBuffer,
            "com.selnenia.sm.webplugins.ChannelInfoWebPlugin", channelOID);
            if (errorPage != null)
            {
                return errorPage;
            }
            
            // Example: ControllerOID=0 and ChannelOID=1 give
            // ./DataArea?plugin=com.selnenia.sm.webplugins.ChannelInfoWebPlugin&ControllerOID=0&ChannelOID=1&help=chprin.
            return "./DataArea?plugin=com.selnenia.sm.webplugins.ChannelInfoWebPlugin"
                    + "&ControllerOID=" + controllerOID + "&ChannelOID=" + channelOID     
                    + "&help=chprin";
    }

}
