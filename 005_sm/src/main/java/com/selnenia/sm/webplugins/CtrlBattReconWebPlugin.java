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
		href = request.getParameter("HREF");

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		
		// add <ControllerOID> and <ControllerName> tags to return string
		// so that they do not have to be re-queried by the xsl
		xmlString += "<ControllerOID>"+controllerOID+"</ControllerOID>";
		xmlString += "<ControllerName>"+controllerName+"</ControllerName>";
		xmlString += "<HREF>"+href+"</HREF>";

		return xmlString;
	}
}
