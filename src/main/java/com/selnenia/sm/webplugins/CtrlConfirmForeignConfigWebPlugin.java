/*
 * Builds the XML for a confirmation page about a controller's foreign configuration. The
 * constructor names the XSL file through the inherited xslDocument field. getHelpContextName picks
 * the help topic from the Action parameter. getXMLStringFromWebPlugin echoes four request
 * parameters as escaped elements, followed by a link back to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmForeignConfigWebPlugin extends OMSMDataAreaWebPlugin
{

	public CtrlConfirmForeignConfigWebPlugin()
	{
		super();
		xslDocument = "ctrlfcfg.xsl";
	}
	
	
	public String getHelpContextName(HttpServletRequest info)
	{
	    String strAction = "";

        strAction = info.getParameter( "Action" );

        // Action must be present, because equalsIgnoreCase is called on it directly. The two
        // listed codes select cntkimfc, and every other value selects cntkclfc.
        if (  strAction.equalsIgnoreCase("16777216")    
           || strAction.equalsIgnoreCase("33554432")
             ) return "cntkimfc"; 

		return "cntkclfc";
	}

	/**
	 * Escapes the five XML-special characters into entity references. Null stays null and appears
	 * as the text null once concatenated.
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
		// Parameter names are case-sensitive, so this reads OrigUrl exactly as spelled, and the
		// element uses the same name.
		origUrl = info.getParameter( "OrigUrl" );

		String mesg = "";

		mesg += "<ControllerOID>" + escapeXml(cntlOID) + "</ControllerOID>";
		mesg += "<ControllerName>" + escapeXml(cntlName) + "</ControllerName>";
		mesg += "<Action>" + escapeXml(action) + "</Action>";
		mesg += "<OrigUrl>" + escapeXml(origUrl) + "</OrigUrl>";

		_logger.write( 9,"OMSM: " + getClass().getName() + ": ControllerOID = " + cntlOID + ", ControllerName = " + cntlName);
		_logger.write( 9,"OMSM: " + getClass().getName() + ": Action = " + action + ": OrigUrl= " +
			origUrl);
		String BackToParentWindowlink = "";
		try
		{
			// If CreateLinkToPreviousPage throws, the exception is dropped and
			// BackToParentWindowlink keeps its empty value, so the page is returned without a back
			// link.
			BackToParentWindowlink = (OMSMUtils.CreateLinkToPreviousPage( info,"false" ));
		}
		catch ( Exception ex )
		{}

		mesg += BackToParentWindowlink;	
		return mesg;
	}


}
