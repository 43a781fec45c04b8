/*
 * Builds the XML for the page where a virtual disk member to replace is chosen, and records
 * "repmesel.xsl" as its stylesheet name. getXMLStringFromWebPlugin reads the controller and
 * virtual disk parameters plus optional source and destination disk OIDs, and escapes each into an
 * element. It then sends two commands to the ssda target through sendCmdToDA: one for the
 * controller's channels and one for the member-replace capabilities. The parameter elements sit
 * between the two replies, so the capabilities reply comes last.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSelectWebPlugin extends OMSMDataAreaWebPlugin {
	public ReplaceMemberSelectWebPlugin() {
		xslDocument = "repmesel.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
    {
        return "adtkcb";
    }

	/**
	 * Replaces each of the five XML special characters with its entity in one pass, so each input
	 * character is seen once and the order of the cases does not matter; for example "R&D <1>"
	 * becomes "R&amp;D &lt;1&gt;". A null input returns null, and concatenating that null writes
	 * the literal text "null" inside the element.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		//Retrieve the parameters passed to the webplugin
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		String sVDiskOID = Request.getParameter("VDiskOID");
		String sVDiskName = Request.getParameter("VDiskName");
		String sSourceDiskOID = Request.getParameter("SourceDiskOID");
		String sDestinationDiskOID = Request.getParameter("DestinationDiskOID");
		
		//Convert to XML 
		String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
		String sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
		String sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
		String sSourceDiskOIDXML = "<SourceDiskOID>" + escapeXml(sSourceDiskOID) + "</SourceDiskOID>";
		String sDestinationDiskOIDXML = "<DestinationDiskOID>" + escapeXml(sDestinationDiskOID) + "</DestinationDiskOID>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "ControllerOID = " + sControllerOID
				+ ", ControllerName = " + sControllerName);
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "VDiskOID = " + sVDiskOID
				+ ", VDiskName = " + sVDiskName);	
		
		//Set the return link
		CreateReturnLink(Request, sVDiskOID);
		
		//Get the channel/port information for the user to make a selection 
		String[] argv = new String[] { "omacmd=getChannelsForController", 
				"ControllerOID=" + sControllerOID };

		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		// The channel reply is placed first in sData, ahead of the parameter elements.
		String sArrayInfo = sendCmdToDA("ssda", argv);

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "getChannelsForController() executed.");
		
		String sData = sArrayInfo + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML + sVDiskNameXML;
		
		// The source and destination elements are added only when the parameter was sent, so an
		// absent parameter produces no element rather than one holding "null".
		if ( sSourceDiskOID != null )
			sData += sSourceDiskOIDXML;

		if ( sDestinationDiskOID != null )
			sData += sDestinationDiskOIDXML;

		//Get the capabilities user may have
		argv = new String[] { "omacmd=getCapsForMemberReplace",
				"ControllerOID=" + sControllerOID,
				"VirtualDiskOID=" + sVDiskOID };

		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		// sArrayInfo is reused here; the first reply has already been copied into sData, so
		// overwriting it loses nothing.
		sArrayInfo = sendCmdToDA("ssda", argv);

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": " + "getCapsForReplaceMemberSelect() executed.");
		
		sData += sArrayInfo;
 		
		//Send the gathered data along to the web page.
		return sData;
	}
}
