package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the XML for btryinfo.xsl from the batteries of one controller, plus the controller and
 * battery OIDs and the request locale.
 */
public class BattInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    public BattInfoWebPlugin()
    {
        this.xslDocument = "btryinfo.xsl";
    }
    
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }
    
    /*
     * This function is required to be implemented by all Web Plugins.
     * It should return a string containing properly formed XML that
     * can then be converted to HTML for display to the user.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String returnString = "";

        String controllerOid="";
        String batteryOid = "";
        String action = "";
        
        String htmlOutput="";
        String locale = null;

        // Read in the parameters passed in to the webplugin
        locale = request.getLocale().toString();
        // getLocale gives the client's preferred locale from Accept-Language, or the server
        // default when none is sent; for example "en_US".
        String LocaleXml = "<Locale>" + locale + "</Locale>";
        
        // Clear out the return link data from the last page if any exists
        OMSMUtils.ClearReturnLinksStack(request);
        
        // The return-link stack is cleared before CreateReturnLink below, so this page's link goes
        // onto an emptied stack.
        controllerOid = request.getParameter("ControllerOID");
        batteryOid = request.getParameter("BatteryOID");
        action = request.getParameter("Action");

        // Add controller and battery oids as xml
        String ControllerOidXml = "<ControllerOID>"+CharConverter.xmlEscape(controllerOid)+"</ControllerOID>";
        String BatteryOidXml = "<BatteryOID>"+CharConverter.xmlEscape(batteryOid)+"</BatteryOID>";
           
        // Create a link to return to this webplug later
        CreateReturnLink(request, controllerOid);
        
        // Setup array to send command to DA
        String[] args = new String[2];
        // Batteries are fetched per controller. BatteryOID is only echoed to the XSL and is never
        // sent to the DA.
        args[0] = "omacmd=getBatteriesForController";
        args[1] = "ControllerOID"+"="+controllerOid;
        
        // Add info to argv
        OMSMUtils omsmUtils = new OMSMUtils();
        args = omsmUtils.AddInfoToargv(request, args);
        
        htmlOutput = sendCmdToDA("ssda", args);
                 
        returnString = returnString + htmlOutput;

        // Add parameters for the information to the xml
        returnString = returnString + ControllerOidXml + BatteryOidXml + LocaleXml;
        
        // return the xml to the xslt document
        return returnString;
    }
}
