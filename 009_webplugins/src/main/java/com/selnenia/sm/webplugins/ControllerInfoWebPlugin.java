/*
 * Builds the XML for a controller information page. It clears the return links stack, calls
 * CreateReturnLink with the controller OID and sends a getSingleControllerArrayInfo command.
 * Escaped controller elements and the request locale are appended to the command output. GetError
 * is then given the assembled XML, and its result replaces the page whenever it is not null.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin {
    public ControllerInfoWebPlugin() {
        this.xslDocument = "ctrlinfo.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        // Locale.toString gives forms such as en_US; per the servlet API, getLocale falls back to
        // the server's default locale when the request names none.
        String sLocale = request.getLocale().toString();
        String sLocaleXML = "<Locale>" + sLocale + "</Locale>";
        OMSMUtils.ClearReturnLinksStack(request);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);
        CreateReturnLink(request, sControllerOID);
        String argv[] = new String[2];
        if(sControllerName != null && sControllerName.equals("Fluid Cache"))
        {
	        argv[0] = "omacmd=getSingleControllerArrayInfo";
        }
        else
	        argv[0] = "omacmd=getSingleControllerArrayInfo";
        // The ControllerOID parameter is sent as read; a missing parameter yields
        // ControllerOID=null.
        argv[1] = "ControllerOID=" + sControllerOID;
        OMSMUtils oU = new OMSMUtils();
        argv = oU.AddInfoToargv(request, argv);
        sXML = (new StringBuilder()).append(sXML).append(sendCmdToDA("ssda", argv)).toString();
        sXML = sXML + sControllerOIDXML + sControllerNameXML + sLocaleXML;
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "getSingleControllerArrayInfo() executed. Checking for error status.");
        // A non-null result from GetError is returned in place of the whole assembled XML; a null
        // result means the assembled XML itself is returned.
        String sErrorXML = GetError(sXML, request);
        if(sErrorXML != null)
            return sErrorXML;
        else
            return sXML;
    }

    /**
     * String.valueOf turns null into the four characters null, so this method never returns null.
     * Other input is escaped one character at a time; for example "A<B" becomes "A&lt;B".
     */
    private static String escapeXml(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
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
