package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Submit plugin that runs one battery action and then redirects the browser to the battery
 * information page.
 */
public class BatteryExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    /*
     * This function is required to be implemented by all Web Plugins.
     * It should return the minimum user's rights required to run this webplugin.
     */
    public int getRequiredUserRights() { return 1;}

    /*
     * This function is optionally implemented by Web Plugins.
     * It should return the context name for help for the given page.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        // Shares the controller help context rather than having its own topic.
        return "Contrl";
    }
    
    /*
     * This function isn't required to be implemented by all Web Plugins.
     * It should return a string containing properly formed XML that
     * can then be converted to HTML for display to the user.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // This function isn't used.  Instead go straight to setDataFromForm
        return null;
    }
    
    /*
     * This function is always called.  It should be used to perform
     * setting any data from the data entry form into a table or
     * taking any action based on the data input.
     */
    public String setDataFromForm(HttpServletRequest request)
    {
        String returnString = "";
        String controllerOid="";
        String batteryOid = "";
        String action = "";
        String hours = "";
        String days = "";
        String htmlOutput="";
        
        _logger.write(9,
                      "OMSM: "+this.getClass().getName()+": "+
                      "Retrieving parameters passed into webplugin");

        // Read in the parameters passed in to the webplugin
        controllerOid = request.getParameter("ControllerOID");
        batteryOid = request.getParameter("BatteryOID");
        // Action selects the command: "1" reconditions, "2" starts a learn cycle, and "4" delays
        // the learn cycle. Any other value sends no command and falls through to the normal
        // redirect.
        action = request.getParameter("Action");
        hours = request.getParameter("Hours");
        days = request.getParameter("Days");

        // Add controller and battery oids as xml
        String ControllerOidXml = "<ControllerOID>"+controllerOid+"</ControllerOID>";
        String BatteryOidXml = "<BatteryOID>"+batteryOid+"</BatteryOID>";
           
        _logger.write(9,
                      "OMSM: "+this.getClass().getName()+": "+
                      "ControllerOID = "+controllerOid+", "+
                      "BatteryOID = "+batteryOid+", "+
                      "Action = "+action+", "+
                      "Hours = "+hours+", "+
                      "Days = "+days);

        // recondition
        if (action.equals("1"))
        {
            // Setup array to send command to DA
            String[] args = new String[2];
            args[0] = "omacmd=setBatteryRecondition";
            args[1] = "BatteryOID"+"="+batteryOid;
           
            // Add info to argv so that command knows to which server it is connected!
            OMSMUtils omsmUtils = new OMSMUtils();
            // The original args array is kept unchanged so that args[0], the bare command string,
            // can be handed to CheckForError below.
            String[] argsWithInfo = omsmUtils.AddInfoToargv(request, args);
           
            htmlOutput = sendCmdToDA("ssda", argsWithInfo);
            returnString = returnString + htmlOutput;

            // Check for error first
            _logger.write(9,
             "OMSM: "+this.getClass().getName()+": "+
             "Action executed. Checking for error status.");

            // A non-null result is a redirect to an error view and replaces the normal redirect.
            // The controller OID is passed so that view can return to BattInfoWebPlugin for the
            // same controller.
            String errorRedirect = CheckForError(request,args[0],returnString, "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOid);
            if (errorRedirect != null)
                return errorRedirect;
        }
        // Start Learn
        else if (action.equals("2"))
        {
            // Setup array to send command to DA
            String[] args = new String[2];
            args[0] = "omacmd=setBatteryStartLearn";
            args[1] = "BatteryOID"+"="+batteryOid;
           
            // Add info to argv so that command knows to which server it is connected!
            OMSMUtils omsmUtils = new OMSMUtils();
            String[] argsWithInfo = omsmUtils.AddInfoToargv(request, args);
           
            htmlOutput = sendCmdToDA("ssda", argsWithInfo);
            returnString = returnString + htmlOutput;

            // Check for error first
            _logger.write(9,
             "OMSM: "+this.getClass().getName()+": "+
             "Action executed. Checking for error status.");

            String errorRedirect = CheckForError(request,args[0],returnString, "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOid);
            if (errorRedirect != null)
                return errorRedirect;
        }
        // Sometime in future
        else if (action.equals("4"))
        {
            // Setup array to send command to DA
            String[] args = new String[4];
            args[0] = "omacmd=setBatteryDelayLearn";
            args[1] = "BatteryOID"+"="+batteryOid;
            // Days and Hours are forwarded exactly as received, with no parsing or range check in
            // this class.
            args[2] = "Days"+"="+days;
            args[3] = "Hours"+"="+hours;
           
            // Add info to argv so that command knows to which server it is connected!
            OMSMUtils omsmUtils = new OMSMUtils();
            String[] argsWithInfo = omsmUtils.AddInfoToargv(request, args);
           
            htmlOutput = sendCmdToDA("ssda", argsWithInfo);
            returnString = returnString + htmlOutput;

            // Check for error first
            _logger.write(9,
             "OMSM: "+this.getClass().getName()+": "+
             "Action executed. Checking for error status.");

            String errorRedirect = CheckForError(request,args[0],returnString, "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOid);
            if (errorRedirect != null)
                return errorRedirect;
        }

        // return the URL used to cause a redirection to the battery information plugin
        return "./DataArea?plugin=com.selnenia.sm.webplugins.BattInfoWebPlugin&ControllerOID="+controllerOid+
        "&BatteryOID="+batteryOid+"&help=btprin";
    }

}
