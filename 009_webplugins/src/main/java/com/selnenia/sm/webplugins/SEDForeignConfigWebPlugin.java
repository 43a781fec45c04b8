package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SEDForeignConfigWebPlugin extends OMSMDataAreaWebPlugin {

	public SEDForeignConfigWebPlugin() {
		xslDocument = "frgnsed.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
	{
		return "cntkipfc";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String sData = "";
		
		//Retrieve the parameters passed to the webplugin
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		String sOrigUrl = Request.getParameter("OrigUrl");
		
		String sSEDErrorCode = Request.getParameter("SEDErrorCode");
		
		//Convert to XML 
		String sOrigUrlXML = "<OrigUrl>" + sOrigUrl + "</OrigUrl>";
		String sSecurityKeyPresent = Request.getParameter("SecurityKeyPresent");
		String sControllerOidXML = "<ControllerOID>" + sControllerOID + "</ControllerOID>";
		String sControllerNameXML = "<ControllerName>" + sControllerName + "</ControllerName>";
		String sSEDErrorCodeXML = "<SEDErrorCode>" + sSEDErrorCode + "</SEDErrorCode>";
		String sSecurityKeyPresentXML = "<SecurityKeyPresent>" + sSecurityKeyPresent + "</SecurityKeyPresent>";
		
		String[] argv = new String[] { "omacmd=getForeignLockedArrayDisks", 
				"ControllerOID=" + sControllerOID };

		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		sData = sendCmdToDA("ssda", argv);

		sData += sControllerOidXML;
		sData += sControllerNameXML;
		sData += sOrigUrlXML;
		sData += sSecurityKeyPresentXML;
		if (sSEDErrorCode != null)
		{
			sData += sSEDErrorCodeXML;
		}
		
		try {
			sData = sData + OMSMUtils.CreateLinkToPreviousPage(Request, "false");
			
		} catch (Exception e) {
			
		}		
		
		return sData;
	}
	
}
