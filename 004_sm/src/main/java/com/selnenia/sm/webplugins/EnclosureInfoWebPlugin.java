package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the enclosure overview from six command replies, rendered with enclinfo.xsl.
 */
public class EnclosureInfoWebPlugin extends OMSMDataAreaWebPlugin
{

	public EnclosureInfoWebPlugin()
	{
		super();
		super.xslDocument = "enclinfo.xsl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		String msg = "";
		
		String controllerOID = "";
		String enclosureOID = "";
		String enclosureName = "";
		String channelOID = "";
		String name = "";
		
		String controllerID = "";
		String channelID = "";
		String enclosureID = "";
		String xmlDoc;
			
		String responseStr = "";
		
		String cmdArgs = "";
		String opName = "";
		
		String[] opArgs;
		String[] opArgs2;
		OMSMUtils omsmUtils;
		
		
		/* Retrieve variables passed into this web plugin */
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		controllerOID = request.getParameter("ControllerOID");
		enclosureOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		name = request.getParameter("Name");
		
		controllerID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		enclosureID = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		channelID = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		enclosureName = "<Name>" + escapeXml(name) + "</Name>";

		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": ControllerOID = " + controllerOID + ", ControllerName = "
				+ name);

		_logger.write(9, "OMSM: " 
				+ this.getClass().getName()
				+ ": ChannelOID = " + channelOID + ", EnclosureOID = "
				+ enclosureOID);
		
		/* Create return link */
		CreateReturnLink(request, enclosureOID);
		
		opName = "omacmd=getEnclosure";
		
		/* Get arguments to pass to function */
		opArgs = new String[3];
		opArgs[0] = opName;
		opArgs[1] = "ControllerOID=" + controllerOID;
		opArgs[2] = "EnclosureOID=" + enclosureOID;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
		
		responseStr = "";
		responseStr += msg;
		
		opName = "omacmd=getArrayDisksForEnclosure";
		
		/* Get arguments to pass to function */
		opArgs2 = new String[3];
		opArgs2[0] = opName;
		opArgs2[1] = "ControllerOID=" + controllerOID;
		opArgs2[2] = "EnclosureOID=" + enclosureOID;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs2));
		
		responseStr += msg;
		
		/* The following commands reuse opArgs; its third entry still holds the enclosure OID */
		opName = "omacmd=getEnclosureEMMs";
		
		/* Create cmdArgs */
		cmdArgs = "EnclosureOID=" + enclosureOID;
		
		/* Get arguments to pass to function */
		opArgs[0] = opName;
		// Only the command name and this entry change. The controller OID is no longer passed to
		// the EMM, fan, probe and power-supply queries.
		opArgs[1] = cmdArgs;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
		// From here the replies collect in xmlDoc. The final order is enclosure, array disks,
		// EMMs, fans, temperature probes, power supplies, then the four echoed elements.
		xmlDoc = responseStr + msg;
		
		opName = "omacmd=getEnclosureFans";
		
		/* Create cmdArgs */
		cmdArgs = "EnclosureOID=" + enclosureOID;
		
		/* Get arguments to pass to function */
		opArgs[0] = opName;
		opArgs[1] = cmdArgs;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
		xmlDoc += msg;
		
		opName = "omacmd=getEnclosureTemperatureProbes";
		
		/* Create cmdArgs */
		cmdArgs = "EnclosureOID=" + enclosureOID;
		
		/* Get arguments to pass to function */
		opArgs[0] = opName;
		opArgs[1] = cmdArgs;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
		xmlDoc += msg;
				
		opName = "omacmd=getEnclosurePowerSupplies";
		
		/* Create cmdArgs */
		cmdArgs = "EnclosureOID=" + enclosureOID;
		
		/* Get arguments to pass to function */
		opArgs[0] = opName;
		opArgs[1] = cmdArgs;

		omsmUtils =
			new OMSMUtils();
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", omsmUtils.AddInfoToargv(request, opArgs));
		xmlDoc += msg;
		
		/* Return string to user */
		responseStr = xmlDoc + controllerID + enclosureID + enclosureName + channelID;
		
		return responseStr;
		
	}


	/**
	 * Same escaping as the other plugins here: the five XML special characters become entity
	 * references, and null stays null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		/* Get the topic to display when help is called
			on this web plug-in	from the context
			sensitive help file	*/
		String topicName = "";
		
		topicName = "Contrl";
		
		return topicName;
	}

}
