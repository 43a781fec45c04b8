/*
 * Returns the XML for the pause-I/O page that pauseio.xsl renders, made only of escaped
 * ControllerOID, ControllerName and HREF elements. No command is sent to ssda, so the result
 * depends on the request alone.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlPauseIOWebPlugin
    extends OMSMDataAreaWebPlugin
{

    public CtrlPauseIOWebPlugin()
    {
        super.xslDocument = "pauseio.xsl";
    }

    public String getHelpContextName(HttpServletRequest req)
    {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        String controllerOIDTag = "";
        String controllerNameTag = "";
        String hrefTag = "";

        _logger
            .write(9,
                   "OMSM: " + getClass().getName()
                   + ": Retrieving parameters passed into webplugin");

        String controllerOID = req.getParameter("ControllerOID");
        String controllerName = req.getParameter("ControllerName");
        // Assigns the inherited href field rather than a local, so the value remains on the plugin
        // instance after the call returns.
        href = req.getParameter("HREF");

        _logger
            .write(9,
                   "OMSM: " + getClass().getName() + ": ControllerOID = " +
                   controllerOID + ", ControllerName = " +
                   controllerName);
        controllerOIDTag =
                "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
        controllerNameTag =
                "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
        hrefTag = "<HREF>" + escapeXml(href) + "</HREF>";
        // Elements are joined in OID, name, HREF order; a missing parameter shows up as the text
        // null inside its tag.
        String retXML = controllerOIDTag + controllerNameTag + hrefTag;

        return retXML;
    }

    /**
     * Replaces each of < > & " and ' with its entity and leaves other characters as they are, e.g.
     * "x" becomes &quot;x&quot;.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
