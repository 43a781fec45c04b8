/*
 * Assembles the XML for a slot occupancy report, styled by slotrep.xsl. The controller, channel,
 * enclosure, bus protocol and zone offset parameters are escaped into elements, and a return link
 * keyed by the enclosure is pushed. The ssda agent is then asked for the report with
 * getSlotReportForEnclosure: the enclosure OID is sent along with the controller when it is
 * present, and only the controller otherwise. The agent reply is followed by the parameter
 * elements and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class OccupancySlotReportWebPlugin extends OMSMDataAreaWebPlugin
{
	public OccupancySlotReportWebPlugin()
	{
		xslDocument = "slotrep.xsl";		
	}
	
	/**
	 * Uses the help request parameter when it is present and the fixed context cntkvsor otherwise;
	 * for example, help=abc returns abc.
	 */
	public String getHelpContextName(HttpServletRequest request)
	{
		String helpContextName = "cntkvsor";
		String helpName = request.getParameter("help");
			
		if (helpName == null)
		{
			helpName = helpContextName;
		}
		return helpName;
	}
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml = "";
		String action = "";
		String ControllerOID;
		String ArrayOIDs;
		String ArrayDisksOIDs;
		String arrayOID = "";
		String arrayArrayDiskID = "";
		String arrayPage = "";
		String ControllerOIDTag;
		String ControllerNameTag;
		String CurrentPage = "";
		String ActionTag;
		String ControllerName = "";
		String EnclosureOID = "";
		String EnclosureOIDTag = "";
		String ChannelOID = "";
		String ChannelOIDTag = "";
		String BusProtocol="";
		String BusProtocolTag = "";
		String ZoneOffsetStart = "";
		String ZoneOffsetEnd = "";
		String ZoneOffsetStartTag = "";
		String ZoneOffsetEndTag = "";
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		ControllerOID = request.getParameter("ControllerOID");
		EnclosureOID = request.getParameter("EnclosureOID");
		ChannelOID = request.getParameter("ChannelOID");
		BusProtocol=request.getParameter("BusProtocol");
		ZoneOffsetStart = request.getParameter ("ZoneOffsetStart");
		ZoneOffsetEnd = request.getParameter ("ZoneOffsetEnd");
		
		ControllerOIDTag = "<ControllerOID>" + xmlEscape(ControllerOID) + "</ControllerOID>";
		ChannelOIDTag = "<ChannelOID>" + xmlEscape(ChannelOID) + "</ChannelOID>";
		EnclosureOIDTag = "<EnclosureOID>" + xmlEscape(EnclosureOID) + "</EnclosureOID>";
		BusProtocolTag ="<BusProtocol>" + xmlEscape(BusProtocol) + "</BusProtocol>";
		ZoneOffsetStartTag = "<ZoneOffsetStart>" + xmlEscape(ZoneOffsetStart) + "</ZoneOffsetStart>";
		ZoneOffsetEndTag = "<ZoneOffsetEnd>" + xmlEscape(ZoneOffsetEnd) + "</ZoneOffsetEnd>";		
		// ControllerName and action are never read from the request, so these log lines always
		// show their initial empty values.
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "ChannelOID = " + ChannelOID + ", EnclosureOID = " + EnclosureOID);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Action = " + action);
		
		// Update the ReturnTo link stack so later pages have a link back to here.
		CreateReturnLink(request,EnclosureOID);		
		
		// Location data added to the request for Enclosure based Slot Report
		String [] argv = new String[3];
		
		// There are two arrays because the enclosure case sends three arguments and the
		// controller-only case sends two. Only one of them is filled and sent.
		String [] argv1 = new String[2];
		
		OMSMUtils util = new OMSMUtils();
		
		if (EnclosureOID !=null)
		{
			
			argv[0] = "omacmd=getSlotReportForEnclosure";
			argv[1] = "ControllerOID=" + ControllerOID;
			argv[2] = "EnclosureOID=" + EnclosureOID;
		}
		else
		{
			
			argv1[0] = "omacmd=getSlotReportForEnclosure";
			argv1[1] = "ControllerOID=" + ControllerOID;
		}
		
		// The same null test as above picks which filled array goes to the agent, so the two
		// conditions must stay in step.
		if(EnclosureOID!=null)
			xml = sendCmdToDA("ssda", util.AddInfoToargv(request, argv));
		else
			xml = sendCmdToDA("ssda", util.AddInfoToargv(request, argv1));
		
		
		// Null parameters appear here as the literal text null, which xmlEscape returns
		// explicitly.
		xml = xml + ControllerOIDTag + ChannelOIDTag + EnclosureOIDTag + BusProtocolTag + ZoneOffsetStartTag
			  + ZoneOffsetEndTag;
		
		try
		{
			// A failure while creating the back link is swallowed, and the report is returned
			// without the link.
			xml = xml + OMSMUtils.CreateLinkToPreviousPage(request,"false");
		}
		catch (Exception ex)
		{
		}

		return xml;
	}

	/**
	 * Returns the four-character string null for a null input. Otherwise & is replaced first, so
	 * the entities added afterwards are not escaped twice.
	 */
	private static String xmlEscape(String s)
	{
		if (s == null)
		{
			return "null";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
