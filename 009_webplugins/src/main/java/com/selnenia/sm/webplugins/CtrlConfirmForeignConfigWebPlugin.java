/*
 * Produces the XML for confirming a foreign configuration action on a controller.
 * getHelpContextName picks one of two help topics from the Action parameter.
 * getXMLStringFromWebPlugin echoes ControllerOID, ControllerName and Action as escaped elements,
 * followed by the link to the previous page that OMSMUtils builds.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmForeignConfigWebPlugin extends OMSMDataAreaWebPlugin {
	
	public CtrlConfirmForeignConfigWebPlugin() {
		xslDocument = "ctrlfcfg.xsl";
	}

	public String getHelpContextName( HttpServletRequest req )
	{
		String sAction = req.getParameter("Action");
		
		// Determine correct help topic based upon action
		if (sAction.equalsIgnoreCase("16777216") || sAction.equalsIgnoreCase("33554432")) {
			return( "cntkimfc" );
		}
		else {
			return( "cntkclfc" );
		}
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {
		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin" );
		String el_controllerOID, el_controllerName, el_action;

		// Retrieve params
		String oid = req.getParameter("ControllerOID");
		String name = req.getParameter("ControllerName");
		String action = req.getParameter("Action");

		el_controllerOID = "<ControllerOID>" + escapeXml(oid) + "</ControllerOID>";
		el_controllerName = "<ControllerName>" + escapeXml(name) + "</ControllerName>";
		el_action = "<Action>" + escapeXml(action) + "</Action>";

		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + oid + ", ControllerName = " + name );
		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": Action = " + action );

		String el_ConfirmForeignConfig = el_controllerOID + el_controllerName + el_action;

		// If building the previous-page link throws, the exception is ignored and the three echoed
		// elements are returned without a link.
		try {
			el_ConfirmForeignConfig += OMSMUtils.CreateLinkToPreviousPage(req,"false");
		}
		catch (Exception e ) {
		}
		
		return el_ConfirmForeignConfig;
    }

	/**
	 * The & replacement runs first so later entities are left intact; a null parameter is returned
	 * as null.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
