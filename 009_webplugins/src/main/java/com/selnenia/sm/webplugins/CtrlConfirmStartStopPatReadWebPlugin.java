/*
 * Builds the XML for the page confirming a start or stop of a patrol read on a controller.
 * getXMLStringFromWebPlugin echoes ControllerOID, ControllerName and Action as escaped elements,
 * then appends the output of the inherited backToLink.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlConfirmStartStopPatReadWebPlugin extends OMSMDataAreaWebPlugin {

	public CtrlConfirmStartStopPatReadWebPlugin() {
		xslDocument = "ctrlstpr.xsl";
	}

	public String getHelpContextName( HttpServletRequest req )
	{
			return( "Contrl" ) ;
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
		// Build XML


		CreateReturnLink(req, oid);
		String el_ConfirmStartStopPatRead = el_controllerOID + el_controllerName + el_action;
		el_ConfirmStartStopPatRead += backToLink("", req);

		return el_ConfirmStartStopPatRead;
    }

	/**
	 * The & replacement runs before the other characters, so "<" becomes "&lt;" and is not escaped
	 * a second time.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
