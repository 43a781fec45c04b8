package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>ChanExecuteActionWebPlugin Class</p>
 * <p>Extends OMSMSubmitWebPlugin Class to create a webplugin that rescans a channel</p>
 */
public class ChanExecuteActionWebPlugin extends OMSMSubmitWebPlugin {

    /**
     * @return      Returns a number to represent the minimum user right needed to access this page
     */
    public int getRequiredUserRights(){ return 1; }

    /**
     * @return      Returns a String containing the context name for help ("chprin")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "chprin";
    }//end getHelpContextName

    /**
     * This submit webplugin builds no XML for a page
     *
     * @return  null
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }//end getXMLStringFromWebPlugin

    /**
     *  This method is used to execute a rescan of a channel
     *
     * @param     request   HttpServletRequest (passed in automatically)
     *
     * @return  String containing a redirect URL to go to after the command is issued
     */
    public String setDataFromForm(HttpServletRequest request) {
        //Declare variables
        String sController = "";
        String sChannel = "";
        String sXML = "";
        String sControllerOIDTag = "";		//TODO: THESE ARENT USED FOR ANYTHING
        String sChannelOIDTag = "";			//TODO: THESE ARENT USED FOR ANYTHING
                
        // Rescans one channel through the ssda command, then redirects to that channel's info
        // page.
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
		                ": Retrieving parameters passed into webplugin");

        sController = request.getParameter("ControllerOID");
        sChannel = request.getParameter("ChannelOID");
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
		                ": ControllerOID = " + sController + ", ChannelOID = " + sChannel);
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		        ": Rescan called.");        
        // AddInfoToargv returns the array that is actually sent. The command string here must also
        // match the one passed to CheckForError below.
        String[] argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=setChnlRescan","ControllerOID=" + sController,
                "ChannelOID=" + sChannel});
        sXML = sXML + sendCmdToDA("ssda",argv);
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
                ": Action executed. Checking for error status.");        
        
        // A non-null result is the page to show for a failed command. It takes priority over the
        // channel redirect.
        String error = CheckForError(request, "omacmd=setChnlRescan", sXML, "com.selnenia.sm.webplugins.ChannelInfoWebPlugin", sChannel);
        if(error!=null){
        	return error;
        }        
        // Both OIDs go into the URL exactly as they were received, without URL encoding.
        return ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ChannelInfoWebPlugin&ControllerOID=" + sController + "&ChannelOID=" + sChannel + "&help=chprin");
    }//end setDataFromForm
}
