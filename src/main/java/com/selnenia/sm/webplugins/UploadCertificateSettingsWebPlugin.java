package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Data-area plugin for upldcert.xsl. Its only XML is the BackTo parameter, passed through as
 * OrigURL.
 */
public class UploadCertificateSettingsWebPlugin extends OMADataAreaWebPlugin {
	
   private final static OMALogging _log = OMALogging.getInstance();

	/**
	 * This method returns the required user rights to access this Web Plugin
	 *
	 * @return required user rights
	 */
	public int getRequiredUserRights() {
		return 1;
	}

	/**
	 * This method returns the xsl file path to be used by the Web Plugin
	 *
	 * @return xsl path
	 */
	public String getXSLPath() {
		return this.getXSLDocPath("sm", "common", "upldcert.xsl");
	}
	
    /**
     * Returns the help page name for this plugin.
     * 
     * @param request
     *            - HTTP request.
     * 
     * @return The name of the help page for this plugin.
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }
    
    /**
     * Returns the application name for this plugin.
     * 
     * @return - Application name.
     */
    public String getApplicationName() {
        return "sm";
    }

	/**
	 * @see OMADataAreaWebPlugin#getXMLStringFromWebPlugin(HttpServletRequest)
	 */
	
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
	      String xml = "";
	      String origurl = request.getParameter("BackTo");   
	      // BackTo is a URL. Escaping keeps its ampersands and quotes from breaking the XML
	      // document.
	      String origurl_xml = "<OrigURL>" + CharConverter.xmlEscape(origurl) + "</OrigURL>";
	      xml = xml + origurl_xml;
	      return xml;		
	}
}
