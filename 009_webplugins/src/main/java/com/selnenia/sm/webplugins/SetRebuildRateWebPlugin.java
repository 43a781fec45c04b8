/*
 * Builds the XML for the Set Rebuild Rate page, with "rbldrate.xsl" as its stylesheet name. No
 * command is sent. CreateReturnLink is called with the controller OID, then escaped ControllerOID,
 * ControllerName and rebuild-rate elements are followed by backToLink's output for
 * ControllerExecWebPlugin.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/* ==========================================================================================================
*  WebPlugin: SetRebuildRateWebPlugin
* ==========================================================================================================
*
*  Description: Displays the Set Rebuild Rate webpage
*
* ========================================================================================================== */


public class SetRebuildRateWebPlugin extends OMSMDataAreaWebPlugin 
{
	 
	public SetRebuildRateWebPlugin() {
		xslDocument = "rbldrate.xsl";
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
		String sRebuildRate = Request.getParameter("RebuildRate");
		
		//Convert to XML
		String sControllerOIDXML = "<ControllerOID>" + xmlEscapeParamValue(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + xmlEscapeParamValue(sControllerName) + "</ControllerName>"; 
		// The element name is spelled Rebuildrate, with a lowercase r, while the parameter read is
		// RebuildRate.
		String sRebuildRateXML = "<Rebuildrate>" + xmlEscapeParamValue(sRebuildRate) + "</Rebuildrate>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName);

		//Create a "Return" link to the controller tree node
		CreateReturnLink(Request, sControllerOID);
		
		// A missing parameter makes its element contain the text "null", because the escape
		// returns null and string concatenation renders it that way.
		String sData = sControllerOIDXML + sControllerNameXML + sRebuildRateXML;
		sData = sData + backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", Request);
		
		return sData;
	}

	/**
	 * Walks the string once and swaps each of & < > " ' for its entity, copying other characters
	 * unchanged. Because each character is handled once, "&lt;" in the input becomes "&amp;lt;"
	 * and shows literally rather than as "<". Null returns null.
	 */
	private static String xmlEscapeParamValue(String s)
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
