/*
 * Supplies the controller battery recondition page with its stylesheet name and its XML.
 * getXMLStringFromWebPlugin echoes ControllerOID, ControllerName and HREF as escaped elements;
 * HREF is stored in the inherited href field, so it stays set on this plugin instance after the
 * call.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlBattReconWebPlugin extends OMSMDataAreaWebPlugin {

	/**
	 * Names this page's stylesheet in the inherited xslDocument field.
	 */
	public CtrlBattReconWebPlugin() {
		xslDocument = "ctrlbrcn.xsl";
	}

	public String getHelpContextName( HttpServletRequest req )
	{
		return( "Contrl" ) ;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {
		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin" );
		String el_controllerOID, el_controllerName;

		// Retrieve params
		String oid = req.getParameter("ControllerOID");
		String name = req.getParameter("ControllerName");
		href = req.getParameter("HREF");

		_logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + oid + ", ControllerName = " + name );

		el_controllerOID = "<ControllerOID>" + escapeXml(oid) + "</ControllerOID>";
		el_controllerName = "<ControllerName>" + escapeXml(name) + "</ControllerName>";

		String el_href = "<HREF>" + escapeXml(href) + "</HREF>";
		
		return el_controllerOID + el_controllerName + el_href;
    }

	/**
	 * The & replacement comes first, so "&lt;" produced for "<" is never turned into "&amp;lt;";
	 * null passes through as null.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
