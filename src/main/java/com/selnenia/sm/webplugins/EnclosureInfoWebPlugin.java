package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * EnclosureInfoWebPlugin is the OpenSM Web Plugin for the
 * enclosure information webpage.
 * 
 */
public class EnclosureInfoWebPlugin extends OMSMDataAreaWebPlugin
{
    /**
     * Constructor - set the xslt transform
     */
    public EnclosureInfoWebPlugin()
    {
        // Stylesheet applied to the XML returned by getXMLStringFromWebPlugin.
        xslDocument = "enclinfo.xsl";
    }

    /**
     * Encodes a value as XML character data.
     */
    private static String escapeXml(String value) {
        // A null parameter comes back as null, so the caller's concatenation puts the text "null"
        // inside the element.
        if (value == null)
            return null;
        // Sized to the input; each entity is longer than its character, so the buffer grows past
        // this when any are present.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // All five XML special characters are replaced, so the result fits element text and
            // either kind of quoted attribute.
            switch (c) {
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
    
	/**
     * getHelpContextName returns the help context name for the webplugin.
     * This ensures the F1 key will display the help message for the data 
     * area. 
     * @return help context name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }
    /**
     * getXMLStringFromWebPlugin
     * @return the XML document as a String value
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        /* Initialize variables */
        String tmpXMLDoc = "";
    	String controllerOIDXML = "";
		String ControllerOID = ""; 
		String EnclosureOID = ""; 
		String controllerNameXML = "";
		String channelOIDXML = "";
		String enclosureOIDXML = "";
		String encClosureName = "";
		String localeXML = "";
		String Locale ="";

        /* Clear stack */
        OMSMUtils.ClearReturnLinksStack(request);

        /* Get the URL parameters */
        // Retrieve the DA command parameters
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOIDParam ="ControllerOID";
        String enclosureOIDParam = "EnclosureOID";
        String channelOIDParam = "ChannelOID";
        String nameParam = "Name";
		
        ControllerOID = request.getParameter(controllerOIDParam);
        EnclosureOID = request.getParameter(enclosureOIDParam);
        String ChannelOID = request.getParameter(channelOIDParam);
        encClosureName = request.getParameter(nameParam);
        // The locale string comes from the Locale object rather than a raw parameter, so it is not
        // passed through escapeXml.
        Locale = request.getLocale().toString();
        localeXML = "<Locale>" + Locale + "</Locale>";
        // Request values are escaped before going into the echoed XML. The command arguments below
        // use the raw values instead.
        controllerOIDXML = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        enclosureOIDXML = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
         controllerNameXML = "<Name>" + escapeXml(encClosureName) + "</Name>";
        channelOIDXML = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
        
        // Print out debug information for development purposes
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + controllerOIDParam + " = " + ControllerOID + ", ControllerName = " + encClosureName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + channelOIDParam + " = " + ChannelOID + ", " + enclosureOIDParam + " = " + EnclosureOID);

        /* Create link for the selected enclosure and add it to the 
           return links stack */
        CreateReturnLink (request, EnclosureOID);

        // Information gathering 
        String[] argv = new String[3];
        // One three-slot array is reused for all six commands. Later commands overwrite only the
        // slots they set.
        argv[0] = "omacmd=getEnclosure";
        // A missing parameter gives the argument "ControllerOID=null".
        argv[1] = controllerOIDParam + "=" + ControllerOID;
        argv[2] = enclosureOIDParam + "=" + EnclosureOID;
        OMSMUtils _omsmUtils = new OMSMUtils();
        String[] argvResult = _omsmUtils.AddInfoToargv(request,argv); 
        // Call the method to send the command to the Data Access layer
        String encloseResult = "";
        encloseResult = sendCmdToDA("ssda",argvResult);
        // Replies are concatenated in call order: enclosure, disks, EMMs, fans, probes, then power
        // supplies. The result is a run of sibling fragments with no single root.
        tmpXMLDoc = encloseResult;
                    
        /* Get the list of disk drives for given enclosure */
         argv[0] = "omacmd=getArrayDisksForEnclosure";
        argv[1] = controllerOIDParam + "=" + ControllerOID;
        argv[2] = enclosureOIDParam + "=" + EnclosureOID;
         OMSMUtils _omsmUtils1 = new OMSMUtils();
         String[] argvResult1 = _omsmUtils1.AddInfoToargv(request,argv); 
        // Call the method to send the command to the Data Access layer
        String diskArrResult = "";
        diskArrResult = sendCmdToDA("ssda",argvResult1);
        tmpXMLDoc += diskArrResult;

    	  /* Get the list of all the EMMs for given enclosure */
        argv[0] = "omacmd=getEnclosureEMMs";
        // argv[2] still holds the EnclosureOID entry from the disk query. This and the next three
        // commands carry EnclosureOID twice and no ControllerOID.
        argv[1] = enclosureOIDParam + "=" + EnclosureOID;
        OMSMUtils _omsmUtils2 = new OMSMUtils();
        String[] argvResult2 = _omsmUtils2.AddInfoToargv(request,argv); 

        /* Call the method to send the command to the Data Access layer */
        String enclosEmmResult = "";
        enclosEmmResult = sendCmdToDA("ssda",argvResult2);
        tmpXMLDoc += enclosEmmResult;
    	  /* Get the list of all the fan for given enclosure */
        argv[0] = "omacmd=getEnclosureFans";
        argv[1] = enclosureOIDParam + "=" + EnclosureOID;
        OMSMUtils _omsmUtils3 = new OMSMUtils();
        String[] argvResult3 = _omsmUtils3.AddInfoToargv(request,argv); 

         /* Call the method to send the command to the Data Access layer */
        String enclosFanResult = "";
        enclosFanResult = sendCmdToDA("ssda",argvResult3);
        tmpXMLDoc += enclosFanResult;

        /* Get the list of all the Temperature probes for given enclosure */
        argv[0] = "omacmd=getEnclosureTemperatureProbes";
        argv[1] = enclosureOIDParam + "=" + EnclosureOID;
        OMSMUtils _omsmUtils4 = new OMSMUtils();
        String[] argvResult4 = _omsmUtils4.AddInfoToargv(request,argv); 

        /* Call the method to send the command to the Data Access layer */
        String enclosTempResult = "";
        enclosTempResult = sendCmdToDA("ssda",argvResult4);
        tmpXMLDoc += enclosTempResult;
      
        /* Get the list of all the PSUs for given enclosure */
        argv[0] = "omacmd=getEnclosurePowerSupplies";
        argv[1] = enclosureOIDParam + "=" + EnclosureOID;
        OMSMUtils _omsmUtils5 = new OMSMUtils();
        String[] argvResult5 = _omsmUtils5.AddInfoToargv(request,argv); 
        // Call the method to send the command to the Data Access layer
        String enclosPsuResult = "";
        enclosPsuResult = sendCmdToDA("ssda",argvResult5);
        tmpXMLDoc += enclosPsuResult;
        // The echoed request values always follow every Data Access reply.
        tmpXMLDoc += controllerOIDXML;
        tmpXMLDoc +=  enclosureOIDXML;
        tmpXMLDoc += controllerNameXML;
        tmpXMLDoc += channelOIDXML;	
        tmpXMLDoc += localeXML;
        return tmpXMLDoc;
    }
}
