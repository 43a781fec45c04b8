package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Web plugin for the encryption display page.
 */

public class DisplayEncryptionWebplugin extends OMADataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Return required user rights.
     */
    public int getRequiredUserRights ()
    {
        return 1;
    }

    /**
     * Return XSL path.
     */
    public String getXSLPath ()
    {
        return getXSLDocPath ("sm", "common", "dspencrp.xsl");
    }

    /**
     * Return context help name.
     */
    public String getHelpContextName (HttpServletRequest request)
    {
        return "Contrl";
    }

	public String getApplicationName()
	{
	  return "sm";
	}

    /**
     * Return the XML String for the web plugin
     * @param request
     *        HttpServletRequest object
     * @return XML string
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
       
		 String results = "";
		 String backTo = "";
         String backStr = "";

		 backTo = request.getParameter("BackTo");
         // The BackTo parameter is emitted under the OrigURL tag and is the only content of this
         // page's XML. A missing parameter yields the text "null".
         backStr = "<OrigURL>" + escapeBackTo(backTo) + "</OrigURL>";

         results += backStr;

         return results;  

	}

    /**
     * Make the return URL safe to place in the page XML.
     */
    private static String escapeBackTo(String value)
    {
        if (value == null)
        {
            return value;
        }
        // Characters are escaped one at a time, so the '&' in an entity written here is never
        // escaped again.
        StringBuffer sb = new StringBuffer();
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
}
