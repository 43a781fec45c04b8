/*
 * Answers a DataArea request for a controller's firmware and driver page.
 * getXMLStringFromWebPlugin reads ControllerOID and ControllerName from the request and sends one
 * getController command to the Data Agent. It returns that response followed by the two request
 * values as escaped XML elements. The remaining methods give the fixed user-rights level, XSL
 * path, help context and application name that the base class asks for.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The Firmware and Driver information WebPlugin corresponds to the DataArea for retrieving firmware and driver info.
 */

public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	public FirmwareDriverInfoWebPlugin()
	{
		// Runs on each construction, so every new instance writes one level 9 log line.
		_log.write(9, "Inside constructor FirmwareDriverInfoWebPlugin");
	}

	public int getRequiredUserRights()
	{
		return (1);
	}

	public String getXSLPath()
	{
		return this.getXSLDocPath("sm", "common", "fwdriver.xsl");
	}
	
	public String getHelpContextName(HttpServletRequest request) 
	{
    	return "Contrl";
    }

	public String getApplicationName()
	{
		return "sm";
	}

	/**
	 * Replaces the five XML-special characters with entities so request values can sit inside
	 * element text; for example "A&B<1>" becomes "A&amp;B&lt;1&gt;". A null input returns null,
	 * which string concatenation then writes as the four letters "null" inside the element.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return (null);
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return (sb.toString());
	}

	/**
	 * Returns the controller information from the Data Agent as XML.
	 * 
	 * @param request
	 *            A HttpServletRequest instance.
	 * 
	 * @return The getController response followed by the ControllerOID and ControllerName elements.
	 */

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String davalue = "";
		String response = "";
		String controllerOID = "";
		String controllerName = "";
		String controllerOIDString = "";
		String controllerNameString = "";
		OMSMUtils _utils;
		String[] argv;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		// Reads the parameter ControllerName, not Name as the enclosure pages do.
		controllerName = request.getParameter("ControllerName");

		controllerOIDString = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID
				+ ", ControllerName = " + controllerName);

		// The command has two slots; the array returned by AddInfoToargv replaces argv and is the
		// one passed to sendCmdToDA.
		argv = new String[2];
		argv[0] = "omacmd=getController";
		argv[1] = "ControllerOID=" + controllerOID;
		_utils = new OMSMUtils();
		argv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", argv);
		// The order is fixed: raw Data Agent response first, then the ControllerOID element, then
		// the ControllerName element.
		response = davalue + controllerOIDString + controllerNameString;

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": getController() executed. Checking for error status.");

		return response;
	}
}
