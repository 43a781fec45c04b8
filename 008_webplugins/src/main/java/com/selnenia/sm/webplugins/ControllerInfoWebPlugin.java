/*
 * Produces the XML for a controller information page, styled by ctrlinfo.xsl. It clears the
 * return-link stack and pushes a link back to this controller. It then queries the ssda agent for
 * that controller's array information with minimal virtual disk display, and appends the
 * controller ID, the name and the request locale. The combined XML is passed to GetError, and a
 * non-null result from it replaces the normal output.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	public ControllerInfoWebPlugin()
	{
		xslDocument = "ctrlinfo.xsl";		
	}
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml;
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");		

		String ControllerOIDTag = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";		
		// The locale text comes from the request's Locale object rather than from a parameter, and
		// it is not run through escapeXml.
		String Locale = request.getLocale().toString();
		String LocaleTag = "<Locale>"+Locale + "</Locale>";
				
		// Clearing happens before CreateReturnLink below, so the link to this controller is added
		// after the stack has been cleared.
		OMSMUtils.ClearReturnLinksStack (request);

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " +"ControllerOID = "+ControllerOID+", ControllerName = "+ControllerName);

		// Update the ReturnTo link stack so later pages have a link back to here.
		CreateReturnLink(request, ControllerOID);
		
		String [] argv = new String[3];
		OMSMUtils util = new OMSMUtils();
		xml = "";
		if (null != ControllerName && ControllerName.equals("Fluid Cache"))
		{
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}
		else
		{
			argv[0] = "omacmd=getSingleControllerArrayInfo";
		}
		argv[1] = "ControllerOID=" + ControllerOID;
		// displayMinVds=1 is passed to the agent command as an extra name=value argument.
		argv[2] = "displayMinVds" + "=" + "1";
		argv = util.AddInfoToargv(request, argv);
		
		xml = xml + sendCmdToDA("ssda", argv);
				
		xml = xml + ControllerOIDTag + ControllerNameTag + LocaleTag;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": "+ "getSingleControllerArrayInfo() executed. Checking for error status.");
		
		// GetError inspects the combined XML. When it returns a string, that string is sent back
		// instead of the page data.
		String error = GetError(xml,request);
		if (error != null)
			return error;

		return xml;
	}

	/**
	 * Escapes one character at a time, and each input character is examined only once. An entity
	 * already present in the input is therefore escaped again; for example, &amp; becomes
	 * &amp;amp;.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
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
