package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>BattInfoWebPlugin Class</p>
 * <p>Extends OMSMDataAreaWebPlugin Class to create a Data Area webplugin for the battery information page</p>
 */
public class BattInfoWebPlugin extends OMSMDataAreaWebPlugin {

    // Instantiate the webplugin
    public BattInfoWebPlugin(){
        // Binds this page to btryinfo.xsl.
        xslDocument = "btryinfo.xsl";
    }//end BattInfoWebplugin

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
        String sDACommand = "";
        String sXML = "";
        String sControllerOIDTag = "";
        String sBatteryOIDTag = "";
        
        String sControllerOID = request.getParameter("ControllerOID");
        String sBatteryOID = request.getParameter("BatteryOID");
        String sAction = request.getParameter("Action");

        sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        sBatteryOIDTag = "<BatteryOID>" + escapeXml(sBatteryOID) + "</BatteryOID>";
        
        // The return link is built from the controller OID, not the battery OID.
        CreateReturnLink(request, sControllerOID);
        
        //Run the getBatteriesForController command
        String[] argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getBatteriesForController","ControllerOID=" + sControllerOID});
        // sDACommand is always empty here, so sXML holds only the data-agent output.
        sXML = sDACommand + sendCmdToDA("ssda",argv);

        //Assign all the parameters to corresponding XML tags
        sXML = sXML + sControllerOIDTag + sBatteryOIDTag;

        return sXML;
    }//end getXMLStringFromWebPlugin

    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        // The ampersand goes first so that the entities produced afterwards are not
        // double-escaped.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }//end escapeXml
}
