/*
 * Echoes the controller OID and name, the requested Rate and the Action as XML elements for
 * ctrlrate.xsl; no command is sent to the data area. A return link is set up from the controller
 * OID, and backToLink is pointed at ControllerExecWebPlugin so the page can return to that plugin.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlRateAttribWebPlugin extends OMSMDataAreaWebPlugin
{   
    public SetCtrlRateAttribWebPlugin()
    {
        xslDocument = "ctrlrate.xsl";                
    }   

    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sxml = "";        

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String reqctrlRate = request.getParameter("Rate");
        String action = request.getParameter("Action");
        
        // A missing parameter becomes the text "null" inside its element through concatenation.
        String omsmCtrlOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + controllerName + "</ControllerName>";                
        String omsmreqctrlRate = "<Rate>" + reqctrlRate + "</Rate>";
        String omsmAction = "<Action>" + action + "</Action>";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName);
        // This is called with the controller OID before the XML and the back link are built; its
        // return value, if any, is not used.
        CreateReturnLink(request, controllerOID);
        
        // Append Controller/rate info to xml
        sxml = omsmCtrlOID + omsmCtrlName + omsmreqctrlRate + omsmAction;        

        // Attempt going back to originating webplugin
        sxml += backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", request);

        // The returned XML carries only the echoed request values followed by the back link.
        return sxml;
   }
}
