/*
 * Builds the XML data for the page drawn with settag.xsl. getXMLStringFromWebPlugin reads the
 * controller, enclosure and channel OIDs and the name from the request. It sends one getEnclosure
 * command to the "ssda" data area and returns that reply followed by the four request values as
 * XML elements, which the private escapeXml helper escapes.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
* @initial class  - SetEnclosureTagDataWebPlugin
* Description - Set enclosure tag.  
*/ 
public class SetEnclosureTagDataWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetEnclosureTagDataWebPlugin()
	{
		// The stylesheet name is stored in the inherited xslDocument field when the object is
		// built, before any request is handled.
		super.xslDocument = "settag.xsl";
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
  	     String controllerName = "";
  	     String channelOID = "";
  	     String enclosureOID = "";
  	     String controllerOIDStr = "";
  	     String controllerNameStr = "";
  	     String channelOIDStr = "";
  	     String enclosureOIDStr = "";
		 String action = "";
		 String[] argv = new String[3];
		 String dataStr = "", retString = "";
		 
			
		 _logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		 
		 controllerOID           = request.getParameter("ControllerOID");
		 enclosureOID           = request.getParameter("EnclosureOID");
		 channelOID           = request.getParameter("ChannelOID");
		 controllerName           = request.getParameter("Name");

		 // If a parameter is missing, escapeXml returns null, and string concatenation writes it
		 // as the text null, for example <ControllerOID>null</ControllerOID>.
		 controllerOIDStr  = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		 controllerNameStr  = "<Name>" + escapeXml(controllerName) + "</Name>";
		 channelOIDStr  = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		 enclosureOIDStr  = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";

		 action          = request.getParameter("Action");


		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = " + enclosureOID); 
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action = " + action);
		 

		 retString = "";
		 
		 //Get Enclosure info
		 argv = new String[3];
		 argv[0] = "omacmd=getEnclosure";
		 // The command arguments carry the raw OIDs; only the copies echoed into the XML are
		 // escaped.
		 argv[1] = "ControllerOID=" + controllerOID;
		 argv[2] = "EnclosureOID=" + enclosureOID;
		 dataStr = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
		 // The data area reply comes first, then the elements in a fixed order: ControllerOID,
		 // Name, ChannelOID, EnclosureOID.
		 retString = retString + dataStr + controllerOIDStr + controllerNameStr +  channelOIDStr + enclosureOIDStr;
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getEnclosure() executed. ");
		return(retString);
	}

	/**
	 * Replaces the five XML special characters with entity references and copies every other
	 * character unchanged, so a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null input returns null
	 * and empty input returns an empty string.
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
