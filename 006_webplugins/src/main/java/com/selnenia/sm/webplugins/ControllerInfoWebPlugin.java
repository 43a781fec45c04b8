package com.selnenia.sm.webplugins;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin 
{

	/**Constructor for this web plugin**/
	public ControllerInfoWebPlugin() 
	{
		// Setup the stylesheet for this webplugin
		xslDocument = "ctrlinfo.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String strRetVal = "";
		String strControllerNameXML = "";
		String strControllerName = null;

		/**Log that the webPlugin has begun building the return XML string**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		/**Retrieve the parameters from the HTTP request object**/
		String strControllerOID = request.getParameter("ControllerOID");
		strControllerName = request.getParameter("ControllerName");
		
		String strControllerOIDXML = "<ControllerOID>" + encodeXmlText(strControllerOID) + "</ControllerOID>";
		strControllerNameXML = "<ControllerName>" + encodeXmlText(strControllerName) + "</ControllerName>";
		
		// Per the servlet API, this falls back to the server default locale when the request has
		// no Accept-Language header. toString gives forms like "en_US".
		Locale EffectiveLocale = request.getLocale(); // returns en_US --> for English.
		String Locale = EffectiveLocale.toString();
		String strLocaleXML = "<Locale>" + encodeXmlText(Locale) + "</Locale>";
		
		/**Clear the return links stack**/
		OMSMUtils.ClearReturnLinksStack(request);

		/**Log the parameters received from the previous page**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID + ", ControllerName = " + strControllerName);

		/**Create a link to this page for subsequent pages to return to**/
		CreateReturnLink(request,strControllerOID);

		/**Build an argv for a command to get the controller info**/
		String[] argv = new String[2];
		if (strControllerName != null && strControllerName.equals("Fluid Cache")){
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}
		else{
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}
		argv[1] = "ControllerOID=" + strControllerOID;

		/**Add the request info to the argv**/
		OMSMUtils omsmUtils = new OMSMUtils();
		argv = omsmUtils.AddInfoToargv(request,argv);

		/**Send the command to the dispatcher and store the XML return string**/
		strRetVal = sendCmdToDA("ssda",argv);
		// Caller values and the locale are appended after the reply. GetError below therefore sees
		// the combined string.
		strRetVal += strControllerOIDXML + strControllerNameXML + strLocaleXML;
		
		/**Log that we've run the command to get the controller info**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");

		// A non-null result from GetError replaces the whole output, so none of the appended
		// elements reach the stylesheet in that case.
		String errorReturnStr = GetError(strRetVal,request);
		if (errorReturnStr != null)
		{
			return errorReturnStr;
		}
	
		return strRetVal;
	}

	private static String encodeXmlText(String value)
	{
		if (value == null)
			return null;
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
