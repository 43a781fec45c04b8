/*
 * Builds the XML for a controller confirmation page rendered with ctrlstpr.xsl.
 * getXMLStringFromWebPlugin echoes the controller OID, controller name, Action and OrigUrl as
 * escaped elements. It then calls CreateReturnLink for the controller and appends the markup from
 * backToLink. getHelpContextName returns the same topic for every request.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmStartStopPatReadWebPlugin extends OMSMDataAreaWebPlugin
{
	public CtrlConfirmStartStopPatReadWebPlugin()
	{
		super();
		xslDocument = "ctrlstpr.xsl";
	}
	
	
	public String getHelpContextName(HttpServletRequest info)
	{		
		// The same help topic is used for every action.
		return "Contrl";
	}

	/**
	 * Replaces <, >, &, double quote and single quote with entity references and copies other
	 * characters unchanged. Null input returns null, which concatenation renders as the text null.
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
		String origUrl = "";


		_logger.write( 9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");

		/*
		 * Get the parameters passed into the webplugin.
		 */

		cntlOID = info.getParameter( "ControllerOID" );
		cntlName = info.getParameter( "ControllerName" );
		action = info.getParameter( "Action" );
		origUrl = info.getParameter( "OrigUrl" );

		String mesg = "";

		// Values are escaped only for the XML; the log lines below record the raw parameters.
		mesg += "<ControllerOID>" + escapeXml(cntlOID) + "</ControllerOID>";
		mesg += "<ControllerName>" + escapeXml(cntlName) + "</ControllerName>";
		mesg += "<Action>" + escapeXml(action) + "</Action>";
		mesg += "<OrigUrl>" + escapeXml(origUrl) + "</OrigUrl>";

		_logger.write( 9,"OMSM: " + getClass().getName() + ": ControllerOID = " + cntlOID + ", ControllerName = " + cntlName);
		_logger.write( 9,"OMSM: " + getClass().getName() + ": Action = " + action );
		_logger.write( 9,"OMSM: " + getClass().getName() + ": OrigUrl = " + origUrl );

		// Create the return link for the current controller
		CreateReturnLink(info, cntlOID);
		
		// backToLink gets an empty first argument here, and its result is appended after the
		// echoed parameters. CreateReturnLink is called with this controller's OID just before it.
		mesg += backToLink("", info);

		return mesg;
	}


}
