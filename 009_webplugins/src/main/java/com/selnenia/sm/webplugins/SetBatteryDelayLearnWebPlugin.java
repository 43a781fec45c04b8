/*
 * Builds the XML for the battery delay-learn page, with "setdelay.xsl" as its stylesheet name. It
 * sends getBattery for the given controller and battery to the ssda target. It returns that reply
 * followed by escaped ControllerOID, Name and BatteryOID elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetBatteryDelayLearnWebPlugin extends OMSMDataAreaWebPlugin {

	public SetBatteryDelayLearnWebPlugin() {
		xslDocument = "setdelay.xsl";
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
		// The controller name is read from the parameter "Name" and written back as a Name
		// element, not ControllerName.
		String sControllerName = Request.getParameter("Name");
		String sBatteryOID = Request.getParameter("BatteryOID");
		// Action is only logged; no element is built from it.
		String sAction = Request.getParameter("Action");
		
		//Convert to XML 
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<Name>" + escapeXml(sControllerName) + "</Name>";
		String sBatteryOIDXML = "<BatteryOID>" + escapeXml(sBatteryOID) + "</BatteryOID>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName + ", BatteryOID = " + sBatteryOID + ", Action = " + sAction);
		
		//Get information for the selected battery
		String[] argv = new String[] { "omacmd=getBattery", 
				"ControllerOID=" + sControllerOID,
				"BatteryOID=" + sBatteryOID };
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		String sBatteryInfo = sendCmdToDA("ssda", argv);
		
		sData = sBatteryInfo + sControllerOIDXML + sControllerNameXML + sBatteryOIDXML;
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "getBattery() executed. ");

		return sData;
	}

	/**
	 * & is replaced first so the entities added by the later replaces are not escaped again; for
	 * example "x>y" becomes "x&gt;y". Null returns null.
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
