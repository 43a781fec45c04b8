/*
 * Handles the form submission that sets the remaining rated write endurance thresholds.
 * setDataFromForm sends one ssda command carrying the PCIe and SAS/SATA values from the form and
 * checks the reply with CheckForError. It returns either the error result or a redirect URL.
 * getXMLStringFromWebPlugin returns null, so this plugin produces no page data.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SubmitRemainingRatedWriteEnduranceWebPlugin extends OMSMSubmitWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;		
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request)
	{
		String xml="";
		String redir = "";
		 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		
		String  pcieThreshold = request.getParameter("pciethreshold");
		String  sasSataThreshold  = request.getParameter("sassatathreshold");
		String origURL = request.getParameter("OrigURL");
		
		String [] argv = new String[3];
		OMSMUtils util = new OMSMUtils();
		
		argv[0] = "omacmd=setRemainingRatedWriteEnduranceThreshold";
		// The thresholds are passed exactly as given, as the pciessd and sassata arguments. A
		// missing field appears as the text null.
		argv[1] = "pciessd="+pcieThreshold;
		argv[2] = "sassata="+sasSataThreshold;
		String [] cmdArgv = util.AddInfoToargv(request, argv);
		xml = xml + sendCmdToDA("ssda", cmdArgv);
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Action executed. Checking for error status.");
		
		// CheckForError receives the command name from argv[0] and the StorageInfoWebPlugin name.
		// A non-null result is returned in place of the redirect.
		String error = CheckForError(request, argv[0], xml, "com.selnenia.sm.webplugins.StorageInfoWebPlugin", null);
		if (error != null)
			return error;
		
		redir = "./DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin" +
					"&help=stprin";		
			
		// When OrigURL is supplied it replaces the default storage page, and each ! in it becomes
		// &; for example, a!b=1 becomes a&b=1.
		if (origURL != null)
		{
			redir = origURL;
			redir=redir.replaceAll("!","&");
		}		
		
		return redir;
	}	
}
