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
		xmlString += "<ControllerOID>"+controllerOID+"</ControllerOID>";
		xmlString += "<ControllerName>"+controllerName+"</ControllerName>";
		xmlString += "<Action>"+action+"</Action>";


		CreateReturnLink(request, controllerOID);

		return xmlString;
	}

}
