/*
 * Builds the XML for the page that sets an enclosure's tag data, with "settag.xsl" as its
 * stylesheet name. It sends getEnclosure for the controller and enclosure OIDs to the ssda target.
 * It returns that reply followed by escaped ControllerOID, Name, ChannelOID and EnclosureOID
 * elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetEnclosureTagDataWebPlugin extends OMSMDataAreaWebPlugin 
{
	 
	public SetEnclosureTagDataWebPlugin() {
		xslDocument = "settag.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
    {
        return "Contrl";
    }

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		String sEnclosureData = "";
		String sChannelData = "";
		String sErrorXML = "";
		
		//Retrieve the parameters passed to the webplugin
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String sControllerOID = Request.getParameter("ControllerOID");
		String sEnclosureOID = Request.getParameter("EnclosureOID");
		// ChannelOID is not part of the command; it is only echoed back as an element.
		String sChannelOID = Request.getParameter("ChannelOID");
		// As on the battery page, the controller name comes from the parameter "Name" and goes out
		// as a Name element.
		String sControllerName = Request.getParameter("Name");
		
		//Convert to XML 
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<Name>" + escapeXml(sControllerName) + "</Name>";
		String sChannelOIDXML = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
		String sEnclosureOIDXML = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
		// Action is read after the elements are built and is used only in a log line.
		String sAction = Request.getParameter("Action");
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName);
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ChannelOID = " + sChannelOID
				+ ", EnclosureOID = " + sEnclosureOID);
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Action = " + sAction);
		
		//Get the Enclosure information for the enclosure
		String[] argv = new String[] { "omacmd=getEnclosure", 
				"ControllerOID=" + sControllerOID,
				"EnclosureOID=" + sEnclosureOID };
		
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		sEnclosureData = sendCmdToDA("ssda", argv);
		
		sData = sEnclosureData + sControllerOIDXML + sControllerNameXML + sChannelOIDXML + sEnclosureOIDXML;
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "getEnclosure() executed. ");

		return sData;
	}

	/**
	 * & is handled first so the "&lt;" produced later stays intact; "A&B" becomes "A&amp;B". Null
	 * returns null.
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
