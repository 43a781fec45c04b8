package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
* @initial class  - StorageExecWebPlugin
* Description - Submit action for the Storage Summary Page. 
* This class does not have the getXSLPath() function because it does nothing except redirect to the StorageInfoWebPlugin page.  
*/ 
public class StorageExecWebPlugin extends OMSMSubmitWebPlugin
{

	/**
	* Function Name: getRequiredUserRights - gets required user rights necessary to execute web plugin
	*/
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null; 
	} 
	
	/**
	* Function Name: setDataFromForm - gets form elements to execute
	*/
	public String setDataFromForm(HttpServletRequest request)
	{			
		String dataStr = "";
		String[] argv = {""};
		String action = "";
		String retStr = "";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		action   = request.getParameter( "Action" );

		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": Action = " + action );


		// If Action is missing, no command is sent and no error check runs. The method goes
		// straight to the storage info redirect.
		if(action != null)
		{
			if(action.equals("globalrescan"))
			{
				argv = new String[1];
				argv[0] = "omacmd=setCntrlGlobalRescan"; 
				dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
				retStr = retStr + dataStr;
			}
			else if(action.equals("enableSTS"))
			{
				argv = new String[1];
				argv[0] = "omacmd=setEnclosureEnableSTS"; 
				dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
				retStr = retStr + dataStr;
			}
			else if(action.equals("disableSTS"))
			{
				argv = new String[1];
				argv[0] = "omacmd=setEnclosureDisableSTS"; 
				dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
				retStr = retStr + dataStr;
			}
			
			_logger.write( 9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status." );
			
			// argv[0] names the command being checked. If Action matches none of the three values,
			// argv keeps its single empty entry, so an empty command is checked against an empty
			// result.
			String errorString = CheckForError(request, argv[0], retStr, "com.selnenia.sm.webplugins.StorageInfoWebPlugin", null );
	
			// A non-null error string takes the place of the normal redirect target.
			if (errorString != null)
				return errorString;	
		}
	
		return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";	
		
	}
}
