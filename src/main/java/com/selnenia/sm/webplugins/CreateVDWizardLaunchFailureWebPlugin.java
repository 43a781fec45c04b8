/*
 * Turns the request parameters of a failed virtual-disk wizard launch into XML for the
 * vdwizerr.xsl error page in the sm application. getXMLStringFromWebPlugin reads six parameters,
 * escapes each with xmlEscapeParam and wraps it in an element of the same name. It returns them
 * concatenated with no enclosing root and makes no data-agent call.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateVDWizardLaunchFailureWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDWizardLaunchFailureWebPlugin()
	{
	    _log.write(9,"Inside constructor CreateVDWizardLaunchFailureWebPlugin");
	}
	
    public int getRequiredUserRights(){return 1;}

	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "vdwizerr.xsl");
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "trblsht";
	}

	
	public String getApplicationName()
	{
		return "sm";
	}

	
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String controllerOidXml="";
        String controllerNameXml="";
        String origUrlXml="";
        String uninitedAdiskFoundXml="";
        String uninitedAdiskFound="";
        String capsResultStatusXml="";
        String capsResultStatus="";
        String rulesXml="";
        String rules="";
        String cCode="";
        String controllerOid = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String origUrl = request.getParameter("OrigURL");
        capsResultStatus = request.getParameter("GetCapsResultStatus");
        uninitedAdiskFound = request.getParameter("UninitedAdiskFound");
        rules = request.getParameter("Rules");
        // Only Rules gets a default, so <Rules>0</Rules> appears when it is absent; any other
        // missing parameter comes back null from xmlEscapeParam and the concatenation yields, for
        // example, <OrigURL>null</OrigURL>.
        if(rules == null)
        	rules = "0";

        controllerOidXml = "<ControllerOID>" + xmlEscapeParam(controllerOid) + "</ControllerOID>";
        controllerNameXml = "<ControllerName>" + xmlEscapeParam(controllerName) + "</ControllerName>";
        origUrlXml = "<OrigURL>" + xmlEscapeParam(origUrl) + "</OrigURL>";
        uninitedAdiskFoundXml = "<UninitedAdiskFound>" + xmlEscapeParam(uninitedAdiskFound) + "</UninitedAdiskFound>";
        capsResultStatusXml = "<GetCapsResultStatus>" + xmlEscapeParam(capsResultStatus) + "</GetCapsResultStatus>";
        rulesXml = "<Rules>" + xmlEscapeParam(rules) + "</Rules>";
        
        // The output order differs from the order the parameters are read: UninitedAdiskFound
        // precedes GetCapsResultStatus.
        return(controllerOidXml + controllerNameXml + origUrlXml +
               uninitedAdiskFoundXml + capsResultStatusXml + rulesXml);
    }

    /**
     * Replaces each of the five XML special characters with its predefined entity, one char at a
     * time. For example, a<b & c becomes a&lt;b &amp; c. Null in gives null out, and the buffer
     * starts at the input length and grows as entities lengthen it.
     */
    private static String xmlEscapeParam(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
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
