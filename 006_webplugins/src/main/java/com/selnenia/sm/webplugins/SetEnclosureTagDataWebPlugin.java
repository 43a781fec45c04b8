/*
 * Fetches one enclosure's data through the "ssda" getEnclosure command, using the controller and
 * enclosure OIDs, and renders it with settag.xsl. After the reply it appends the ControllerOID,
 * Name, ChannelOID and EnclosureOID request values as XML elements. ChannelOID is echoed but not
 * sent with the command, and Action is only logged.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetEnclosureTagDataWebPlugin extends OMSMDataAreaWebPlugin
{
    public SetEnclosureTagDataWebPlugin()
    {
        xslDocument = "settag.xsl";                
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
        String sxml9 = "";
        String sxml10 = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String enclosureOID = request.getParameter("EnclosureOID");
        String channelOID = request.getParameter("ChannelOID");
        // The controller name is read from the "Name" parameter and emitted as a Name element.
        String controllerName = request.getParameter("Name");
        
        String omsmCtrlOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String omsmCtrlName = "<Name>" + controllerName + "</Name>";
        String omsmChannelOID = "<ChannelOID>" + channelOID+ "</ChannelOID>";        
        String omsmEnclosureOID = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";
        // Action is read here for the log line below and goes into neither the command nor the
        // XML.
        String action = request.getParameter("Action");


        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + action);

        // *************** Get enclosure data for the specified enclosure ***************                
        sxml = "";
        // A missing OID is sent as the text "null", for example "EnclosureOID=null".
        String argv[] = {"omacmd=getEnclosure","ControllerOID="+ controllerOID,"EnclosureOID="+ enclosureOID};

        sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
        // The echoed elements follow the data-area reply, so the enclosure data comes first in the
        // returned XML.
        sxml += omsmCtrlOID + omsmCtrlName + omsmChannelOID + omsmEnclosureOID;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getEnclosure() executed. ");
        return sxml;


   }
}
