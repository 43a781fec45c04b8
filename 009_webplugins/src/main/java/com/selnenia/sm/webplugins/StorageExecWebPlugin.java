/*
 * Runs a storage action chosen by the Action request parameter and returns the URL to show next.
 * setDataFromForm maps globalrescan, enableSTS and disableSTS to one omacmd each and sends it
 * through sendCmdToDA. It passes the reply to CheckForError, and any error message that comes back
 * replaces the default health page URL.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class StorageExecWebPlugin extends OMSMSubmitWebPlugin {

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		//Not needed for this plugin
		return null;
	}

	public String setDataFromForm(HttpServletRequest request) {
		String returnString = "";
		String cmd = "";
		String Action = "";

		String[] argv = new String[1];
		argv[0] = "";

		// Get the parameters
       _logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");

		Action = request.getParameter("Action");
       _logger.write(9, "OMSM: " + getClass().getName() + ": Action = " + Action);

		// With no Action, both the commands and the error check are skipped and the health page
		// URL is returned directly; an unrecognised value sends nothing but still reaches
		// CheckForError with an empty cmd and reply.
		if (Action != null) {
			if (Action.equals("globalrescan")) {
				argv = new String[1];
				argv[0] = "omacmd=setCntrlGlobalRescan";
				cmd = argv[0];

				OMSMUtils oUtils = new OMSMUtils();
				returnString += sendCmdToDA("ssda", oUtils.AddInfoToargv(request,argv));

			} else if (Action.equals("enableSTS")) {
				argv = new String[1];				
				argv[0] = "omacmd=setEnclosureEnableSTS";
				cmd =argv[0];
			
				OMSMUtils oUtils = new OMSMUtils();
				returnString += sendCmdToDA("ssda", oUtils.AddInfoToargv(request,argv));
				
			} else if (Action.equals("disableSTS")) {
				argv = new String[1];				
				argv[0] = "omacmd=setEnclosureDisableSTS";	
				cmd = argv[0];
				
				OMSMUtils oUtils = new OMSMUtils();
				returnString += sendCmdToDA("ssda", oUtils.AddInfoToargv(request,argv));
			}
		
   _logger.write(9, "OMSM: " + getClass().getName() + ": Action executed. Checking for error status.");
		  // A non-null result is returned as the navigation target in place of the health page
		  // URL.
		  String errormsg = CheckForError(request, cmd, returnString,"com.selnenia.sm.webplugins.StorageInfoWebPlugin",null);
		  if (errormsg != null)
			 return errormsg;
		}
		return "./DataArea?plugin=com.selnenia.sm.webplugins.OMSSHealthWebPlugin&help=stprhl";

	}
}
