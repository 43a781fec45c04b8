/*
 * Builds the data for a controller log-export page. It starts with the server host name and
 * escaped controller OID and name, and calls CreateReturnLink. It then puts the response of a
 * getInstallPath data-area command in front of those elements. The stylesheet is chosen in the
 * constructor through the inherited xslDocument field.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin 
{
	public CtrlExportLogWebPlugin()
	{
	    super();
		xslDocument = "ctrlelog.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{		
		String serverHostName = null;
        	String controllerOID = null;
		String controllerName = null;
		String xmlString="";

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving install path and server host name");

		// Get the server host name
		OMACSUtil tools = OMACSUtil.getInstance();
		// The host name is written into its element below without escaping, unlike the two request
		// values.
		serverHostName = tools.getHostName().toString();


		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);

		// add <ControllerOID> and <ControllerName> tags to return string
		// so that they do not have to be re-queried by the xsl
		xmlString += "<ServerHostName>"+serverHostName+"</ServerHostName>";
		xmlString += "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID>";
		xmlString += "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";

		// Called after the controller elements are built and before the data-area command is sent.
		CreateReturnLink(request, controllerOID);
		
		// Prepend the install path
		String[] argv2 = new String[1];
		argv2[0] = new String("omacmd=getInstallPath");

		// The install-path response goes at the front, so the final order is install path, then
		// host name, then controller OID and name.
		xmlString = sendCmdToDA("ssda", argv2) + xmlString;

		return xmlString;
	}

	/**
	 * Null gives null, which the caller's concatenation prints as "null". Otherwise the five
	 * markup characters become entities, for example "a'b" becomes "a&apos;b".
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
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
