package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin for blink before actions
 */
    
public class ADBlinkBeforeActionWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * The confirmation page is rendered with this stylesheet.
     */
    public ADBlinkBeforeActionWebPlugin()
	{
		xslDocument = "adcnfirm.xsl";
	} 
	
	/**
	 * Returns <code>String</code> id of the HTML help context containing the
     * beforeaction blink confirmation help information.
     * @param  request the <code>HttpServletRequest</code> object posted to this webplugin.
     * @return the id of the HTML help context containing the blink confirmation help information.
	 */
    public String getHelpContextName( HttpServletRequest request )
	{
		return "adprin";
	}

    /**
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(HttpServletRequest)
     */
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
        // Blinks the disk first and only then reads it, so the confirmation shows the disk's state
        // after the blink. If GetError reports a failure, its result is returned and the disk is
        // not read.
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
            // retrieve the controller, channel, enclosure, array disk, action and blink parameters
            String ControllerOID  = req.getParameter("ControllerOID");
            String ChannelOID     = req.getParameter("ChannelOID");
            String EnclosureOID   = req.getParameter("EnclosureOID");
            String ADiskOID       = req.getParameter("ADiskOID");
            String Action         = req.getParameter("Action");
            String Blink          = req.getParameter("Blink");

            // Values are escaped so markup characters in request parameters cannot break the XML;
            // a missing parameter becomes the text "null".
            String sControllerOID = "<ControllerOID>"     + escapeXml(ControllerOID)     + "</ControllerOID>";
            String sChannelOID   = "<ChannelOID>"        + escapeXml(ChannelOID)        + "</ChannelOID>";
            String sEnclosureOID  = "<EnclosureOID>"      + escapeXml(EnclosureOID)      + "</EnclosureOID>";
            String sADiskOID      = "<ADiskOID>"          + escapeXml(ADiskOID)          + "</ADiskOID>";
            String sAction        = "<Action>"            + escapeXml(Action)            + "</Action>";
            String sBlink         = "<Blink>"             + escapeXml(Blink)             + "</Blink>";
                
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + ControllerOID );
                
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + Action);
                
            // send the blink command
            String[] sArgv = { "omacmd=setArrayDiskBlink", "ArrayDiskOID=" + ADiskOID };
            // now add the user info the cmd line
            sArgv=new OMSMUtils().AddInfoToargv(req,sArgv);
            String sResponce = "";
            // Concatenating with "" turns a null reply into the text "null" before it reaches
            // GetError.
            sResponce = sResponce + sendCmdToDA("ssda",  sArgv);
                
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Blink action executed.");
                
            /* check for any errors returned */
            String result;
            result = GetError(sResponce, req);
                
            if(result != null)
            {
			    return result;
            }
            
            // else we don't have an error message.  Manufacture the confirm string
            sResponce = "";
            String[] argv = { "omacmd=getArrayDisk", "ArrayDiskOID=" + ADiskOID };
            // now add the user info the cmd line
            argv=new OMSMUtils().AddInfoToargv(req,argv);
            sResponce = sResponce + sendCmdToDA("ssda", argv);
                    
            // The disk reply comes first, followed by the echoed request values.
            result = sResponce + sControllerOID + sChannelOID + 
                         sEnclosureOID + sADiskOID + sAction + sBlink;
                
            _logger.write(9, "OMSM: " + this.getClass().getName() + ": End function.");
            return result;
	}

    /**
     * Escapes a request value for use as XML element text; a missing value stays "null".
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return "null";
        }
        // '&' is replaced first so entities made by later replacements are not escaped again: "<"
        // gives "&lt;", not "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\"", "&quot;").replace("'", "&apos;");
    }
} // end of ADBlinkBeforeActionWebPlugin class
