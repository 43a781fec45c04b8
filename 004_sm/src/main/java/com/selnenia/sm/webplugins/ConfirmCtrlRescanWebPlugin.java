package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>ConfirmCtrlRescanWebPlugin Class</p>
 * <p>
 *
 * Extends OMSMDataAreaWebPlugin Class to create a data area webplugin for the controller rescan confirm page
 */
public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmCtrlRescanWebPlugin(){
        // Binds this page to ctrlscan.xsl.
        xslDocument = "ctrlscan.xsl";
    }//end ConfirmCtrlRescanWebplugin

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
        String sControllerName = "";
        String sControllerNameTag = "";
        String sControllerOID = "";
        String sControllerOIDTag = "";
        String sAction = "";
        String sActionTag = "";
        String sXML = "";

        _logger.write(9, "OMSM: " + this.getClass().getName() + 
        		": Retrieving parameters passed into webplugin");

        // Assign the parameters passed to appropriate XML tags
        sControllerOID = request.getParameter("ControllerOID");
        sControllerName = request.getParameter("ControllerName");
        sAction = request.getParameter("Action");
        
        sControllerOIDTag = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        sControllerNameTag = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        sActionTag = "<Action>" + escapeXml(sAction) + "</Action>";
        // No data-agent command is issued. The XML is only the three echoed parameters, in this
        // order.
        sXML = sControllerOIDTag + sControllerNameTag + sActionTag;
        
        _logger.write(9, "OMSM: " + this.getClass().getName() + " sXML = " + sXML);

        return sXML;
    }//end getXMLStringFromWebPlugin

    private static String escapeXml(String s) {
        // A null value stays null, and the caller's concatenation then writes "null" into the
        // element.
        if (s == null) return null;
        // Characters are examined one at a time, so "&" has no ordering requirement here, unlike
        // the chained replace versions. For example, "A&B" becomes "A&amp;B".
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }//end escapeXml
}
