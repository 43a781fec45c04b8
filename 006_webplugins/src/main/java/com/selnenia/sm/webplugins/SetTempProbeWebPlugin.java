/*
 * Assembles the XML for a temperature probe page from request parameters and two ssda commands.
 * getXMLStringFromWebPlugin reads the controller, enclosure, channel, name and action values,
 * calls CreateReturnLink with the enclosure OID, and sends getEnclosure and then
 * getEnclosureTemperatureProbes. It returns both replies followed by the request values, each
 * wrapped as an element.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetTempProbeWebPlugin extends OMSMDataAreaWebPlugin {
	public SetTempProbeWebPlugin() {
		// Stylesheet for this page, held in the field inherited from OMSMDataAreaWebPlugin.
		xslDocument = "settemps.xsl";
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String controllerOID = "";
		String enclosureOID = "";
		String prodName = "";
		String controllerName = "";
		String channelOID = "";
		String action = "";
		String controllerOIDxml = "";
		String controllernamexml = "";
		String channelOIDxml = "";
		String enclosureOIDxml = "";
		String actionxml = "";
		String returnXML = "";

		_logger.write(9, "OMSM: "
				+ this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		// A missing parameter comes back null, and the concatenations below then write the text
		// null inside its element, e.g. <ChannelOID>null</ChannelOID>.
		controllerOID = request.getParameter("ControllerOID");
		enclosureOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		controllerName = request.getParameter("Name");

		controllerOIDxml = "<ControllerOID>" + controllerOID
				+ "</ControllerOID>";
		controllernamexml = "<Name>" + controllerName + "</Name>";
		channelOIDxml = "<ChannelOID>" + channelOID + "</ChannelOID>";
		enclosureOIDxml = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";
		action = request.getParameter("Action");
		actionxml = "<Action>" + action + "</Action>";

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ControllerOID = " + controllerOID + ", ControllerName = "
				+ controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ChannelOID = " + channelOID + ", EnclosureOID = "
				+ enclosureOID);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Action = " + action);

		CreateReturnLink(request, enclosureOID);

		String enclosureXML = "";
		prodName = "omacmd=getEnclosure";
		String[] argv = {
				prodName,
				"ControllerOID=" + controllerOID,
				"EnclosureOID=" + enclosureOID,
		};
		enclosureXML = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));

		// The same argument array is reused; its last entry keeps the enclosure OID
		prodName = "omacmd=getEnclosureTemperatureProbes";
		// After these two writes the array reads getEnclosureTemperatureProbes, EnclosureOID=x,
		// EnclosureOID=x: the ControllerOID entry is replaced, so the enclosure OID is sent twice.
		argv[0] = prodName;
		argv[1] = "EnclosureOID=" + enclosureOID;
		String[] tmpprobesArg = new OMSMUtils().AddInfoToargv(request, argv);
		String tempProbesXML = sendCmdToDA("ssda", tmpprobesArg);

		// The result holds the enclosure reply, then the probe reply, then the five request
		// elements.
		returnXML = enclosureXML + tempProbesXML + controllerOIDxml
				+ controllernamexml + channelOIDxml + enclosureOIDxml
				+ actionxml;
		return returnXML;
	}

}
