/*
 * Builds the XML for the controller auto-configure RAID 0 page, styled by ctrlautoconfig.xsl,
 * without contacting the ssda agent. It escapes the controller ID, name and action parameters into
 * elements, pushes a return link for the controller, and ends with the output of backToLink.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetControllerAutoConfigRaidZeroWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetControllerAutoConfigRaidZeroWebPlugin()
	{
		xslDocument = "ctrlautoconfig.xsl";		
	}
	
	/**
	 * A null input returns null, which concatenation then prints as null inside the element. The &
	 * is replaced first so that later entities are not escaped twice.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml="";
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String Action = request.getParameter("Action");		
		
		String ControllerOIDTag = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";		
		String ActionTag = "<Action>" + escapeXml(Action) + "</Action>";		
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " +"ControllerOID = "+ControllerOID+", ControllerName = "+ControllerName);
		
		CreateReturnLink(request,ControllerOID);
		xml = xml + ControllerOIDTag + ControllerNameTag + ActionTag;
		// backToLink is called with an empty first argument, and its result is appended after the
		// parameter elements.
		xml = xml + backToLink("", request);
		return xml;
	}	
		
}
