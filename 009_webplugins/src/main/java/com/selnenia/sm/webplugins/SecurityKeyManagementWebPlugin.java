/*
 * Builds the XML for the security key management page, with "sedkey.xsl" as its stylesheet name.
 * Escaped Action, IsDeleteSecurityKeyEnabled and ControllerOID elements come first, then the ssda
 * reply to getController, then a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SecurityKeyManagementWebPlugin extends OMSMDataAreaWebPlugin {

	public SecurityKeyManagementWebPlugin() {
		xslDocument = "sedkey.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
	{
		return "sedkey";
	}

	/**
	 * The replace calls are chained with "&" first; otherwise the "&" inside "&lt;" would be
	 * turned into "&amp;lt;". For example "a<b&c" gives "a&lt;b&amp;c". Null returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		
		//Retrieve the parameters passed to the webplugin
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String sControllerOID = Request.getParameter("ControllerOID");
		String sAction = Request.getParameter("Action");
		String sIsDeleteSecurityKeyEnabled = Request.getParameter("IsDeleteSecurityKeyEnabled");
		
		//Convert to XML 
		String sActionXML = "<Action>" + escapeXml(sAction) + "</Action>";
		String sIsDeleteSecurityKeyEnabledXML = "<IsDeleteSecurityKeyEnabled>" + escapeXml(sIsDeleteSecurityKeyEnabled) + "</IsDeleteSecurityKeyEnabled>";
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		
		sData = sActionXML + sIsDeleteSecurityKeyEnabledXML + sControllerOIDXML;
		

		//Get the information pertaining to the controller from the DA
		String[] argv = new String[] { "omacmd=getController", 
				"ControllerOID=" + sControllerOID };
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		String sControllerInfo = sendCmdToDA("ssda", argv);
		
		// GetError receives the parameter elements joined with the controller reply; if it returns
		// a value, that value becomes the whole response.
		String sErrorXML = GetError(sData + sControllerInfo, Request);
		if ( sErrorXML != null ) return sErrorXML;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "getSingleControllerArrayInfo() executed."
				 + " Checking for error status.");
		
		sData += sControllerInfo;
		
		// A throw from CreateLinkToPreviousPage is ignored, and the data is returned without the
		// link.
		try {
			sData = sData + OMSMUtils.CreateLinkToPreviousPage(Request, "false");
			
		} catch (Exception e) {
			
		}
		
		return sData;
		
	}
}
