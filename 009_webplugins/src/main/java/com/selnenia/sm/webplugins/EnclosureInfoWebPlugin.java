package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin which provides a summary of information regarding a selected enclosure on a selected controller.
 * 
 *
 */
public class EnclosureInfoWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Specifies the XSL specific to this WebPlugin.
     */
    public EnclosureInfoWebPlugin()
    {
        xslDocument = "enclinfo.xsl";
    }

    /**
     * @param request
     * @return help context name
     * 
     * Identifies the help context for this page.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }

    /**
     * @param req
     * @return String which represents the output of the web plugin
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     * This method takes the passed in parameters to determine parameters for subsequent agent calls.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {

       // Collects the agent responses for the enclosure and each kind of element, then appends the
       // request parameters and the locale. No response is checked for errors, so an agent error
       // reply lands in the page XML as-is.
       String xmlEnclosureDetails = "";
       String xmlArrayDisksDetails = "";
       String xmlFanDetails = "";
       String xmlEMMDetails = "";
       String xmlProbeDetails = "";
       String xmlPSUDetails = "";
       String returnPageXML = "";

       String localeXML = "";
       
       String sControllerOID = "";
       String sChannelOID = "";
       String sEnclosureOID = "";
       String sName = "";

       // Called before CreateReturnLink below. EMMInfoWebPlugin clears the same way but adds no
       // link afterwards.
       OMSMUtils.ClearReturnLinksStack(req);

       // get parameter data passed to this webplugins
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
            
       sControllerOID = req.getParameter("ControllerOID");
       sEnclosureOID = req.getParameter("EnclosureOID");
       sChannelOID = req.getParameter("ChannelOID");
       sName = req.getParameter("Name");
       
       // getLocale falls back to the server default when the request names no locale, so this is
       // not null. toString gives a form such as "en_US".
       String xmlLocale = req.getLocale().toString();
       localeXML = "<Locale>" + escapeXml(xmlLocale) + "</Locale>";
        
       String xmlControllerOID = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
       String xmlEnclosureOID = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
       String xmlChannelOID = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
       String xmlName = "<Name>" + escapeXml(sName) + "</Name>";
       
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + sControllerOID + ", ControllerName = " + sName);
       _logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + sChannelOID + ", EnclosureOID = " + sEnclosureOID);
                
       // create a returnlink, using the EnclosureOID
       CreateReturnLink(req, sEnclosureOID);

       // ============================ Get the enclosure's information =====================// 
       // Do this to use the device ID for some of the enclosures devices
       // and the device name as the Enclosure model
       
       // build the command with the ControllerOID and EnclosureOID as parameters
       String[] cmd = new String[3];
       cmd[0] = "omacmd=getEnclosure";
       cmd[1] = "ControllerOID=" + sControllerOID;
       cmd[2] = "EnclosureOID=" + sEnclosureOID;

       // needed to pass plugin and login information agent
       String[] argv = new OMSMUtils().AddInfoToargv(req, cmd);
        
       // sendCmdToDA returns the DA's response, which should be XML of the enclosure
       xmlEnclosureDetails = sendCmdToDA("ssda", argv);		
       
      //============================  Get the array disks of the enclosure
       // getArrayDisksForEnclosure returns the DA's response, which should be XML of the Enclosure's array disk
       argv = new OMSMUtils().AddInfoToargv(req, new String[]{"omacmd=getArrayDisksForEnclosure", "ControllerOID=" + sControllerOID, "EnclosureOID=" + sEnclosureOID});
       // xmlArrayDisksDetails starts empty, so += here only assigns.
       xmlArrayDisksDetails += sendCmdToDA("ssda", argv);

       // ============================ Get the enclosure's element information =====================// 
       // The command array is reused below; its third entry keeps the EnclosureOID set above.

       // reset command to get EMM details
       cmd[0] = "omacmd=getEnclosureEMMs";
       // After this, cmd[1] and cmd[2] both hold "EnclosureOID=" and ControllerOID is no longer in
       // the command. The four element queries below send only the enclosure.
       cmd[1] = "EnclosureOID=" + sEnclosureOID;

       // argv is rebuilt after each change to cmd, so every call carries the current command name.
       argv = new OMSMUtils().AddInfoToargv(req, cmd);
       // send command to agent and get XML rsposnse
       xmlEMMDetails = sendCmdToDA("ssda", argv); 
       
      //============================  Get the Fan information 
       // reset command to fans
       cmd[0] = "omacmd=getEnclosureFans";
       cmd[1] = "EnclosureOID=" + sEnclosureOID;
       argv = new OMSMUtils().AddInfoToargv(req, cmd);
       // send command ddapend DA's response XML
       xmlFanDetails = sendCmdToDA("ssda", argv);

      //============================  Get the Temperature Probe information 
       // reset command to temperature probes
       cmd[0] = "omacmd=getEnclosureTemperatureProbes";
       cmd[1] = "EnclosureOID=" + sEnclosureOID;
       // send command ddapend DA's response XML      
       argv = new OMSMUtils().AddInfoToargv(req, cmd);
       xmlProbeDetails = sendCmdToDA("ssda", argv);

      //============================  Get the Power Supply information 
       // reset command to Power supplies
       cmd[0] = "omacmd=getEnclosurePowerSupplies";
       cmd[1] = "EnclosureOID=" + sEnclosureOID;

       argv = new OMSMUtils().AddInfoToargv(req, cmd);
       // sendCmdToDA returns the DA's response, which should be XML of the power supplies
       xmlPSUDetails = sendCmdToDA("ssda", argv);
 
       // return all the same information as passed in plus new information gathered in this method		
       returnPageXML = xmlEnclosureDetails 
                + xmlArrayDisksDetails 
                + xmlEMMDetails 
                + xmlFanDetails 
                + xmlProbeDetails 
                + xmlPSUDetails 
                + xmlControllerOID + xmlEnclosureOID + xmlName + xmlChannelOID + localeXML;
       
       // The order is enclosure, array disks, EMMs, fans, probes and power supplies, then the
       // echoed parameters and the locale.
       return (returnPageXML);
    }

    /**
     * Same escaping as in EnclosureExecuteActionWebPlugin: five characters become entities and
     * null becomes the text "null".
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
