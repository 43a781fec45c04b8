/*
 * Builds the data for a page that confirms starting or stopping an operation on a controller. It
 * reads ControllerOID, ControllerName and Action from the request, logs them, and returns them as
 * escaped XML elements. It calls CreateReturnLink before returning. The constructor sets the
 * inherited xslDocument to choose the stylesheet.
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

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{		
        String controllerOID = null;
		String controllerName = null;
		String action = null;
		String xmlString="";

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		action = request.getParameter("Action");

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Action = " + action);
		
		// add <ControllerOID> and <ControllerName> tags to return string
		// so that they do not have to be re-queried by the xsl
		xmlString += "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID>";
		xmlString += "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
		xmlString += "<Action>"+escapeXml(action)+"</Action>";


		// Any result of this call is not kept, so the returned XML does not depend on it.
		CreateReturnLink(request, controllerOID);

		return xmlString;
	}

	private static String escapeXml(String value)
	{
		// String.valueOf turns a null parameter into "null" before escaping, so a missing value
		// gives the same text the other plugins get from concatenating null. Escaping then maps
		// "'" to "&apos;" and keeps every other character as it is.
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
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
