package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>ConfirmADActionWebPlugin Class</p>
 * <p>Extends OMSMDataAreaWebPlugin Class to create a webplugin for the confirm action page for array disks</p>
 */
public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor
     */
    public ConfirmADActionWebPlugin(){
        // Binds this page to adcnfirm.xsl.
        xslDocument = "adcnfirm.xsl";
    }//end ConfirmADActionWebPlugin

    /**
     * @return      Returns a String containing the context name for help ("adprin")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "adprin";
    }//end getHelpContextName

    /**
     * This method is used to create the XML string for this page
     *
     * @return  String containing the XML
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {

        //Declare variables
        String sADiskOID = "";
        String sADiskOIDTag = "";
        String sDACommand = "";
        String sXML = "";
        String sControllerOID = "";
        String sControllerOIDTag = "";
        String sChannelOID = "";
        String sChannelOIDTag = "";
        String sEnclosureOIDTag = "";
        String sEnclosureOID = "";
        String sAction = "";
        String sActionTag = "";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
                ": Retrieving parameters passed into webplugin");
        
        // Get the parameters passed from the array disk information DA
        sControllerOID = request.getParameter("ControllerOID");
        sChannelOID = request.getParameter("ChannelOID");
        sEnclosureOID = request.getParameter("EnclosureOID");
        sADiskOID = request.getParameter("ADiskOID");
        sAction = request.getParameter("Action");

        // Assign parameters to their appropriate XML tags
        sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        sChannelOIDTag = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
        sEnclosureOIDTag = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
        sADiskOIDTag = "<ADiskOID>" + escapeXml(sADiskOID) + "</ADiskOID>";
        // Action is not interpreted here. It is only escaped and echoed into the XML.
        sActionTag = "<Action>" + escapeXml(sAction) + "</Action>";
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
                ": ControllerOID = " + sControllerOID);
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
                ": ADiskOID = " + sADiskOID);
        
        // Retrieve array disk information
        sDACommand = "";
        // Only the array disk OID is sent to the data agent. The controller, channel and enclosure
        // OIDs are only echoed.
        String[] argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getArrayDisk","ArrayDiskOID=" + sADiskOID});
        sXML = sDACommand + sendCmdToDA("ssda",argv);

        //Assign all the parameters to corresponding XML tags
        sXML = sXML + sControllerOIDTag + sChannelOIDTag + sEnclosureOIDTag + sADiskOIDTag + sActionTag;
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
                ": End function.");
        
        return sXML;
    }//end getXMLStringFromWebPlugin

    private static String escapeXml(String s) {
        // String.valueOf turns null into "null", so this method never returns null. A missing
        // parameter yields, for example, "<Action>null</Action>", which is the same output the
        // null-returning versions produce through concatenation.
        String v = String.valueOf(s);
        // The ampersand is replaced first so that "&lt;" and the other entities are not turned
        // into "&amp;lt;".
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }//end escapeXml
}
