package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Lists the virtual disks of one controller and renders them with offlinevdinfo.xsl.
 */
public class OfflineVDsWithPinnedCacheWebPlugin extends OMSMDataAreaWebPlugin  {
    //
    // This is the constructor for the OfflineVDsWithPinnedCacheWebPlugin class.
    //
    public OfflineVDsWithPinnedCacheWebPlugin()  {
        super();
        xslDocument = "offlinevdinfo.xsl";
    }	

    //
    // Required by the abstract base class.
    // Returns the name of this applet's help object and help file.
    //
    public String getHelpContextName(HttpServletRequest request)
    {
        return "cntkmpic";
    }

    /**
     * Escapes the five XML special characters. A null value becomes the text "null".
     */
    private static String escapeXml(String value)
    {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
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
    }

    //
    // This overrides the base class definition
    //
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String retXMLStr = "";

        // Name of this webplugin's implementation class
        String webpluginName = this.getClass().getName();
	
        _logger.write(9, "OMSM: " + webpluginName + ": Retrieving parameters passed into webplugin");

        // Retrieve the arguments
        String ControllerOID = request.getParameter("ControllerOID");
        String ControllerName = request.getParameter("ControllerName");

        // Build the Selection String that has all the info about controller whose virtual disks need to be prepared
        String ControllerOIDSelectionString = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        String ControllerNameSelectionString = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";

	
        // Set up the return link back into this page in case the user clicks one
        // of the return link buttons. VDs that are being shown here are based on a particular
        // controller

        CreateReturnLink(request, ControllerOID);

        _logger.write(9, "OMSM: " + webpluginName + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
	
        // Query the DA for the virtual disks of this controller.
        {
            String[] tempargv = new String[2];
            tempargv[0]  = "omacmd=getVirtualDisksForController";
            tempargv[1]  = "ControllerOID=" + ControllerOID;
	    
            OMSMUtils omsmutils = new OMSMUtils();
            String[] argv = omsmutils.AddInfoToargv(request, tempargv);
            // A single DA call is made. Its reply comes first, followed by the controller
            // selection tags.
            retXMLStr += sendCmdToDA("ssda", argv);
        }
        retXMLStr += ControllerOIDSelectionString + ControllerNameSelectionString;

        _logger.write(9, "OMSM: " + webpluginName + ": getSingleControllerArrayInfo() executed. Checking for error status.");
	
        // Assemble the string to return to the HTTP transaction object.
        try {
            // Any failure to build the back link is ignored, and the page is returned without it.
            retXMLStr += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch(Exception e) {/*ignore*/};

        return retXMLStr;
    }
}
