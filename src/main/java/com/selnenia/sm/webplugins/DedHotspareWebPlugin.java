package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin for first page in the workflow for creating dedicated HotSpare
 *
 */
public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin {

    public DedHotspareWebPlugin ()
    {
        xslDocument = "dedspare.xsl";
    }

    /**
     * @param request
     * @return help context name
     * 
     * Identifies the help context for this page.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return "vdtkdhs";
    }
    
    /**
     * @param req the HttpServletRequest of the browsers interaction with the OMSM server
     * @return XML String representation of Web Plugin
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     * This WebPlugin performs several interactions with the server-side agent to get the information 
     * needed to initialize the page.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        // Builds the page from four sources in this order: channels, controller, echoed
        // parameters, then the hotspare capabilities. None of the agent replies is checked for
        // errors.
        String xml = "";            // will contain all XML to pass to XSL for eventual UI generation
        String sChannelsXML = "";
        String sCapsXML = "";		// will contain XML containing bitmap of possile dedHS used to enable/disable
        
        String sResult = "";
        
        String sControllerOID = "";
        String sControllerName = "";
        String sVDiskOID = "";
        String sVDiskName = "";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        sControllerOID = req.getParameter("ControllerOID");
        sControllerName = req.getParameter("ControllerName");
        sVDiskOID = req.getParameter("VDiskOID");
        sVDiskName = req.getParameter("VDiskName");
        
        // add XML snipits for each input parameter so they'll be included in the page XML
        String xmlControllerOID = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String xmlControllerName = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String xmlVDiskOID = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String xmlVDiskName = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName);
        
        // Unlike EnclosureInfoWebPlugin, this page does not call ClearReturnLinksStack first. The
        // link is keyed by the virtual disk OID rather than a controller or enclosure.
        CreateReturnLink(req, sVDiskOID);
        
        // ============================ Get the channels for the controller =====================// 
        // This will be used to get information for each enclosure in the channel to be displayed in the assignment pane
        
        // send command and append resulting XML
        String sArgv[] = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getChannelsForController", "ControllerOID=" + sControllerOID});
        sResult = sendCmdToDA("ssda", sArgv);
        sChannelsXML += sResult;
        
        // ==========================  Get the information about the current controller ============================// 	
        // This will provide the information need for the "Before" portion of the wizard.
        // that is the capacity values before any disk assignments are made in the wizard
        
        // needed to pass plugin and login information agent
        sArgv = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getController", "ControllerOID=" + sControllerOID});
        
        // sendCmdToDA returns the DA's response, which should be XML of the controller
        sResult = sendCmdToDA("ssda", sArgv);		
        // The controller reply is also appended to sChannelsXML, so that string holds both the
        // channels and the controller.
        sChannelsXML += sResult;
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getChannelsForController() executed.");
        
        xml = sChannelsXML + xmlControllerOID + xmlControllerName + xmlVDiskOID + xmlVDiskName;
                    
        // ===========================  Get the Dedicated Hot Spare information =========================// 
        sArgv = (new OMSMUtils()).AddInfoToargv(req, new String[]{"omacmd=getCapsForDedHotspare", "ControllerOID=" + sControllerOID, "VirtualDiskOID=" + sVDiskOID});
            
        // Sent with both ControllerOID and VirtualDiskOID. The reply is appended last, after the
        // echoed parameters.
        sCapsXML = sendCmdToDA("ssda", sArgv);
            
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getCapsForDedHotspare() executed. Checking for error status.");
        
        xml += sCapsXML;
        
        return (xml);
    }

    /**
     * Same five-character escaping as the other plugins. Null becomes "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return "null";
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
