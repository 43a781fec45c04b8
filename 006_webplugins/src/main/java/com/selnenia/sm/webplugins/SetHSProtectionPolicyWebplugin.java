package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetHSProtectionPolicyWebplugin extends OMSMDataAreaWebPlugin
{
    public SetHSProtectionPolicyWebplugin()
    {
        xslDocument = "hsppol.xsl";
    }
    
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
        String omsmOrigURL = "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";
			
        // Get global settings
        String argv[] = {"omacmd=getGlobalInfo"};
        sxml = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));          
        // Append OrigURL to xml
        sxml += omsmOrigURL;
        
        try {
            
            sxml += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch (Exception e) {
        }
        return sxml;

   }

    private static String escapeXml(String s)
    {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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
