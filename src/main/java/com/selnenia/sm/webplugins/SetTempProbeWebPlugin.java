/*
 * Gathers the data for the temperature-probe page drawn with settemps.xsl.
 * getXMLStringFromWebPlugin reads the controller, enclosure and channel OIDs, the name and the
 * action from the request, then calls CreateReturnLink with the enclosure OID. It sends two
 * commands in turn to the "ssda" data area, getEnclosure and then getEnclosureTemperatureProbes,
 * and joins their replies. The escaped request values follow both replies as XML elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
* @initial class  - SetTempProbeWebPlugin
* Description - Set temperature probe values for enclosure.  
*/ 
public class SetTempProbeWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetTempProbeWebPlugin()
	{
		super.xslDocument = "settemps.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return("Contrl");
	}
	
	/**
	* Function Name - getXMLStringFromWebPlugin(HttpServletRequest request)
	*/
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String controllerOID = "";
		String enclosureOID = "";
  	     String channelOID = "";
		String controllerName = "";
		String controllerOIDStr = "";
  	     String controllerNameStr = "";
  	     String channelOIDStr = "";
  	     String enclosureOIDStr = "";
		 String[] argv = new String[3];
		 String temperatures = "";
		 String retString = "";
		 String action = "";
		 String actionStr = "";
		
		 _logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		 
		 controllerOID           = request.getParameter("ControllerOID");
		 enclosureOID           = request.getParameter("EnclosureOID");
		 channelOID           = request.getParameter("ChannelOID");
		 controllerName           = request.getParameter("Name");

		 controllerOIDStr  = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		 controllerNameStr  = "<Name>" + escapeXml(controllerName) + "</Name>";
		 channelOIDStr  = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		 enclosureOIDStr  = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";

		action          = request.getParameter("Action");
		// Unlike the enclosure-tag page, this page also receives the action as an Action element.
		actionStr  = "<Action>" + escapeXml(action) + "</Action>";


		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action = " + action);
		
		
		// The return link here is keyed on the enclosure OID, not the controller OID.
		this.CreateReturnLink( request, enclosureOID );
		
		 String dataStr = "";
		retString = "";

		temperatures = "";
		 //Get Enclosure info
		argv = new String[3];
		argv[0] = "omacmd=getEnclosure";
		argv[1] = "ControllerOID=" + controllerOID;
		argv[2] = "EnclosureOID=" + enclosureOID;
		// The enclosure reply is stored first, so the enclosure data always comes before the probe
		// data in the result.
		dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
		temperatures = temperatures + dataStr;

		// The same argument array is reused; its third entry still holds the enclosure OID
		argv[0] = "omacmd=getEnclosureTemperatureProbes";
		// Only the first two entries are replaced, so the probes command is sent with three
		// arguments and no ControllerOID entry.
		argv[1] = "EnclosureOID=" + enclosureOID;
		dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
		temperatures = temperatures + dataStr;
		

		 // The output order is the enclosure reply, the probe reply, then ControllerOID, Name,
		 // ChannelOID, EnclosureOID and Action; a missing parameter appears as the text null.
		 return(temperatures + controllerOIDStr + controllerNameStr + channelOIDStr + enclosureOIDStr + actionStr);
		
	}

	/**
	 * Replaces <, >, &, " and ' with entity references and copies every other character, so 40<'x'
	 * becomes 40&lt;&apos;x&apos;. Null input returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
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
	
	
}
