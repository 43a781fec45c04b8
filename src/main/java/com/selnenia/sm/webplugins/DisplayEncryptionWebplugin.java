package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Plugin for the encryption display page.
 * 
 *
 */
public class DisplayEncryptionWebplugin extends OMADataAreaWebPlugin
{
    /** Shared logging instance */
    private static final OMALogging logger = OMALogging.getInstance();

    /**
     * @return user rights
     * 
     * Returns the user rights required to use this page.
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */
    public int getRequiredUserRights()
    {
        return (1);
    }

    /**
     * @return xsl path
     * 
     * Returns the path to the XSL document that defines the UI for this page.
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXSLPath()
     */
    public String getXSLPath()
    {
        return (getXSLDocPath("sm", "common", "dspencrp.xsl"));
    }

    /**
     * @param request
     * @return help context name
     * 
     * Identifies the help context for this page.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }

    /**
     * @return app name
     * 
     * Identifies the application name for getUserRights checks.
     */
    public String getApplicationName()
    {
        // Identify the name of the application for getUserRights
        return ("sm");
    }

    /**
     * @param request
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     * 
     * Passes the URL of the originating page through to the page XML.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sOrigURL = "";
        
        // The BackTo parameter is emitted under the name OrigURL. The XSL reads OrigURL, not
        // BackTo.
        sOrigURL = request.getParameter("BackTo");
        
        String xmlOrigURL = "<OrigURL>" + escapeXml(sOrigURL) + "</OrigURL>";

        return (xmlOrigURL);
    }

    /**
     * Unlike the other escapers in this package, null yields the four-letter string "null", never
     * null. Inside the tag the output is the same either way.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return "null";
        }
        // Each special character is replaced once. For example, "a&b" becomes "a&amp;b", and an
        // existing "&amp;" becomes "&amp;amp;".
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
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
