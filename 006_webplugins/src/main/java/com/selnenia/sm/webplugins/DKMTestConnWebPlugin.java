package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * DKM test connection page
 * 
 * <pre>
 *  Tests the DKM configuration of a profile and shows the result...
 * </pre>
 */

public class DKMTestConnWebPlugin extends OMADataAreaWebPlugin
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
        return getXSLDocPath ("sm", "common", "dkmserv.xsl");
    }
    
    /**
     * Return context help name.
     */
    public String getHelpContextName (HttpServletRequest request)
    {
        return "Contrl";
    }
	
	public String getApplicationName ()
    {
        return "sm";
    }
	
	    
    /**
     * Return the XML String for the web plugin, or the error page URL
     * if the status is not 0
     * @param request
     * HttpServletRequest object
     * @return XML string
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
    	// The lookup below reads SMStatus from this string, so if the command throws, only the two
    	// parameter tags are present and the error redirect is taken.
    	String xmlStr = "";
        String errXMLstr = "";
    	String strResult = "";
       
        String sBackTo = request.getParameter("BackTo");
        String efv = request.getParameter("EncryptionViewFlag");
        // Request values are escaped so they cannot break the page XML; a missing parameter
        // becomes the text "null" through string concatenation.
        String sBack = "<BackTo>" + escapeXml(sBackTo) + "</BackTo>";
        String eFlag = "<EncryptionViewFlag>" + escapeXml(efv) + "</EncryptionViewFlag>";

        String cIndexString = request.getParameter("profileindex");
       
        try
        {
            String[] argv = new String[2];
            // Execute Command    
            argv[0] = "omacmd=testDKMConfig";
            argv[1] = "ProfileIndex=" + cIndexString;           
                
            strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));                        
            xmlStr += strResult;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        xmlStr = xmlStr + sBack;
        xmlStr = xmlStr + eFlag;

        // Only an SMStatus of exactly "0" returns the page XML. Any other value, or no SMStatus
        // tag at all, returns a redirect URL to the error plugin instead.
        String strSMStatus = new OMSMUtils().queryNodeNameValue(xmlStr, "SMStatus", 0);
        if (strSMStatus != null && strSMStatus.equals("0"))
        {
            return xmlStr;
        }

        String strURL = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin";
        strURL += "&ErrorCode=" + strSMStatus + "&OrigURL=" + sBackTo;
        return (strURL);
    }

    /**
     * Escape XML special characters in a value.
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return null;
        }
        // '&' must be replaced first, otherwise the entities added by the later replacements would
        // be escaped again ("<" would end as "&amp;lt;").
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
