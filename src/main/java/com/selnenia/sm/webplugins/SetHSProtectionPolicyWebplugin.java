/*
 * Fetches global storage settings through the "ssda" getGlobalInfo command, which takes no object
 * OID, and appends the escaped OrigURL parameter and a previous-page link. The page uses
 * hsppol.xsl, both as xslDocument and through the getXSLPath override, which places it under the
 * common directory.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class SetHSProtectionPolicyWebplugin extends OMSMDataAreaWebPlugin
{
    public SetHSProtectionPolicyWebplugin()
    {
        xslDocument = "hsppol.xsl";
    }
    
    /**
     * This override resolves the stylesheet under the "sm" and "common" path parts, by the same
     * name set in the constructor.
     */
    @Override
    public String getXSLPath() {
		return getXSLDocPath("sm", "common", "hsppol.xsl");
	}	  
    
    public String getHelpContextName(HttpServletRequest request){
        return "cntkipfc";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String sxml = "";
        
        // OrigURL info
        String origUrl = request.getParameter("OrigURL");
        String omsmOrigURL = "<OrigURL>" + CharConverter.xmlEscape(origUrl) + "</OrigURL>";
			
        // Get global settings
        String argv[] = {"omacmd=getGlobalInfo"};
        // The global-settings reply opens the XML, and OrigURL follows it.
        sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));          
        // Append OrigURL to xml
        sxml += omsmOrigURL;
        
        // Any exception from building the previous-page link is swallowed, and the XML is returned
        // without the link.
        try {
            
            sxml += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch (Exception e) {
        }
        return sxml;

   }
}
