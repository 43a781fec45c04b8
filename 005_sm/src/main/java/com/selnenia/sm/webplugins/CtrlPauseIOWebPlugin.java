/*
 * Builds the data for a page that pauses controller I/O, using only request values. It reads
 * ControllerOID, ControllerName and HREF, storing HREF in the inherited href field, and returns
 * all three as escaped XML elements. The constructor sets xslDocument to choose the stylesheet.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlPauseIOWebPlugin extends OMSMDataAreaWebPlugin 
{
	public CtrlPauseIOWebPlugin()
	{
	    super();
		xslDocument = "pauseio.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{		
        	String controllerOID = null;
		String controllerName = null;
		String xmlString="";

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		href = request.getParameter("HREF");

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		
		// add <ControllerOID> and <ControllerName> tags to return string
		// so that they do not have to be re-queried by the xsl
		xmlString += "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID>";
		xmlString += "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
		xmlString += "<HREF>"+escapeXml(href)+"</HREF>";

		return xmlString;
	}

	/**
	 * String.valueOf turns a null input into "null", so a missing parameter still gives text. Each
	 * &, <, >, " and ' is then replaced by its entity, for example "1>0" becomes "1&gt;0".
	 */
	private static String escapeXml(String s)
	{
		String v = String.valueOf(s);
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			switch (c)
			{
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
}
