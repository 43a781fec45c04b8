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
         backStr = "<OrigURL>" + backTo + "</OrigURL>";

         results += backStr;

         return results;  

	}
}
