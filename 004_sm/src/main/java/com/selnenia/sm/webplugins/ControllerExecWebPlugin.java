/*
 * Runs one controller operation picked by the request's Action parameter, then returns a link to
 * show next instead of page content. setDataFromForm reads ControllerOID, ControllerName and
 * Action, builds an argv array led by an omacmd entry and the controller OID, passes it through
 * OMSMUtils.AddInfoToargv with the request, and sends the result with sendCmdToDA to "ssda". The
 * reply goes to CheckForError with a plugin class name that differs by action, and a non-null
 * result is returned at once. Otherwise control falls through to a DataArea link back to
 * ControllerInfoWebPlugin for the same controller. getXMLStringFromWebPlugin returns null because
 * all work happens in setDataFromForm.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/*
** This class is called when a user has clicked on a link that will execute
** an operation on a controller object. The action needs to be done prior
** to returning the jsp.
*/
public class ControllerExecWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * Returns the fixed rights level 1, whatever the request holds.
	 */
	public int getRequiredUserRights(){
		return 1;
	}
	
	public String getHelpContextName( HttpServletRequest request )
	{
		// Same help context name that ControllerInfoWebPlugin returns, so both pages share one
		// help entry.
		return "Contrl";
	}	
    /*
    ** The return here is going to be null because all substantial work will be done in the
    ** setDataFromForm function.
    */
	public String getXMLStringFromWebPlugin( HttpServletRequest request){
    	return null;  
	}
	/**
	 * Picks a branch by exact, case-sensitive comparison of the Action string. The branches differ
	 * only in the omacmd name, any extra argv entries and the plugin class given to CheckForError.
	 * The returned string is always a link, never XML.
	 */
	public String setDataFromForm( HttpServletRequest request) {
		 String[] argv;
		 String singleControllerInfo;
		 String httpLink = "";
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		String controllerOID = request.getParameter("ControllerOID"); 
		String controllerName = request.getParameter("ControllerName"); 
		String action = request.getParameter("Action");
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action = " + action);

		//no check is needed in any of the following if conditions cuz the check is done
		//from within CheckForError()
		if(action.equals("resetconf"))
		{
			// Two entries, the command and the controller OID; resetconfforce below sends the same
			// command with a third Force=1 entry.
			argv = new String[2];
			argv[0] = "omacmd=setCntrlResetConfig";
			argv[1] = "ControllerOID=" + controllerOID;									
	        // AddInfoToargv gets both the request and argv, and its return value, not the local
	        // argv, is what sendCmdToDA sends.
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        // argv[0] is passed so CheckForError gets the command text; ControllerInfoWebPlugin
	        // here is also the page the final fall-through link opens.
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	// The same test closes every branch: a non-null link ends the method here, and null
		   	// lets control reach the default link after the if/else chain.
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("resetconfforce"))
		{
			argv = new String[3];
			argv[0] = "omacmd=setCntrlResetConfig";
			argv[1] = "ControllerOID=" + controllerOID;									
			// The only difference from resetconf, which sends the same command without this entry.
			argv[2] = "Force=1";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("rebuildrate"))
		{
			// The rbldrate value is copied into RebuildRate= as given; if the parameter is absent,
			// string concatenation puts the text null there.
			String reblRate = request.getParameter("rbldrate");
			argv = new String[3];
			argv[0] = "omacmd=setCntrlRebuildRate";
			argv[1] = "ControllerOID=" + controllerOID;									
			argv[2] = "RebuildRate=" + reblRate;
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        // On this action CheckForError gets SetRebuildRateWebPlugin, the page that sets the
	        // rate, rather than the controller info page.
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.SetRebuildRateWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("bgirate"))
		{
			// bgirate, checkconsistencyrate and reconstructrate all read newrate and pass
			// SetCtrlRateAttribWebPlugin; they differ in the omacmd name and in AttribType, 1
			// here, 4 and 3 in the next two branches.
			String newRate = request.getParameter("newrate");
			argv = new String[4];
			argv[0] = "omacmd=setCntrlBGIRate";
			argv[1] = "ControllerOID=" + controllerOID;									
			argv[2] = "Rate=" + newRate;
			argv[3] = "AttribType=1";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("checkconsistencyrate"))
		{
			String newRate = request.getParameter("newrate");
			argv = new String[4];
			argv[0] = "omacmd=setCntrlCheckConsistencyRate";
			argv[1] = "ControllerOID=" + controllerOID;									
			argv[2] = "Rate=" + newRate;
			argv[3] = "AttribType=4";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("reconstructrate"))
		{
			String newRate = request.getParameter("newrate");
			argv = new String[4];
			argv[0] = "omacmd=setCntrlReconstructRate";
			argv[1] = "ControllerOID=" + controllerOID;									
			argv[2] = "Rate=" + newRate;
			argv[3] = "AttribType=3";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.SetCtrlRateAttribWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("8388608"))
		{
			// Several Action values are numeric strings compared as text, so "8388608" must arrive
			// exactly, with no spaces or leading zeros. Each such branch also sends its own fixed
			// Property number.
			argv = new String[3];
			argv[0] = "omacmd=setCntrlClearForeignConfig";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "Property=6";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        // Clearing and importing foreign configuration both pass
	        // CtrlConfirmForeignConfigWebPlugin, and they differ in the command name and in
	        // Property 6 against 7.
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("16777216"))
		{
			argv = new String[3];
			argv[0] = "omacmd=setCntrlImportForeignConfig";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "Property=7";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.CtrlConfirmForeignConfigWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("2097152"))
		{
			argv = new String[3];
			// Patrol read start and stop share CtrlConfirmStartStopPatReadWebPlugin and send
			// Property 11 and 12 respectively.
			argv[0] = "omacmd=setCntrlPatrolReadStart";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "Property=11";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.CtrlConfirmStartStopPatReadWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("4194304"))
		{
			argv = new String[3];
			argv[0] = "omacmd=setCntrlPatrolReadStop";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "Property=12";
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.CtrlConfirmStartStopPatReadWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("1048576"))
		{
			// The Mode parameter is forwarded unchanged as PatrolReadMode, and a missing value
			// becomes the text null.
			String mode = request.getParameter("Mode");
			argv = new String[3];
			argv[0] = "omacmd=setCntrlPatrolReadMode";
			argv[1] = "ControllerOID=" + controllerOID;
			argv[2] = "PatrolReadMode=" + mode;
	        singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
	        httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.SetCtrlPatReadModeWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
			
		}
		else if(action.equals("1"))
		{
			// Rescan, flush, pause and resume I/O, the four alarm actions and recondition all send
			// only the command and OID and pass ControllerInfoWebPlugin.
			argv = new String[2];
			argv[0] = "omacmd=setCntrlRescan";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("flush"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlFlush";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("pauseio"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlPauseIO";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("resumeio"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlResumeIO";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("4"))
		{
			// Alarm enable, disable, quiet and test are chosen by the numeric strings "4", "8",
			// "16" and "2048".
			argv = new String[2];
			argv[0] = "omacmd=setCntrlEnableAlarm";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("8"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlDisableAlarm";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("16"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlQuietAlarm";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("2048"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlTestAlarm";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("exportlog"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlExportLog";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    // Export log is the one two-entry command that passes CtrlExportLogWebPlugin instead
		    // of the controller info page.
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.CtrlExportLogWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else if(action.equals("recondition"))
		{
			argv = new String[2];
			argv[0] = "omacmd=setCntrlReconditionBattery";
			argv[1] = "ControllerOID=" + controllerOID;		
			singleControllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
		    httpLink = this.CheckForError(request, argv[0], singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
		   	if ( httpLink != null ){
				return httpLink;
			}
		}
		else
		{
			// Reached for any Action string not matched above, including an empty one; no command
			// is sent to the agent.
			_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action not implemented.");
			/*No such action exists as an operation	for a controller so return a fake failed status*/
			singleControllerInfo = "<SMStatus>2052</SMStatus>";
			// "No Action Called" stands in for the command name, since there is no argv to take it
			// from.
			httpLink = this.CheckForError(request, "No Action Called", singleControllerInfo, "com.selnenia.sm.webplugins.ControllerInfoWebPlugin", controllerOID);
			if ( httpLink != null ){
				return httpLink;
			}	
		}
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
		// Used when CheckForError returned null, and reopens ControllerInfoWebPlugin with help
		// context cnprin. ControllerOID and ControllerName are appended as received: OID 5 and
		// name X give ...&ControllerOID=5&ControllerName=X&help=cnprin.
		httpLink = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ControllerInfoWebPlugin&ControllerOID=" + controllerOID + "&ControllerName="+controllerName+"&help=cnprin";
		return httpLink;	
	}

}
