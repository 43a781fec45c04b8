/*
 * Runs one requested operation on a named cache device and answers with a string the caller uses
 * as either an error result or a redirect. setDataFromForm reads FluidCacheDeviceName and Action
 * from the request. For action "1" it sends a three-part omacmd request to the "ssda" agent
 * through sendCmdToDA, and for any other action it builds a status fragment. In both branches
 * CheckForError decides whether an error string is returned. If that check returns null, the
 * caller gets a DataArea URL that reopens the FCDInfoWebPlugin page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class FCDExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
   public int getRequiredUserRights()
   {
      return 1;
   }

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request_) {
		return null;
	}
   public FCDExecuteActionWebPlugin()
   {
			super();
   }
 

   public String setDataFromForm(HttpServletRequest req)
	{
String returnString = "";
String[] omacmdArr = new String[1];
String commandString = "";
String action,fluidCacheDeviceName;
fluidCacheDeviceName = req.getParameter("FluidCacheDeviceName");
System.out.println("FluidCacheDeviceName=" + fluidCacheDeviceName);
action = req.getParameter("Action");
_logger.write(9,"OMSM: "+this.getClass().getName()+": Action = "+action);

_logger.write(9,"OMSM: "+this.getClass().getName()+": FluidCacheDeviceName = "+fluidCacheDeviceName);

if (fluidCacheDeviceName == null)
{
   _logger.write(9,"OMSM: "+this.getClass().getName()+": Execute called, but no Virtual Disk OID passed in");    
   returnString = "<SMStatus>2051</SMStatus>";
}
else	
{ if (action.equals("1")){
	// Action "1" sends three arguments: the command, the method DisableDiscard and the device
	// name. OMSMUtils.AddInfoToargv then combines them with the request before they go to the
	// agent.
	omacmdArr = new String[3];
    omacmdArr[0] = "omacmd=setFluidCacheDiskOperation";
    omacmdArr[1] = "FluidCacheDiskMethod=DisableDiscard";
    omacmdArr[2] = "Name=" + fluidCacheDeviceName;
    
    for (int i = 0; i < 3; i++)
    {
 	 	System.out.println(omacmdArr[i]);
    }

    commandString = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(req,omacmdArr));
    
    System.out.println("Disable discard response=" + "\n\n\n" + commandString);
   
    _logger.write(9,"OMSM: "+this.getClass().getName()+": Action executed. Checking for error status.");
   
    
    // CheckForError gets the command name, the raw agent reply and the info plugin's class name. A
    // non-null result is returned as it is, in place of the redirect URL.
    String smErrString = CheckForError(req,omacmdArr[0],commandString,"com.selnenia.sm.webplugins.FCDInfoWebPlugin","");
    if (smErrString != null)
    {
       return smErrString;
    }	  
}
    
 else{
    	_logger.write(9,"OMSM: "+this.getClass().getName()+": Action not implemented.");
    	 // Any other action value sets status 2052 and passes it to CheckForError under the label
    	 // "No Action Called". That check decides whether an error string replaces the redirect.
    	 returnString = "<SMStatus>2052</SMStatus>";

  	 // If an error occurred, we return the error code so we can display the appropriate error message to the user
    	 
    	String smErrString = CheckForError(req,"No Action Called",returnString,"com.selnenia.sm.webplugins.FCDInfoWebPlugin","");
        if (smErrString != null)
        {
           return smErrString;
        }
 
   } }
    
// The action is echoed as FluidCacheSuccess, so action "1" ends the URL with FluidCacheSuccess=1.
// The help context is fixed to fldcdsk.
return "./DataArea?plugin=com.selnenia.sm.webplugins.FCDInfoWebPlugin&Action=none&help=fldcdsk&FluidCacheSuccess="+action;
} 
}
