/*
 * Builds the XML data for the client certificate settings page, which is rendered with the
 * sm/common clntcert.xsl stylesheet. getXMLStringFromWebPlugin copies the BackTo and ErrorCode
 * request parameters into OrigURL and ErrorCode elements, passing each through escapeXml first so
 * that request text cannot add markup.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CertificateClientSettingsWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging logger = OMALogging.getInstance();

    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

    @Override
    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common", "clntcert.xsl");
    }

    @Override
    public String getHelpContextName(final HttpServletRequest request)
    {
        return "Contrl";
    }

    @Override
    public String getApplicationName()
    {
        return "sm";
    }

    @Override
    public String getXMLStringFromWebPlugin(final HttpServletRequest request)
    {
        String responseBuf = "";
        final String backToUrl = request.getParameter("BackTo");
        // A missing BackTo or ErrorCode parameter makes escapeXml return null, which concatenation
        // writes as the text "null" inside the element.
        final String urlLocation = "<OrigURL>" + escapeXml(backToUrl) + "</OrigURL>";
        final String errorCode = "<ErrorCode>"
                + escapeXml(request.getParameter("ErrorCode")) + "</ErrorCode>";
        responseBuf += urlLocation + errorCode;
        return responseBuf;
    }

    /**
     * Replaces the five XML special characters with entity references and copies every other
     * character unchanged. For example, a&b<c becomes a&amp;b&lt;c, and null stays null.
     */
    private static String escapeXml(final String value)
    {
        if (value == null)
        {
            return null;
        }
        final StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            final char c = value.charAt(i);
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
}
