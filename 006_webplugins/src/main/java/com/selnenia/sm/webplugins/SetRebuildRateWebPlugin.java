/*
 * Echoes the controller OID and name and the requested rebuild rate as XML elements for
 * rbldrate.xsl; no command is sent to the data area. A return link is set up from the controller
 * OID, and backToLink targets ControllerExecWebPlugin.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetRebuildRateWebPlugin extends OMSMDataAreaWebPlugin
{   
    public SetRebuildRateWebPlugin()
    {
        xslDocument = "rbldrate.xsl";                
    }   

    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }
    
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        // The request parameter is "RebuildRate", but the element below is spelled "Rebuildrate",
        // and that is the name the stylesheet receives.
        String rebuildrate = request.getParameter("RebuildRate");
               
        String omsmCtrlOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + controllerName + "</ControllerName>";              
        String omsmrebuildrate = "<Rebuildrate>" + rebuildrate + "</Rebuildrate>";        

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName);
        // This is called with the controller OID before the XML and the back link are built; any
        // value it returns is not used.
        CreateReturnLink(request, controllerOID);
        
        // Append Controller/rebuild rate info to xml
        String sxml = omsmCtrlOID + omsmCtrlName + omsmrebuildrate;        

        // Attempt going back to originating webplugin
        sxml += backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", request);
        
        return sxml;
   }
}
