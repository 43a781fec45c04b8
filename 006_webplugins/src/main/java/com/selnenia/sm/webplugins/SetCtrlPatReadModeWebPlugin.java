/*
 * Builds the XML for the patrol-read mode page. It echoes the controller OID and name, the action,
 * the mode mask and the mode as escaped elements, and sends no command to the data area. Before
 * the XML is built it calls CreateReturnLink with the controller OID. It then appends the output
 * of backToLink with an empty target so that ctrlsprm.xsl can offer navigation back.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlPatReadModeWebPlugin extends OMSMDataAreaWebPlugin
{
    public SetCtrlPatReadModeWebPlugin()
    {
        xslDocument = "ctrlsprm.xsl";                
    }           

    public String getHelpContextName(HttpServletRequest request){
        return "Contrl";
    }
        

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOID = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String action = request.getParameter("Action");
        // The mask and the mode arrive as separate parameters and are echoed unchanged as
        // PatrolReadModeMask and PatrolReadMode.
        String reqPatrolReadModeMask = request.getParameter("PatrolReadModeMask");
        String reqPatrolReadMode = request.getParameter("PatrolReadMode");
        
        String omsmCtrlOID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        String omsmCtrlName = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";                
        String omsmAction = "<Action>" + escapeXml(action) + "</Action>";
        String omsmReqPatrolReadModeMask = "<PatrolReadModeMask>" + escapeXml(reqPatrolReadModeMask) + "</PatrolReadModeMask>";
        String omsmReqPatrolReadMode = "<PatrolReadMode>" + escapeXml(reqPatrolReadMode) + "</PatrolReadMode>";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID  + ", ControllerName = " + controllerName);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Action = " + action + ": PatrolReadMask = " + reqPatrolReadModeMask);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": PatrolReadMode = " + reqPatrolReadMode);
        // This is called with the controller OID before the XML is assembled and backToLink runs;
        // any value it returns is not used here.
        CreateReturnLink(request, controllerOID);

        // Append Controller info to xml
        String sxml = omsmCtrlOID + omsmCtrlName + omsmAction + omsmReqPatrolReadModeMask + omsmReqPatrolReadMode;

        // Attempt going back to originating webplugin
        sxml += backToLink("", request);

        return sxml;
   }

    /**
     * Escapes the five XML special characters in one pass, so a character is never escaped twice:
     * "R&D" becomes "R&amp;D". Null is returned as null, which the caller's concatenation turns
     * into the text "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return null;
        }
        // The buffer starts at the input length and grows as entities lengthen the output.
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
                // Any other character, including non-ASCII, is copied as is.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
