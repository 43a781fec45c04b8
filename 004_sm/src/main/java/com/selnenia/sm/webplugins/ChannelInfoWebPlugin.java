package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * ChannelInfoWebPlugin Class
 *
 * Extends OMSMDataAreaWebPlugin Class to create a Data Area webplugin for the channel information page
 */
public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin {

    // Instantiate the webplugin
    public ChannelInfoWebPlugin(){
        // Binds this page to chnlinfo.xsl.
        xslDocument = "chnlinfo.xsl";
    }//end ChannelInfoWebPlugin

    /**
     * @return      Returns a String containing the context name for help ("chprin")
     */
    public String getHelpContextName(HttpServletRequest request){
        return "chprin";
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
        String sControllerOID = "";
        String sChanOIDTag = "";
        String sChannelOID = "";
        String sChannelName = "";
        String sChannelType = "";
        String[] argv;

        // Get the parameters passed from the storage information DA
        sControllerOID = request.getParameter("ControllerOID");
        sChannelOID = request.getParameter("ChannelOID");

        // Assign parameters to their appropriate XML tags
        sControllerOIDTag = "<ID>" + escapeXml(sControllerOID) + "</ID>";
        sChanOIDTag = "<CHID>" + escapeXml(sChannelOID) + "</CHID>";

        // Unlike the battery page, the return link here is keyed on the channel OID.
        CreateReturnLink(request, sChannelOID);

        // Retrieve channel information
        argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getChannel","ControllerOID=" + sControllerOID, "ChannelOID=" + sChannelOID});
        sXML = sDACommand + sendCmdToDA("ssda",argv);

        // Retrieve enclosures on the parent channel information
        argv = new OMSMUtils().AddInfoToargv(request,new String[]{"omacmd=getEnclosuresForChannel","ChannelOID=" + sChannelOID});
        // Enclosure output is appended after the channel output, so the channel element comes
        // first in the document.
        sXML += sendCmdToDA("ssda",argv);

        //Assign all the parameters to corresponding XML tags
        sXML += sControllerOIDTag + sChanOIDTag;

        return sXML;
    }//end getXMLStringFromWebPlugin

    // Escape markup characters in a value placed inside an XML element
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        // A single pass over the characters means an "&" produced by an escape is never seen
        // again, so the order of the cases does not matter. For example, "a<b" becomes "a&lt;b".
        // The length is only the initial capacity, and the builder grows as entities are added.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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
    }//end escapeXml
}
