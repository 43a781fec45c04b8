/*
 * Handles a battery action form. It reads the controller, battery, action and delay parameters,
 * maps the action code to a single "ssda" agent command sent through sendCmdToDA, and then
 * redirects. Each branch passes its command string to CheckForError together with the battery
 * information plugin and the controller OID; an error page returned from there replaces the normal
 * redirect. An action code outside 1, 2 and 4 sends nothing and goes straight to the battery
 * information page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class BatteryExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    
    public int getRequiredUserRights() 
    {
        return 1;
    }

    
    public String getHelpContextName(HttpServletRequest request)
    {
        String xsl="Contrl";
        return xsl;
    }


    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Returns null because the work of this plugin is in setDataFromForm, which returns a
        // target URL or an error page rather than XML.
        return null;
    }


    /**
     * Returns either an error page from CheckForError or a DataArea URL for the battery page.
     * Parameters missing from the request arrive as null and are concatenated as the text "null".
     */
    public String setDataFromForm(HttpServletRequest request)
    { String responseBuffer = "" ;
    String controllerOID="";
    String batteryOID="";
    String action="";
    String hours="";
    String days="";
        this._logger.write(9, "OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");
        controllerOID = request.getParameter("ControllerOID");
        batteryOID = request.getParameter("BatteryOID");
        action=request.getParameter("Action");
        hours=request.getParameter("Hours");
        days=request.getParameter("Days");
        String controllerOIDtag="<ControllerOID>" + controllerOID + "</ControllerOID>"; 
        String batteryOIDtag="<BatteryOID>" + batteryOID + "</BatteryOID>";
        
        // The comparisons below call equals on action directly, so a request without an Action
        // parameter ends in a NullPointerException instead of the redirect.
        this._logger.write(9, "OMSM: " + getClass().getName() + ": ControllerOID = " + controllerOID
                + ", BatteryOID = " + batteryOID 
                +", Action = " + action +", Hours = " + hours +", Days = " + days);
        // Action 1 reconditions the battery, 2 starts a learn cycle and 4 delays the learn cycle.
        if (action.equals("1"))
        { 
        	
        	String arg0="omacmd=setBatteryRecondition";
        	String arg1="BatteryOID=" + batteryOID;
        	
            String[] argv={arg0, arg1};
            // AddInfoToargv adds request-derived information to the command arguments before
            // sendCmdToDA sends them to the "ssda" agent.
            String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);
            responseBuffer +=sendCmdToDA("ssda", argvfinal);
            this._logger.write(9, "OMSM: " + getClass().getName()
                    + ": Action executed. Checking for error status.");
            // arg0 names the command for CheckForError; when it returns a page that page is shown
            // instead of the battery page redirect.
            String errorPage = CheckForError(request, arg0, responseBuffer,
            "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOID);
            if (errorPage != null)
            {
                return errorPage;
            }
        }
        else 
            if (action.equals("2"))
                { 
                	
                	String arg0="omacmd=setBatteryStartLearn";
                	String arg1="BatteryOID=" + batteryOID;
                	
                    String[] argv={arg0, arg1};
                    String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);
                    responseBuffer +=sendCmdToDA("ssda", argvfinal);
                    this._logger.write(9, "OMSM: " + getClass().getName()
                            + ": Action executed. Checking for error status.");
                    String errorPage = CheckForError(request, arg0, responseBuffer,
                    "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOID);
                    if (errorPage != null)
                    {
                        return errorPage;
                    }
                }
        
        else 
            if (action.equals("4"))
            { 
            	
            	// Delay learn is the only action that also sends Days and Hours, copied verbatim
            	// from the form, so missing values go out as "Days=null" or "Hours=null".
            	String arg0="omacmd=setBatteryDelayLearn";
            	String arg1="BatteryOID=" + batteryOID;
            	String arg2="Days=" + days;
            	String arg3="Hours=" + hours;
            	
                String[] argv={arg0, arg1, arg2, arg3};
                String[] argvfinal= new OMSMUtils().AddInfoToargv(request, argv);
                responseBuffer +=sendCmdToDA("ssda", argvfinal);
                this._logger.write(9, "OMSM: " + getClass().getName()
                        + ": Action executed. Checking for error status.");
                String errorPage = CheckForError(request, arg0, responseBuffer,
                "com.selnenia.sm.webplugins.BattInfoWebPlugin", controllerOID);
                if (errorPage != null)
                {
                    return errorPage;
                }
           }
        
        // Reached on success and for any other action value. For example, ControllerOID=0 and
        // BatteryOID=5 give
        // ./DataArea?plugin=com.selnenia.sm.webplugins.BattInfoWebPlugin&ControllerOID=0&BatteryOID=5&help=btprin.
        return  "./DataArea?plugin=com.selnenia.sm.webplugins.BattInfoWebPlugin&ControllerOID="+ controllerOID + "&BatteryOID=" + batteryOID + "&help=btprin";
}
    }
