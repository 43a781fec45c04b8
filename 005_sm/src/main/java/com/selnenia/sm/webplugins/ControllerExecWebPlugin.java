/*
 * Runs one controller command chosen by the Action request parameter, then tells the web server
 * which page to show next. setDataFromForm reads ControllerOID, ControllerName and Action, and
 * compares Action against a chain of exact string tests. The matched branch builds a name=value
 * argument array, passes it with the request through OMSMUtils.AddInfoToargv, and sends the result
 * to the "ssda" target with sendCmdToDA. Each branch hands its reply, the command and a follow-up
 * plugin class name to CheckForError and returns any non-null result at once; otherwise control
 * falls to the end, which returns a GET URL back to ControllerInfoWebPlugin for the same
 * controller.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ControllerExecWebPlugin extends OMSMSubmitWebPlugin
{
    /**
     * This method returns the required user rights to run this plugin
     */
    public  int getRequiredUserRights()
    {
        // The rights level this plugin needs; CreateVDExpressSummaryWebPlugin returns the same
        // value.
        return 1;
    }

    /**
     *  Set help file name by overiding this method
     *   @param  request The request sent to OMSM Web Server.
     * @return Returns help file name.
     */
    public String getHelpContextName(HttpServletRequest request){
        // Same help context name that ControllerInfoWebPlugin returns, so the command page and the
        // controller info page share one help topic.
        return "Contrl";
    }
    
    /**
     * This method returns the XML to be validated
     *
     * @param request The request sent to OMSM Web Server
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    
    {
        // Always returns null, so this plugin builds no XML of its own; its result comes from
        // setDataFromForm.
        return null;
    }

    /**
     * This method returns the error to be displayed. Null if not error.
     * Retrurns the URL to display thru GET
     *
     * @param request The request sent to OMSM Web Server
     */
    public String setDataFromForm ( HttpServletRequest request)
    {
        // argv is rebuilt in whichever branch runs, and DAResult first holds the DA reply, then
        // the value CheckForError returns for it.
        String[] argv = null;
        String DAResult = "";
        String fullPath = "";

        _logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

        // Read the parameters passed to the WebPlugin
        String OID = request.getParameter("ControllerOID");
        // Name is never sent to DA; it is only logged and carried into the redirect URL at the
        // end.
        String Name = request.getParameter("ControllerName");
        String Action= request.getParameter("Action");
        // RebuildRate, NewRate and Mode start unassigned; each is set only inside the branch that
        // reads its request parameter.
        String RebuildRate;
        String NewRate;
        String Mode;
        
        // We are done with the parameters passed to the jsp page
        // Now we will process the actions.

        _logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = " + OID
        										   + ", ControllerName = " + Name);
        _logger.write(9, "OMSM: "+this.getClass().getName()+": Action = " + Action);

        // Branches are tried in order with String.equals, so the match must be exact: "1" does not
        // match "16" or "1048576". Some actions are words and others are numeric strings; the
        // numeric ones are compared only as text.
        if (Action.equals("resetconf"))
        {
        	// Reset configuration without forcing
        	String omacmd = "omacmd=setCntrlResetConfig";
        	String cntrl = "ControllerOID=" + OID;
        	
        	// Simplest argument shape, the command plus the controller. With ControllerOID "3"
        	// this is {"omacmd=setCntrlResetConfig", "ControllerOID=3"}.
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	// Every branch sends to the same "ssda" target; only the argument array differs.
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// Pattern shared by every branch: the reply, the command string and a follow-up plugin
        	// class go to CheckForError. A non-null result is returned in place of the redirect
        	// URL. Null lets control reach the ControllerInfoWebPlugin URL at the end.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
        }
	    else if(Action.equals("resetconfforce"))
	    {
	    	// Reset configuration and force it.
        	String omacmd = "omacmd=setCntrlResetConfig";
        	String cntrl = "ControllerOID=" + OID;
        	// The extra "Force=1" argument is the only difference from the resetconf branch, which
        	// sends the same command without it.
        	String force = "Force=" + 1;
        	
        	String argv1[] = {omacmd, cntrl, force};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }	    
	    else if(Action.equals("rebuildrate"))
	    {
	    	// set rebuild rate of controller
        	String omacmd = "omacmd=setCntrlRebuildRate";
        	String cntrl = "ControllerOID=" + OID;
        	// The rate comes from the "rbldrate" parameter and is sent under the key RebuildRate.
        	// For example, rbldrate "30" with OID "3" gives {"omacmd=setCntrlRebuildRate",
        	// "ControllerOID=3", "RebuildRate=30"}. If the parameter is absent, string
        	// concatenation yields "RebuildRate=null".
        	RebuildRate = request.getParameter("rbldrate");
        	String rate = "RebuildRate=" + RebuildRate;
        	
        	String argv1[] = {omacmd, cntrl, rate};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// Unlike the reset branches, this one names SetRebuildRateWebPlugin as the follow-up
        	// plugin for CheckForError.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.SetRebuildRateWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }

        else if(Action.equals("bgirate"))
        {
        	// set bgi rate for controller
        	String omacmd = "omacmd=setCntrlBGIRate";
        	String cntrl = "ControllerOID=" + OID;
        	// The bgirate, checkconsistencyrate and reconstructrate branches all read the
        	// "newrate" parameter and send it under the key Rate.
        	NewRate = request.getParameter("newrate");
        	String rate = "Rate=" + NewRate;
        	// Across the three "newrate" branches only the command name and AttribType change: 1
        	// here, 4 for check consistency and 3 for reconstruct. All three name
        	// SetCtrlRateAttribWebPlugin as the follow-up plugin.
        	String type = "AttribType=1";
        	
        	String argv1[] = {omacmd, cntrl, rate, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// The follow-up plugin here is SetCtrlRateAttribWebPlugin rather than
        	// ControllerInfoWebPlugin.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        
        else if(Action.equals("checkconsistencyrate"))
	    {
	    	// set check consistency rate for controller
        	String omacmd = "omacmd=setCntrlCheckConsistencyRate";
        	String cntrl = "ControllerOID=" + OID;
        	NewRate = request.getParameter("newrate");
        	String rate = "Rate=" + NewRate;
        	String type = "AttribType=4";
        	
        	String argv1[] = {omacmd, cntrl, rate, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        else if(Action.equals("reconstructrate"))
	    {
	    	// set Reconstruct rate for controller
        	String omacmd = "omacmd=setCntrlReconstructRate";
        	String cntrl = "ControllerOID=" + OID;
        	NewRate = request.getParameter("newrate");
        	String rate = "Rate=" + NewRate;
        	String type = "AttribType=3";
        	
        	String argv1[] = {omacmd, cntrl, rate, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        
	    else if(Action.equals("8388608"))
	    {
	    	// Clear all foreign configuration
        	String omacmd = "omacmd=setCntrlClearForeignConfig";
        	String cntrl = "ControllerOID=" + OID;
        	// The clear and import branches have the same shape and differ only in command name
        	// and the Property value, 6 here and 7 for import.
        	String type = "Property=6";
        	
        	String argv1[] = {omacmd, cntrl, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// Clear and import both name CtrlConfirmForeignConfigWebPlugin as the follow-up
        	// plugin.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }	    
	    else if(Action.equals("16777216"))
	    {
	    	// Import all foreign configuration
        	String omacmd = "omacmd=setCntrlImportForeignConfig";
        	String cntrl = "ControllerOID=" + OID;
        	String type = "Property=7";
        	
        	String argv1[] = {omacmd, cntrl, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    
	    else if(Action.equals("2097152"))
	    {
	    	// Start Patrol Read
        	String omacmd = "omacmd=setCntrlPatrolReadStart";
        	String cntrl = "ControllerOID=" + OID;
        	// The patrol read start and stop branches differ only in command name and the Property
        	// value, 11 here and 12 for stop.
        	String type = "Property=11";
        	
        	String argv1[] = {omacmd, cntrl, type};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// Start and stop both name CtrlConfirmStartStopPatReadWebPlugin as the follow-up
        	// plugin.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.CtrlConfirmStartStopPatReadWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("4194304"))
	    {
            //  Stop Patrol Read
            String omacmd = "omacmd=setCntrlPatrolReadStop";
        	String cntrl = "ControllerOID=" + OID;
        	String type = "Property=12";
        	
        	String argv1[] = {omacmd, cntrl, type};
        	
        	// send the command to DA
	        argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.CtrlConfirmStartStopPatReadWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        
        else if(Action.equals("1048576"))
        {
            // Set Patrol Read mode
        	String omacmd = "omacmd=setCntrlPatrolReadMode";
        	String cntrl = "ControllerOID=" + OID;
        	// The mode comes from the "Mode" request parameter and is sent under the key
        	// PatrolReadMode.
        	Mode = request.getParameter("Mode");
        	String mode = "PatrolReadMode=" + Mode;

        	String argv1[] = {omacmd, cntrl, mode};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// The follow-up plugin here is SetCtrlPatReadModeWebPlugin.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.SetCtrlPatReadModeWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
        }

        else if(Action.equals("1"))
	    {
	    	// rescan configuration for changes
        	String omacmd = "omacmd=setCntrlRescan";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("flush"))
	    {
	    	// flush controller cache
        	String omacmd = "omacmd=setCntrlFlush";
        	String cntrl = "ControllerOID=" + OID;
        	
        	// This branch and the later pause, resume, alarm and recondition branches send only
        	// the command and the controller. Each names ControllerInfoWebPlugin as the follow-up
        	// plugin.
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }	 
	    else if(Action.equals("pauseio"))
	    {
	    	// Pause IO
        	String omacmd = "omacmd=setCntrlPauseIO";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("resumeio"))
	    {
	    	// Resume IO
        	String omacmd = "omacmd=setCntrlResumeIO";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("4"))
	    {
	    	// Enable alarm
        	String omacmd = "omacmd=setCntrlEnableAlarm";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        else if(Action.equals("8"))
	    {
	    	// Disable alarm
        	String omacmd = "omacmd=setCntrlDisableAlarm";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("16"))
	    {
            // Silence alarm
        	String omacmd = "omacmd=setCntrlQuietAlarm";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("recondition"))
	    {
	    	// Recondition battery
        	String omacmd = "omacmd=setCntrlReconditionBattery";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("2048"))
	    {
	    	// Test alarm
        	String omacmd = "omacmd=setCntrlTestAlarm";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
	    else if(Action.equals("exportlog"))
	    {
	    	// Export RAID log
        	String omacmd = "omacmd=setCntrlExportLog";
        	String cntrl = "ControllerOID=" + OID;
        	
        	String argv1[] = {omacmd, cntrl};
        	
        	// send the command to DA
        	argv = new OMSMUtils().AddInfoToargv(request, argv1);
        	DAResult = sendCmdToDA("ssda", argv);
        	
        	// Export log is the one two-argument branch whose follow-up plugin is
        	// CtrlExportLogWebPlugin instead of ControllerInfoWebPlugin.
        	DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.CtrlExportLogWebPlugin", OID);
            if (DAResult != null)
        	{
               return DAResult;
        	}
	    }
        else
        {
            // None of the actions matched.
            _logger.write(9, "OMSM: "+this.getClass().getName()+": Action not implemented.");
            // Nothing is sent to DA here; omacmd is only the label passed to CheckForError.
            String omacmd = "No Action Called";
            // A fixed status string stands in for a DA reply, so an unmatched action goes through
            // the same CheckForError path as a real command.
            DAResult = "<SMStatus>2052</SMStatus>";
            DAResult = CheckForError (request, omacmd, DAResult, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", OID);
            // As in the other branches, a null result falls through to the redirect URL below.
            if (DAResult != null)
        	{
               return DAResult;
        	}
        }

        // Reached only when the matched branch's CheckForError returned null.
        _logger.write(9, "OMSM: "+this.getClass().getName()+": Action executed. Checking for error status.");
        // With OID "0" and name "Ctrl0" the result is
        // "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ControllerInfoWebPlugin&ControllerOID=0&ControllerName=Ctrl0&help=cnprin".
        // The values are inserted exactly as received.
        return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ControllerInfoWebPlugin&ControllerOID=" + OID 
        								  + "&ControllerName=" + Name
        								  + "&help=cnprin";
    }
}
