/*
 * Builds the XML for a controller log export page rendered with ctrlelog.xsl.
 * getXMLStringFromWebPlugin gathers the server and remote host names from OMACSUtil, the request
 * parameters, and the install path returned by a getInstallPath DA command, then writes them out
 * as elements. Disk, channel and enclosure details are added only for one Action code. The output
 * ends with the result of backToLink for ControllerExecWebPlugin.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin
{
	public CtrlExportLogWebPlugin()
	{
		super();
		xslDocument = "ctrlelog.xsl";
	}

	
	public String getHelpContextName(HttpServletRequest info)
	{

		return "Contrl";
	}

	/**
	 * Replaces the five XML-special characters with entity references, so "x&y" becomes "x&amp;y".
	 * Null input returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int j = 0; j < value.length(); j++)
		{
			char c = value.charAt(j);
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
	public String getXMLStringFromWebPlugin(HttpServletRequest info)
	{
		String cntlOID = "";
		String cntlName = "";
		String action = "";
		String ADiskOID = "";
		String ADiskName = "";
		String ChannelOID = "";
		String enclosureOID = "";
		String installPath = "";
		String serverHostName = "";
		String remoteHostName = "";
		String currentUrl = "";
        String isPerc12Present = "";
		String deviceType = "0";

		_logger.write( 9,"OMSM: " + getClass().getName() + ": Retrieving install path and server host name");

		// Each host name lookup is called twice, once for the null test and once for the value. A
		// null result leaves the empty string, so the element is written but empty.
		if (OMACSUtil.getInstance().getHostName() != null)
		{
			serverHostName = OMACSUtil.getInstance().getHostName().toString();
		}

		if (OMACSUtil.getInstance().getHostName( info ) != null)
		{
			remoteHostName = OMACSUtil.getInstance().getHostName( info ).toString();
		}

		_logger.write( 9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");

		/*
		 * Get the parameters passed into the webplugin.
		 */

		cntlOID = info.getParameter( "ControllerOID" );
		cntlName = info.getParameter( "ControllerName" );
		action = info.getParameter( "Action" );
		ADiskOID = info.getParameter( "ADiskOID" );
		ADiskName = info.getParameter( "ADiskName" );
		ChannelOID = info.getParameter( "ChannelOID" );
		enclosureOID = info.getParameter( "EnclosureOID" );
		currentUrl = info.getParameter( "CurrentUrl" );
		isPerc12Present = info.getParameter("isPERC12Present");

		// DeviceType keeps "0" unless the request supplies it, so its element never holds the text
		// null.
		if ( null != info.getParameter( "DeviceType" ) )
		{
			deviceType = info.getParameter( "DeviceType" );
		}

		String mesg = "";

		_logger.write( 9,"OMSM: " + getClass().getName() + ": ControllerOID = " + cntlOID + ", ControllerName = " + cntlName);

		// CreateReturnLink receives the controller OID read above and runs before the DA request
		// and before backToLink at the end.
		CreateReturnLink(info, cntlOID);

		String[] arNameValue0 = new String[1];

		arNameValue0[0] = "omacmd=getInstallPath";
		// The install path command is sent as a one-element argument list. Its response is placed
		// first in the output, ahead of the controller elements.
		installPath = sendCmdToDA("ssda",arNameValue0);

		mesg += installPath;
		mesg += "<ControllerOID>" + escapeXml(cntlOID) + "</ControllerOID>";
		mesg += "<ControllerName>" + escapeXml(cntlName) + "</ControllerName>";
		mesg += "<ServerHostName>" + escapeXml(serverHostName) + "</ServerHostName>";
		mesg += "<RemoteHostName>" + escapeXml(remoteHostName) + "</RemoteHostName>";
		// isPERC12Present is echoed for every action; when the parameter is missing it appears as
		// the text null.
		mesg += "<isPERC12Present>" + escapeXml(isPerc12Present) + "</isPERC12Present>";

		// The disk details are only added for this action code.
		if ( action != null && action.equals( "67108864" ) )
		{
			// For Action 67108864, all seven elements are written together. With any other Action,
			// or none, the Action element itself is left out as well.
			mesg += "<Action>" + escapeXml(action) + "</Action>";
			mesg += "<ADiskOID>" + escapeXml(ADiskOID) + "</ADiskOID>";
			mesg += "<ADiskName>" + escapeXml(ADiskName) + "</ADiskName>";
			mesg += "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
			mesg += "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
			mesg += "<CurrentUrl>" + escapeXml(currentUrl) + "</CurrentUrl>";
			mesg += "<DeviceType>" + escapeXml(deviceType) + "</DeviceType>";
		}
		
		// To display a link to return back to the previous page.
		
		mesg += backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", info);

		return mesg;
	}


}
