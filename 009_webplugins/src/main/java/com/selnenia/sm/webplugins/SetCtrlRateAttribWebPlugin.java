/*
 * Builds the XML for the page that sets a controller rate attribute, with "ctrlrate.xsl" as its
 * stylesheet name. No command is sent. CreateReturnLink is called with the controller OID, then
 * escaped ControllerOID, ControllerName, Rate and Action elements are followed by the output of
 * backToLink for ControllerExecWebPlugin.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetCtrlRateAttribWebPlugin extends OMSMDataAreaWebPlugin 
{
	 
	public SetCtrlRateAttribWebPlugin() {
		xslDocument = "ctrlrate.xsl";
	}

	public String getHelpContextName(HttpServletRequest Request)
    {
        return "Contrl";
    }

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		//Retrieve the parameters passed to the webplugin
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		String sRate = Request.getParameter("Rate");
		String sAction = Request.getParameter("Action");
		
		//Convert to XML
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>"; 
		String sRateXML = "<Rate>" + escapeXml(sRate) + "</Rate>";
		String sActionXML = "<Action>" + escapeXml(sAction) + "</Action>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName);

		//Create a "Return" link to the controller tree node
		CreateReturnLink(Request, sControllerOID);
		
		String sData = sControllerOIDXML + sControllerNameXML + sRateXML + sActionXML;
		sData = sData + backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", Request);
		
		return sData;
	}

	/**
	 * & goes first in the chain so the later entities are not double-escaped; "5&6" becomes
	 * "5&amp;6". Null returns null, which concatenates as "null".
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
