package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin 
{

	public ConfirmResetConfWebPlugin() 
	{
		xslDocument = "rstconf.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String strRetVal = "";

		/**Log that the webPlugin has begun building the return XML string**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		/**Retrieve the parameters from the HTTP request object**/
		String strControllerOID = request.getParameter("ControllerOID");
		String strControllerName = request.getParameter("ControllerName");
		
		// A missing parameter makes encodeXmlText return null, and string concatenation then
		// writes the text "null", e.g. "<ControllerOID>null</ControllerOID>".
		String strControllerOIDXML = "<ControllerOID>" + encodeXmlText(strControllerOID) + "</ControllerOID>";
		String strControllerNameXML = "<ControllerName>" + encodeXmlText(strControllerName) + "</ControllerName>";
		
		/**Log the parameters received from the previous page**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID + ", ControllerName = " + strControllerName);
		
		/**Build an argv for a command to get the virtual disks of the controller**/
		String[] argv = new String[2];
		argv[0] = "omacmd=getVirtualDisksForController";
		// Only the controller OID goes to the command; the name is just echoed back into the XML
		// for the stylesheet.
		argv[1] = "ControllerOID=" + strControllerOID;

		/**Add the request info to the argv**/
		OMSMUtils omsmUtils = new OMSMUtils();
		argv = omsmUtils.AddInfoToargv(request,argv);

		/**Send the command to the dispatcher and store the XML return string**/
		strRetVal = sendCmdToDA("ssda", argv);
		// The echoed elements go after the dispatcher reply, so the stylesheet finds them at the
		// end of the string.
		strRetVal += strControllerOIDXML + strControllerNameXML;
		
		/**Log that we've run the command to get the virtual disks**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");

		// Any exception from building the return link is swallowed, so the page still renders with
		// the dispatcher reply and echoed values.
		try
		{
			String strServerHandle = "false";			
			/**Get Return Link XML and append it to the xml string**/
			strRetVal += OMSMUtils.CreateLinkToPreviousPage(request,strServerHandle);
		}
		catch (Exception e)
		{
			/**The return link is optional; failures are ignored**/	
		}
		
		return strRetVal;
	
	}

	/**
	 * Escapes the five XML special characters, e.g. "a<b&c" becomes "a&lt;b&amp;c". Null input
	 * returns null rather than an empty string.
	 */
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
