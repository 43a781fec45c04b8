/*
 * Fetches battery data for one controller and battery through the "ssda" getBattery command and
 * renders it with setdelay.xsl. After the reply it appends the ControllerOID, Name and BatteryOID
 * request values as XML elements so the stylesheet can address the same objects again. The Action
 * parameter is read and written to the log only.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetBatteryDelayLearnWebPlugin extends OMSMDataAreaWebPlugin
{   
    public SetBatteryDelayLearnWebPlugin()
    {
        xslDocument = "setdelay.xsl";                
    }   

    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }
        

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sxml = "";
        String sxml2 = "";
        String sxml3 = "";
        String sxml4 = "";
        String sxml5 = "";
        String sxml6 = "";
        String sxml7 = "";
        String sxml8 = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        // The controller name comes from the "Name" parameter and is emitted as a Name element,
        // not as ControllerName.
        String controllerName = request.getParameter("Name");
        String batteryOID = request.getParameter("BatteryOID");
        String action = request.getParameter("Action");
        
        // A missing parameter becomes the text "null" through string concatenation, for example
        // "<ControllerOID>null</ControllerOID>".
        String omsmCtrlOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String omsmCtrlName = "<Name>" + controllerName + "</Name>";
        String omsmBatteryOID = "<BatteryOID>" + batteryOID + "</BatteryOID>";        

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName + ", BatteryOID = " + batteryOID + ", Action = " + action);

        // Get current attributes
        sxml = "";
        // Each OID is sent as a key=value argument; a null OID is sent as, for example,
        // "BatteryOID=null".
        String argv[] = {"omacmd=getBattery","ControllerOID="+ controllerOID, "BatteryOID="+ batteryOID };

        sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
        // The echoed elements follow the data-area reply here, so the returned XML starts with the
        // getBattery output.
        sxml += omsmCtrlOID + omsmCtrlName + omsmBatteryOID;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getBattery() executed. ");
        return sxml;


   }
}
