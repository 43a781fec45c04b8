/*
 * Builds the data for a controller battery page from the request alone. It reads three parameters,
 * stores HREF in the inherited href field, and returns them as escaped XML elements. The
 * constructor picks the stylesheet by setting the inherited xslDocument field.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlBattReconWebPlugin extends OMSMDataAreaWebPlugin 
{
	public CtrlBattReconWebPlugin()
	{
	    super();
		xslDocument = "ctrlbrcn.xsl";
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
		// HREF is kept in a field inherited by this plugin, not in a local, so its value outlives
		// this call.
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
	 * A null value gives null, which the concatenation in the caller prints as "null". Each of the
	 * five markup characters becomes its entity, for example "x&y" becomes "x&amp;y". The buffer
	 * starts at the input length and grows as entities lengthen the text.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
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
