package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * ConfirmInitVD Web Plugin class
 */
public class ConfirmInitVDWebPlugin extends OMSMDataAreaWebPlugin 
{

	/**
	 * Confirmation page for initializing a virtual disk.
	 */
	public ConfirmInitVDWebPlugin() 
	{
		xslDocument = "initvd.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String strRetVal = "";
		
		// Log that the webPlugin has begun building the return XML string
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		
		// Retrieve the parameters from the HTTP request object
		String strControllerOID = request.getParameter("ControllerOID");
		String strControllerName = request.getParameter("ControllerName");
		String strVDiskOID = request.getParameter("VDiskOID");
		String strVDiskName = request.getParameter("VDiskName");
		String strVDeviceName = request.getParameter("VDeviceName");
		String strBlink = request.getParameter("Blink");
		String strAction = request.getParameter("Action");
		String strNumBootPart = request.getParameter("NumBootPart");

		// Format the parameters in XML format for the xsl style sheet
		String strControllerOIDXML = "<ControllerOID>" + encodeXmlText(strControllerOID) + "</ControllerOID>";
		String strControllerNameXML = "<ControllerName>" + encodeXmlText(strControllerName) + "</ControllerName>";
		String strVDiskOIDXML = "<VDiskOID>" + encodeXmlText(strVDiskOID) + "</VDiskOID>";
		String strVDiskNameXML = "<VDiskName>" + encodeXmlText(strVDiskName) + "</VDiskName>";
		String strVDeviceNameXML = "<VDeviceName>" + encodeXmlText(strVDeviceName) + "</VDeviceName>";
		String strBlinkXML = "<Blink>" + encodeXmlText(strBlink) + "</Blink>";
		String strActionXML = "<Action>" + encodeXmlText(strAction) + "</Action>";
		// Any absent parameter yields the element text "null", because encodeXmlText returns null
		// and concatenation prints it.
		String strNumBootPartXML = "<NumBootPart>" + encodeXmlText(strNumBootPart) + "</NumBootPart>";
		// Log the parameters received from the previous page

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID + ", ControllerName = " + strControllerName);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": VDiskOID = " + strVDiskOID + ", VDiskName = " + strVDiskName );
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Blink = " + strBlink + " Action = " + strAction + " VDeviceName = " + strVDeviceName);

		// Build an argv for the command to complete the user's request
		String[] argv = new String[2];
		argv[0] = "omacmd=getArrayDisksForVirtualDisk";
		// Only the virtual disk OID goes to the command. Every other parameter is only echoed back
		// into the XML for the stylesheet.
		argv[1] = "VirtualDiskOID=" + strVDiskOID;

		// Add the request info to the argv
		OMSMUtils omsmUtils = new OMSMUtils();
		argv = omsmUtils.AddInfoToargv(request,argv);

		// Send the command to the DA and store the XML return string
		strRetVal = sendCmdToDA("ssda", argv);
		// Add the parameters passed in from previous page onto the end of the string
		strRetVal += strControllerOIDXML + strControllerNameXML + strVDiskOIDXML + strVDiskNameXML + strVDeviceNameXML + strBlinkXML + strActionXML + strNumBootPartXML;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getArrayDisksForVirtualDisk() executed.");
	
		return strRetVal;
	
	}

	/**
	 * Escapes the five XML special characters so request values cannot break the element markup.
	 * For example, "<a>" becomes "&lt;a&gt;".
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
