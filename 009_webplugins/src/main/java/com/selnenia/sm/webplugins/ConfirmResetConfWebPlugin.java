/*
 * Builds the XML for a controller configuration reset confirmation page. It fetches the virtual
 * disks of the requested controller with a getVirtualDisksForController command. Escaped
 * ControllerOID and ControllerName elements follow, then a link to the previous page when one can
 * be built.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmResetConfWebPlugin() {
        this.xslDocument = "rstconf.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerTarget = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sControllerTargetXML = "<ControllerOID>" + escapeXml(sControllerTarget) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerTarget + ", ControllerName = " + sControllerName);
        sXML = "";
        String argv[] = new String[2];
        argv[0] = "omacmd=getVirtualDisksForController";
        // The ControllerOID parameter is the command argument as read; when it is missing the
        // argument reads ControllerOID=null.
        argv[1] = "ControllerOID=" + sControllerTarget;
        OMSMUtils oU = new OMSMUtils();
        // The array returned by AddInfoToargv replaces argv and is what gets sent.
        argv = oU.AddInfoToargv(request, argv);
        sXML = (new StringBuilder()).append(sXML).append(sendCmdToDA("ssda", argv)).toString();
        sXML = sXML + sControllerTargetXML + sControllerNameXML;
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "getVirtualDisksForController() executed. Checking for error status.");
// If building the link throws, the exception is ignored and the XML is returned without the link.
try{
String tempXML = OMSMUtils.CreateLinkToPreviousPage(request, "false");
sXML = sXML + tempXML;
}
catch(Exception exp)
{
}
        return sXML;
    }

    /**
     * Walks the string once and replaces the five XML special characters with entities; for
     * example "R&D" becomes "R&amp;D". Null returns null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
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
    }
}
