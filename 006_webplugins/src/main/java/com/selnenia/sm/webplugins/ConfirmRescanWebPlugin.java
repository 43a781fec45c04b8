package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Confirmation page for a controller rescan. It uses the shared "Contrl" help context, so changing
 * it alters help for every page that returns that name.
 */
public class ConfirmRescanWebPlugin extends OMSMDataAreaWebPlugin 
{

	public ConfirmRescanWebPlugin() 
	{	
		// Setup the stylesheet for this webplugin
		xslDocument = "rescan.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// Log that the webPlugin has begun building the return XML string
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		return null;
	
	}
}
