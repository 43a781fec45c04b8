package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * The EnclosureInfoWebPlugin corresponds to the DataArea for the enclosure information page.
 */

public class EnclosureInfoWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * Selects the stylesheet that renders the XML returned by getXMLStringFromWebPlugin.
	 */
	public EnclosureInfoWebPlugin()
	{
		xslDocument ="enclinfo.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	/**
	 * Escapes the five XML special characters so request values can sit inside element text, e.g.
	 * "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null returns null, and string
	 * concatenation then writes the text "null", so a missing Name gives "<Name>null</Name>".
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
	 * 
	 * Return information about an enclosure to the client in XML format.
	 * <p>
	 * Request parameters used: ControllerOID, EnclosureOID, ChannelOID and Name.
	 * <p>
	 * Data Agent commands issued on this request:
	 * 
	 * <pre>
	 *  {@code  
	 * omacmd=getEnclosure ControllerOID=&lt;OIDSTRING source&gt; EnclosureOID=&lt;OIDSTRING base&gt; 
	 * omacmd=getArrayDisksForEnclosure ControllerOID=&lt;OIDSTRING source&gt; EnclosureOID=&lt;OIDSTRING base&gt;
	 * omacmd=getEnclosureEMMs EnclosureOID=&lt;OIDSTRING base&gt;
	 * omacmd=getEnclosureFans EnclosureOID=&lt;OIDSTRING base&gt
	 * omacmd=getEnclosureTemperatureProbes EnclosureOID=&lt;OIDSTRING base&gt 
	 * omacmd=getEnclosurePowerSupplies EnclosureOID=&lt;OIDSTRING base&gt
	 * }
	 * </pre>
	 * 
	 * @param request
	 *            - instance of the HttpServletRequest, such that information can be fetched from this communication
	 *            vehicle between the servlet and the Web Page
	 * @return XML - the Data Agent responses followed by the ControllerOID, EnclosureOID, Name and ChannelOID
	 *         elements.
	 */

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String temp = "";
		String davalue = "";
		String controllerOID = "";
		String controllerName = "";
		String enclosureOID = "";
		String channelOID = "";
		String params = "";
		String[] argv;
		String[] fullArgv;
		String guiString = "";
		OMSMUtils _utils;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		// These raw values go into the Data Agent arguments unchanged. Only the XML elements built
		// below are escaped.
		controllerOID = request.getParameter("ControllerOID");
		enclosureOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		controllerName = request.getParameter("Name");

		temp = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		params = params + temp;
		temp = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		params = params + temp;
		temp = "<Name>" + escapeXml(controllerName) + "</Name>";
		params = params + temp;
		temp = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		params = params + temp;

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID
				+ ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID
				+ ", EnclosureOID = " + enclosureOID);
		
		// Record the return link for this enclosure
		CreateReturnLink(request, enclosureOID);

		// The six responses are concatenated in the order the commands are sent. The parameter
		// elements go last, so the stylesheet receives one string of six responses followed by
		// ControllerOID, EnclosureOID, Name and ChannelOID.
		argv = new String[3];
		argv[0] = "omacmd=getEnclosure";
		argv[1] = "ControllerOID=" + controllerOID;
		argv[2] = "EnclosureOID=" + enclosureOID;
		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);

		// All three slots are overwritten before this send, so none of the getEnclosure arguments
		// carry over.
		argv[0] = "omacmd=getArrayDisksForEnclosure";
		argv[1] = "ControllerOID=" + controllerOID;
		argv[2] = "EnclosureOID=" + enclosureOID;

		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);

		// The third argument still holds the EnclosureOID from above
		argv[0] = "omacmd=getEnclosureEMMs";
		argv[1] = "EnclosureOID=" + enclosureOID;

		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);

		argv[0] = "omacmd=getEnclosureFans";
		argv[1] = "EnclosureOID=" + enclosureOID;

		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);

		argv[0] = "omacmd=getEnclosureTemperatureProbes";
		argv[1] = "EnclosureOID=" + enclosureOID;

		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);

		argv[0] = "omacmd=getEnclosurePowerSupplies";
		argv[1] = "EnclosureOID=" + enclosureOID;

		_utils = new OMSMUtils();
		fullArgv = _utils.AddInfoToargv(request, argv);
		davalue = davalue + sendCmdToDA("ssda", fullArgv);


		guiString = davalue + params;

		return (guiString);
	}
}
