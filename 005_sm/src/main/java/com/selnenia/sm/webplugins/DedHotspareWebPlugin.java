package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a display-only Web Plugin.
 */
public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin {

	public DedHotspareWebPlugin() {
        super();

		// Sets the stylesheet the parent class uses for this page.
		xslDocument = "dedspare.xsl";
    }

	/**
	 * Escapes the five XML special characters, so "a&b" becomes "a&amp;b". Null is returned as
	 * null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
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


	/**
	 * Returns HTML help target
	 * @param request  Servlet request from client
	 * @return         String containing HTML help target
	 */
	public String getHelpContextName(HttpServletRequest request)
	{
		String helpContext = "vdtkdhs";
		
		return helpContext;
	}

    /**
     * Returns an XML doc in a string.
     * 
     * @param request   Servlet request from the client
     * @return          String representation of an XML document without a header or footer
     */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		String errorMessage = "";
		String xmlString = "";

		String ControllerOID = "";
		String ControllerName = "";
		String VDiskOID = "";
		String VDiskName = "";

		//
		// Retrieve the parameters passed into the webplugin.
		//
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		VDiskOID = request.getParameter("VDiskOID");
		VDiskName = request.getParameter("VDiskName");

		// Values are escaped before tagging. A missing parameter is written as the text "null".
		String ControllerOIDTag= "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag="<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
		String VDiskOIDTag= "<VDiskOID>" + escapeXml(VDiskOID) + "</VDiskOID>";
		String VDiskNameTag="<VDiskName>" + escapeXml(VDiskName) + "</VDiskName>";		

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + VDiskOID + ", VDiskName = " + VDiskName);


		//
		// Call method to Create Return Link
		//
		CreateReturnLink(request, VDiskOID);
		
		String[] cmdLineArgs = new String[2];

		//
		// Get the controller xml file.
		//
		cmdLineArgs[0] = "omacmd=getChannelsForController";
		cmdLineArgs[1] = "ControllerOID=" + ControllerOID;
		OMSMUtils Utils = new OMSMUtils();
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);
		// The page XML is built in this order: the channel reply, then the four tags, then the
		// capabilities reply.
		xmlString = errorMessage + sendCmdToDA("ssda", cmdLineArgs);

		_logger.write(9, "OMSM: " + this.getClass().getName() + 
			": getChannelsForController() executed.");

		xmlString += ControllerOIDTag + ControllerNameTag + VDiskOIDTag + VDiskNameTag ;

		//
		// Get the dedicated hotspare capabilities.
		//
	
		cmdLineArgs = new String[3];
		cmdLineArgs[0] = "omacmd=getCapsForDedHotspare";
		cmdLineArgs[1] = "ControllerOID=" + ControllerOID;
		// The capabilities query needs both the controller OID and the virtual disk OID.
		cmdLineArgs[2] = "VirtualDiskOID=" + VDiskOID;
		
		Utils = new OMSMUtils();
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);
		xmlString += sendCmdToDA("ssda", cmdLineArgs);
		_logger.write(9, "OMSM: " + this.getClass().getName() + 
			": getCapsForDedHotspare() executed. Checking for error status.");

		return xmlString;
	}
	
}
