package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>ConfirmChanRescanWebPlugin Class</p>
 * <p>Extends OMSMDataAreaWebPlugin Class to create a data area webplugin for the channel rescan page</p>
 */
public class ConfirmChanRescanWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor
     */
    public ConfirmChanRescanWebPlugin(){
        // Binds this page to chanscan.xsl.
        xslDocument = "chanscan.xsl";
    }//end ConfirmChanRescanWebPlugin

    /**
     * @return      Returns a String containing the context name for help ("Contrl")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }//end getHelpContextName

    /**
     * This method is used to create the XML string for this page
     *
     * @return  String containing the XML
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        //Declare variables
        String sChannelName = "";
        String sChannelNameTag = "";
        String sChannelOID = "";
        String sAction = "";
        String sChanOIDTag = "";
        String sXML = "";
        String sActionTag = "";
        String sControllerOID = "";
        String sControllerOIDTag = "";
        
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		": Retrieving parameters passed into webplugin");
        
        //Assign the parameters passed to appropriate XML tags
        sControllerOID = request.getParameter("ControllerOID");
        sChannelName = request.getParameter("ChannelName");
        sChannelOID = request.getParameter("ChannelOID");
        sAction = request.getParameter("Action");

        sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        sChannelNameTag = "<ChannelName>" + escapeXml(sChannelName) + "</ChannelName>";
        sActionTag = "<Action>" + escapeXml(sAction) + "</Action>";
        sChanOIDTag = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
        // No data-agent command is issued. The page is built only from the request parameters.
        // sXML starts empty, so += acts as a plain assignment.
        sXML += sControllerOIDTag + sChannelNameTag + sActionTag + sChanOIDTag;
        
        // Logs the whole XML at level 9, with the values already escaped.
        _logger.write(9, "OMSM: " + this.getClass().getName() + " sXML = " + sXML);

        return sXML;
    }//end getXMLStringFromWebPlugin

    private static String escapeXml(String s) {
        // A null value becomes "null" rather than staying null. The ampersand is replaced first to
        // avoid double escaping.
        String v = String.valueOf(s);
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }//end escapeXml
}
