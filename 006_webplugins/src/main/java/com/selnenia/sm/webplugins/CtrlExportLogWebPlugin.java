/*
 * Builds the XML for the controller log export page. It gathers the local and request-side host
 * names from OMACSUtil, the request parameters, and the install path returned by the "ssda"
 * agent's getInstallPath command. These are joined as elements, the request values and host names
 * escaped. Disk, channel, enclosure and URL details are added only for Action "67108864". A back
 * link naming ControllerExecWebPlugin ends the output.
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

	/**
	 * Each of < > & " ' becomes its entity reference, and all other characters are copied. Null
	 * returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
	    String returnXMLString = "";
	    String controllerOID = "";
	    String controllerName = "";
	    String actionFlag = "";
		String ADiskOID = "";
		String ADiskName = "";
	    String ChannelOID = "";
	    String EnclosureOID = "";
	    String m_CurrentUrl = "";		
		String m_installPath = "";
		String serverHostName = "";
		String remoteHostName = "";
	    
	    _logger.write(9,"OMSM: " + this.getClass().getName()  + ": Retrieving install path and server host name");

	    // Each host name is fetched again inside the branch after its null check. When one is null
	    // the variable keeps "", so its element is empty rather than "null".
	    if (OMACSUtil.getInstance().getHostName() != null)
	    	serverHostName = OMACSUtil.getInstance().getHostName().toString();
	    if (OMACSUtil.getInstance().getHostName(request) != null)
	    remoteHostName = OMACSUtil.getInstance().getHostName(request).toString();	
		
	    _logger.write(9,"OMSM: " + this.getClass().getName()  + ": Retrieving parameters passed into webplugin");
	
		controllerOID = request.getParameter("ControllerOID");
	    controllerName = request.getParameter("ControllerName");
	    actionFlag = request.getParameter("Action");
	    ADiskOID = request.getParameter("ADiskOID");
		ADiskName = request.getParameter("ADiskName");
	    ChannelOID = request.getParameter("ChannelOID");
	    EnclosureOID = request.getParameter("EnclosureOID");
	    m_CurrentUrl = request.getParameter("CurrentUrl");	

	    _logger.write(9,"OMSM: " + this.getClass().getName()  + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
			
	    String serverHostNameString = "<ServerHostName>"+ escapeXml(serverHostName) + "</ServerHostName>";
	    String remoteHostNameString = "<RemoteHostName>"+ escapeXml(remoteHostName) + "</RemoteHostName>";	
	    String controllerOIDString = "<ControllerOID>"+ escapeXml(controllerOID) + "</ControllerOID>";
	    String controllerNameString = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
	    String actionString = "<Action>" + escapeXml(actionFlag) + "</Action>";
	    String ADiskOIDString = "<ADiskOID>" + escapeXml(ADiskOID) + "</ADiskOID>";
	    String ADiskNameString = "<ADiskName>" + escapeXml(ADiskName) + "</ADiskName>";
	    String ChannelOIDString = "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
	    String EnclosureOIDString = "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
	    
	    String CurrentUrlString = "<CurrentUrl>" + escapeXml(m_CurrentUrl) + "</CurrentUrl>";
	 
	    CreateReturnLink(request, controllerOID);
	
	
	// getInstallPath is sent with only the command argument. Its reply goes first in the output as
	// received, not escaped.
	String [] argv1 = new String[1];
		argv1[0] = "omacmd=getInstallPath";
		m_installPath = sendCmdToDA("ssda", argv1);
				
	      
	    returnXMLString = m_installPath + controllerOIDString +
	  	  	controllerNameString + serverHostNameString + remoteHostNameString;
	  	    
		// Only the exact Action "67108864" adds the disk-related elements. For a null or any other
		// Action they are built but not appended. Example: Action="67108864" with ADiskOID missing
		// appends <ADiskOID>null</ADiskOID>.
		if(((actionFlag!= null)) && (actionFlag.equals("67108864")))
	    {
			returnXMLString += actionString + ADiskOIDString + ADiskNameString + ChannelOIDString
				+ EnclosureOIDString + CurrentUrlString ;
	    }    
		// The back link names ControllerExecWebPlugin by its full class name and is always the
		// last part of the output.
		returnXMLString += backToLink("com.selnenia.sm.webplugins.ControllerExecWebPlugin", request);

		return returnXMLString;
   }	
}
