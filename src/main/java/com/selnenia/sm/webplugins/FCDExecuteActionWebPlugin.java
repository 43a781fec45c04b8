/*
 * Handles a Fluid Cache device form submit by reading the device name and action code from the
 * request. For action "1" it sends a disable-discard command to the data access layer. A failed
 * status or an unrecognised action goes through CheckForError, and any non-null result becomes the
 * returned URL. Otherwise it redirects to the Fluid Cache disk information page, carrying the
 * action code along.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class FCDExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    /**
     * getRequiredUserRights returns the required user rights to view the data
     * area.
     * @return the required user rights level (1)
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
     * The return value is the next URL to load. When FluidCacheDeviceName is absent, no command is
     * sent and the information page URL is still returned.
     */
    public  String setDataFromForm(HttpServletRequest request) 
     {
       String statusCode = "";
       String[] argv = {""}; 
       String FluidCacheDeviceNameParam = "FluidCacheDeviceName";
       String actionParam = "Action";

        
       String FluidCacheDeviceName = request.getParameter(FluidCacheDeviceNameParam);
       System.out.println(FluidCacheDeviceNameParam + "=" + FluidCacheDeviceName);
       String Action = request.getParameter(actionParam);
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + actionParam + " = " + Action);
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + FluidCacheDeviceNameParam + " = " + FluidCacheDeviceName);

       /* User Action */
       if (FluidCacheDeviceName == null) {
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Execute called, but no Virtual Disk OID passed in");
               statusCode = "<SMStatus>2051</SMStatus>"; 
       }
       else if (Action.equals ("1"))
       {

          /* Disable discard on the Fluid Cache disk */
          argv = new String[3];
          // The order is command, operation method, then target device. The array goes with the
          // request to AddInfoToargv, and that call's result is what gets sent.
          argv[0] = "omacmd=setFluidCacheDiskOperation";
          argv[1] = "FluidCacheDiskMethod=DisableDiscard";
          argv[2] = "Name=" + FluidCacheDeviceName;
          for (int i = 0; i < 3; i++)
             System.out.println(argv[i]);
          OMSMUtils _omsmUtils = new OMSMUtils();
          String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
          // Call the method to send the command to the Data Access layer
          String sendStatus = "";
          sendStatus = sendCmdToDA("ssda",argvResult);
          System.out.println("Disable discard response=\n\n\n" + sendStatus);
          statusCode += sendStatus;
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");
          // The command string and raw reply are checked here; a non-null result is returned
          // instead of the redirect.
          String errorString = CheckForError(request, argv[0], sendStatus, "com.selnenia.sm.webplugins.FCDInfoWebPlugin", "");                                 
          if (errorString != null)
              return errorString;
        }
        else
        {
          _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action not implemented.");
          // Any action other than "1" is checked against the fixed status 2052, so it can lead to
          // the error page.
          String errorString = CheckForError(request, "No Action Called",
             "<SMStatus>2052</SMStatus>",
             "com.selnenia.sm.webplugins.FCDInfoWebPlugin", "");                                 
          if (errorString != null)
              return errorString;
         }
         
                         /* Go back to the Fluid Cache disk information page */
        String FullURL = "./DataArea?plugin=com.selnenia.sm.webplugins.FCDInfoWebPlugin&Action=none&help=fldcdsk&FluidCacheSuccess=" + Action;
		// The action code is passed back as FluidCacheSuccess; for example, Action "1" ends the
		// URL with FluidCacheSuccess=1.
		return FullURL;
    }
}
