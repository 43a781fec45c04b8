/*
 * Builds the XML data for the error page shown when the create-virtual-disk wizard cannot start,
 * and sends no data-area command. getXMLStringFromWebPlugin copies six request parameters into XML
 * elements, escaping each value first. getXSLPath names the stylesheet that renders those
 * elements, and getRequiredUserRights and getApplicationName report the fixed values 1 and "sm".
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
	    super();
		_log.write(9,"Inside constructor CreateVDWizardLaunchFailureWebPlugin");
	}

    public int getRequiredUserRights()
    {
        return 1;
	}

    public String getXSLPath()
    {
		return getXSLDocPath( "sm", "common", "vdwizerr.xsl" );
    }
	
    public String getHelpContextName(HttpServletRequest request)
    {
        return "trblsht";
   }
    
    public String getApplicationName()
    {
        return "sm";
    }

    /**
     * Returns null for a null input, so a missing parameter appears as the text "null" inside its
     * element. The ampersand is replaced first so that entities added by later replacements are
     * not escaped again: "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String escapeXml(String s)
    {
        if ( s == null )
        {
            return null;
        }
        return s.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
                .replace( "\"", "&quot;" ).replace( "'", "&apos;" );
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {		
		String controllerOID = new String( "" );
		String controllerName = new String( "" );
		String origURL = new String( "" );
		String getCapsResultStatus = new String( "" );
		String uninitedAdiskFound = new String( "" );
		String rules = new String( "" );
        String returnStr = new String( "" );

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		origURL = request.getParameter("OrigURL");
		getCapsResultStatus = request.getParameter("GetCapsResultStatus");
		uninitedAdiskFound = request.getParameter("UninitedAdiskFound");
		rules = request.getParameter("Rules");

		// Rules is the only parameter given a default; the other five may be null.
		if ( rules == null )
		{
			// Default to 0 
			rules = "0";
		}

		// The element order here is the order the stylesheet receives them in.
		returnStr += "<ControllerOID>" + escapeXml( controllerOID ) + "</ControllerOID>";
		returnStr += "<ControllerName>" + escapeXml( controllerName ) + "</ControllerName>";
		returnStr += "<OrigURL>" + escapeXml( origURL ) + "</OrigURL>";
		returnStr += "<UninitedAdiskFound>" + escapeXml( uninitedAdiskFound ) + "</UninitedAdiskFound>";
		returnStr += "<GetCapsResultStatus>" + escapeXml( getCapsResultStatus ) + "</GetCapsResultStatus>";
		returnStr += "<Rules>" + escapeXml( rules ) + "</Rules>";

		return returnStr;
    }
}
