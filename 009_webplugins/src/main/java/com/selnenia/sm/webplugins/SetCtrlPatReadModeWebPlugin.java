/*
 * Builds the XML for the page that sets a controller's patrol read mode, with "ctrlsprm.xsl" as
 * its stylesheet name. No command is sent to the ssda target. The page data is just five escaped
 * request parameters (controller OID and name, action, mode mask and mode), followed by whatever
 * backToLink returns. CreateReturnLink is called with the controller OID before the data is
 * assembled.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/* ==========================================================================================================
*  WebPlugin: SetCtrlPatReadModeWebPlugin
* ==========================================================================================================
*
*  Description: Displays the Set Controller Patrol Read Mode webpage
*
* ========================================================================================================== */

public class SetCtrlPatReadModeWebPlugin extends OMSMDataAreaWebPlugin 
{

	public SetCtrlPatReadModeWebPlugin() {
		xslDocument = "ctrlsprm.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
    {
        return "Contrl";
    }

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		
		//Retrieve the parameters passed to the webplugin
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		// Every parameter read here may be null when absent; the escape passes null through, so
		// the matching element then holds the text "null".
		String sAction = Request.getParameter("Action");
		String sPatrolReadModeMask = Request.getParameter("PatrolReadModeMask");
		String sPatrolReadMode = Request.getParameter("PatrolReadMode");
		
		//Convert to XML
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>"; 
		String sActionXML = "<Action>" + escapeXml(sAction) + "</Action>";
		String sPatrolReadModeMaskXML = "<PatrolReadModeMask>" + escapeXml(sPatrolReadModeMask) + "</PatrolReadModeMask>"; 
		String sPatrolReadModeXML = "<PatrolReadMode>" + escapeXml(sPatrolReadMode) + "</PatrolReadMode>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName);

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Action = " + sAction + ": PatrolReadMask = " + sPatrolReadModeMask);		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "PatrolReadMode = " + sPatrolReadMode);
		
		//Create a "Return" link to the controller tree node
		CreateReturnLink(Request, sControllerOID);
		
		// The elements reach the XML consumer in this order: ControllerOID, ControllerName,
		// Action, PatrolReadModeMask, PatrolReadMode, then the link text.
		sData = sControllerOIDXML + sControllerNameXML + sActionXML + sPatrolReadModeMaskXML + sPatrolReadModeXML;
		sData = sData + backToLink("", Request);
		
		return sData;
	}

	/**
	 * & is replaced before the other four characters so the entities they produce keep a single &;
	 * for instance "<&" becomes "&lt;&amp;". Null returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
