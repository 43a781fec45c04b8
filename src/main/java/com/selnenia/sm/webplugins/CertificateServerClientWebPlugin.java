/*
 * Supplies the XML for the "sm" application page styled by certopts.xsl from the common XSL
 * folder. getXMLStringFromWebPlugin echoes the BackTo request parameter back as one escaped
 * OrigURL element and sends no DA command.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CertificateServerClientWebPlugin extends OMADataAreaWebPlugin
{
    /**
     * Static and final, so one logging instance serves every instance of this plugin.
     */
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Walks the value once and swaps each of &, <, >, " and ' for its entity; for example, a<b
     * becomes a&lt;b. Null passes through as null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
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

    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

    @Override
    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "certopts.xsl");
    }

    @Override
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }

    @Override
    public String getApplicationName()
    {
        return "sm";
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sXML = "";

        // get information from the request
        String origURL = request.getParameter("BackTo");

        // convert passing parameters to xml format
        String sOrigURLXML = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";

        // OrigURL is the only element produced; a missing BackTo yields <OrigURL>null</OrigURL>.
        sXML = sXML + sOrigURLXML;
        
        return sXML;

    }
}
