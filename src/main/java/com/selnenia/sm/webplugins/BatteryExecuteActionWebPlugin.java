package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>BatteryExecuteActionWebPlugin Class</p>
 * <p>Extends OMSMSubmitWebPlugin Class to create a webplugin that executes actions for battery objects</p>
 */
public class BatteryExecuteActionWebPlugin extends OMSMSubmitWebPlugin {

    /** Contructor of this class */
    public BatteryExecuteActionWebPlugin(){
    }//end BatteryExecuteActionWebPlugin

    /**
     * @return      Returns a number to represent the minimum user right needed to access this page
     */
    public int getRequiredUserRights(){ return 1; }

    /**
     * @return      Returns a String containing the context name for help ("Contrl")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }//end getHelpContextName

    /**
     * This submit webplugin builds no XML for a page
     *
     * @return  null
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // A submit plugin produces no page XML. Its result is the redirect returned by
        // setDataFromForm.
        return null;
    }//end getXMLStringFromWebPlugin


    /**
     *  This method is used to execute desired actions for battery objects
     *
     * @param     request   Request object
     *
     * @return  String containing a redirect URL to go to after commands are issued
     */
    public String setDataFromForm(HttpServletRequest request) {
        //Declare variables
        String sController = "";
        String sControllerOIDTag = "";
        String sBatteryOIDTag = "";
        String sBattery = "";
        String sAction = "";
        String sHour = "";
        String sDay = "";
        String sXML = "";
        String[] argv;
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		          ": Retrieving parameters passed into webplugin");

        sController = request.getParameter("ControllerOID");
        sBattery = request.getParameter("BatteryOID");
        sAction = request.getParameter("Action");
        sHour = request.getParameter("Hours");
        sDay = request.getParameter("Days");

        //Assign all the parameters to their desired paths
        sControllerOIDTag = "<ControllerOID>" + sController + "</ControllerOID>";
        sBatteryOIDTag = "<BatteryOID>" + sBattery + "</BatteryOID>";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
		                ": ControllerOID = " + sController + ", BatteryOID = " + sBattery +
		                ", Action = " + sAction + ", Hours = " + sHour + ", Days = " + sDay);
        // Action codes: "1" reconditions, "2" starts a learn cycle and "4" delays the learn cycle.
        // Any other value issues no command and goes straight to the success redirect.
        if (sAction.equals("1")) {
            //Action was a recondition
            argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=setBatteryRecondition","BatteryOID=" + sBattery});
            // sXML is empty beforehand, so it holds only this command's output when it is checked.
            sXML = sXML + sendCmdToDA("ssda",argv);
            
            _logger.write(9, "OMSM: " + this.getClass().getName() + 
	                ": Action executed. Checking for error status.");
            
	        // A non-null result replaces the success redirect. A null result means no error was
	        // found and execution continues to the redirect.
	        String error = CheckForError(request, "omacmd=setBatteryRecondition", sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sController);
	        if(error!=null){
	        	return error;
	        }
        }
        else if (sAction.equals("2")) {
            //Action was a learn cycle start
            argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=setBatteryStartLearn","BatteryOID=" + sBattery});
            sXML = sXML + sendCmdToDA("ssda",argv);
            
            _logger.write(9, "OMSM: " + this.getClass().getName() + 
            		": Action executed. Checking for error status.");            
            
            String error = CheckForError(request, "omacmd=setBatteryStartLearn", sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sController);
            if(error!=null){
            	return error;
            }
        }
        else if (sAction.equals("4")) {
            //Action was a DELAY LEARN CYCLE
            argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=setBatteryDelayLearn","BatteryOID=" + sBattery,
                                    "Days=" + sDay, "Hours=" + sHour});
            // Days and Hours are forwarded exactly as received, with no range check in this
            // method.
            sXML = sXML + sendCmdToDA("ssda",argv);
            
            _logger.write(9, "OMSM: " + this.getClass().getName() + 
	                ": Action executed. Checking for error status.");            
            
            // The error check uses the same target page and controller OID as the other two
            // actions.
            String error = CheckForError(request, "omacmd=setBatteryDelayLearn", sXML, "com.selnenia.sm.webplugins.BattInfoWebPlugin", sController);
            if(error!=null){
            	return error;
	        }
        }
        // On success, or for an unrecognised action, the user returns to the battery information
        // page with both OIDs and the btprin help context.
        return ("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.BattInfoWebPlugin&ControllerOID=" + sController + "&BatteryOID=" + sBattery + "&help=btprin");
    }//end setDataFromForm
}
