package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Data-area plugin rendered through adinfo.xsl. It lists the array disks of an enclosure or a
 * channel, adds association health, and echoes the request parameters back as XML elements for the
 * stylesheet.
 */
public class ADInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    public ADInfoWebPlugin()
    {
        this.xslDocument = "adinfo.xsl";
    }
    
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Array";
    }
    
    /**
     * Ampersands are replaced first so the entities added by the later replacements are not
     * escaped a second time, e.g. "a<b&c" becomes "a&lt;b&amp;c". A null input stays null, so
     * concatenating it into an element yields the text "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null)
            return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
    
    /*
     * This function is required to be implemented by all Web Plugins.
     * It should return a string containing properly formed XML that
     * can then be converted to HTML for display to the user.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String returnString = "";
        String controllerOid = null;
        String controllerName = null;
        String channelOid = null;
        String enclosureOid = null;
        String htmlOutput = null;
        String[] args = null;
        String view = null;
        String changeStatus = null;
        String locale = null;
        String tapeLibraries = null;
        String fluidCacheSuccess = null;
        
        // Clear out the return link data from the last page if any exists
        OMSMUtils.ClearReturnLinksStack(request);

        _logger.write(9,
                      "OMSM: "+this.getClass().getName()+": "+
                      "Retrieving parameters passed into webplugin");
        
        // Read in the parameters passed in to the webplugin
        controllerOid = request.getParameter("ControllerOID");
        controllerName = request.getParameter("ControllerName");
        channelOid = request.getParameter("ChannelOID");
        enclosureOid = request.getParameter("EnclosureOID");
        view = request.getParameter("View");
        changeStatus = request.getParameter("ChangeStatus");
        // The request locale is echoed to the stylesheet as a string such as "en_US".
        locale = request.getLocale().toString();
        tapeLibraries = request.getParameter("TapeLibraries");
        fluidCacheSuccess = request.getParameter("FluidCacheSuccess");
        String LocaleXml = "<Locale>" + escapeXml(locale) + "</Locale>";
        String FluidCacheSuccessXml = "<FluidCacheSuccess>" + escapeXml(fluidCacheSuccess) + "</FluidCacheSuccess>";
                   
        _logger.write(9,
                      "OMSM: "+this.getClass().getName()+": "+
                      "ControllerOID = "+controllerOid+", "+
                      "ControllerName = "+controllerName);
            
        _logger.write(9,
                      "OMSM: "+this.getClass().getName()+": "+
                      "ChannelOID="+channelOid+", "+
                      "EnclosureOID="+enclosureOid);            
            
        // Create elements with the oids and names in them to be return with the xml
        String ControllerOidXml = "<ControllerOID>"+escapeXml(controllerOid)+"</ControllerOID>";
        String ChannelOidXml = "<ChannelOID>"+escapeXml(channelOid)+"</ChannelOID>";
        String EnclosureOidXml = "<EnclosureOID>"+escapeXml(enclosureOid)+"</EnclosureOID>";
        String ControllerNameXml = "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
        String ViewXml = "<View>"+escapeXml(view)+"</View>";
        String ChangeStatusXml = "<ChangeStatus>"+escapeXml(changeStatus)+"</ChangeStatus>";
        
        // Create a link to return to this webplug later
        CreateReturnLink(request, channelOid);
            
        // Check for valid parameter values    
        if ((enclosureOid != null) && (controllerOid != null) &&
            (!enclosureOid.equals(""))&&(!controllerOid.equals("")))
        {
            // Reached only when both enclosure and controller OIDs are non-empty. This branch
            // takes precedence even if a channel OID is also supplied.
            _logger.write(9,
                          "OMSM: "+this.getClass().getName()+": "+
                                 "Getting array disks for enclosure");
            
            // Setup array to send command to DA
            args = new String[3];
            args[0] = "omacmd=getArrayDisksForEnclosure";
            args[1] = "ControllerOID"+"="+controllerOid;
            args[2] = "EnclosureOID"+"="+enclosureOid;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request, args);

           htmlOutput = sendCmdToDA("ssda",args);
           returnString = returnString + htmlOutput;
        }
        else if ((channelOid != null) && !channelOid.equals(""))
        {
            _logger.write(9,
                          "OMSM: "+this.getClass().getName()+": "+
                          "Getting array disks for channel");
            
            // Setup array to send command to DA
            args = new String[2];
            // Only the exact string "true" switches to the tape drive command. Any other value,
            // including an absent parameter, lists array disks.
            if (tapeLibraries != null && tapeLibraries.equals("true"))
                args[0] = "omacmd=getTapeDrivesForChannel";
            else
                args[0] = "omacmd=getArrayDisksForChannel";
            args[1] = "ChannelOID"+"="+channelOid;
            
           // Add info to argv
           OMSMUtils omsmUtils = new OMSMUtils();
           args = omsmUtils.AddInfoToargv(request, args);
            
           htmlOutput = sendCmdToDA("ssda",args);
           returnString = returnString + htmlOutput;
        }
        else
        {
            // No disk list is fetched here, but the health query and the echoed elements below
            // still run.
            _logger.write(9,
                          "OMSM: "+this.getClass().getName()+": "+
                          "Invalid oids passed in");
        }
        
        // Get the health for the associations
        args = new String[3];
        args[0] = "omacmd=getAssocHealth";
        args[1] = "assoc"+"="+"adisks";
        // The enclosure OID is preferred when present. Otherwise the channel OID is used as given,
        // even when it is null or empty.
        if (enclosureOid != null && !enclosureOid.equals(""))
            args[2] = "ObjID"+"="+enclosureOid;
        else
            args[2] = "ObjID"+"="+channelOid;
        
        // Add info to argv
        OMSMUtils omsmUtils = new OMSMUtils();
        // Unlike the disk list commands, this one uses the NoNexusFlag variant of argument
        // expansion.
        args = omsmUtils.AddInfoToargvNoNexusFlag(request, args);

        htmlOutput = sendCmdToDA("ssda",args);
        returnString = returnString + htmlOutput;
        
        // Add the elements created above to the xml so that they get passed on to xslt sheet
        returnString = returnString +  ControllerOidXml + EnclosureOidXml +
                                       ChannelOidXml + ControllerNameXml + ViewXml + ChangeStatusXml + LocaleXml +
                                       FluidCacheSuccessXml;
        
        try
        {
            // Any exception is swallowed so the page still renders, just without a link back to
            // the previous page.
            returnString = returnString + OMSMUtils.CreateLinkToPreviousPage(request, "false");
        }
        catch(Exception e)
        {
            // Return link probably isn't on the stack!
        }

        // return the XML to the XSL processor!!!
        return returnString;
    }
}
