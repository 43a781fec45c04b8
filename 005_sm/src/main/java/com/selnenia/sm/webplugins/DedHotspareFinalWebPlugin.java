/*
 * Builds the XML data for the dedicated hotspare summary page, which the constructor points at
 * dhsfinal.xsl. The request parameters are escaped into tags. The "ssda" agent is then asked for
 * the virtual disk, and if GetError returns a message, that message is returned alone. Otherwise
 * the assigned and unassigned hotspare disks are fetched, each wrapped in its own element, and the
 * parameter tags are appended last.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a display-only Web Plugin.
 */
public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin 
{

	public DedHotspareFinalWebPlugin() {
		super();
		
		// Names the stylesheet through the xslDocument field inherited from OMSMDataAreaWebPlugin.
		xslDocument = "dhsfinal.xsl";
	}

	/**
	 * Replaces the five XML special characters with entity references so a request value cannot
	 * break the tag it is placed in; for example a<b becomes a&lt;b. A null input comes back as
	 * null, and string concatenation then writes it as the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// Sized to the input length; the buffer grows when entities make the text longer.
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
		String allPhysDisks = "";
		String allController = "";
		String physDisk = "";
		String xmlString = "";

		String ControllerOID = "";
		String ControllerName = "";
		String VDiskOID = "";
		String VDiskName = "";
		String ChangeMade = "";
		String assignedDHS = "";
		String unassignedDHS = "";


		// Retrieve the parameters passed into the webplugin.

		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		VDiskOID = request.getParameter("VDiskOID");
		VDiskName = request.getParameter("VDiskName");
		ChangeMade =  request.getParameter("ChangeMade");		
		assignedDHS =  request.getParameter("AssignedDHS");
		unassignedDHS =  request.getParameter("UnassignedDHS");

		_logger.write(9, this.getClass().getName() + ": Parameters passed in:");
		_logger.write(9, this.getClass().getName() + ": - ControllerOID=" + ControllerOID);
		_logger.write(9, this.getClass().getName() + ": - ControllerName=" + ControllerName);
		_logger.write(9, this.getClass().getName() + ": - VDiskOID=" + VDiskOID);
		_logger.write(9, this.getClass().getName() + ": - VDiskName=" + VDiskName);
		_logger.write(9, this.getClass().getName() + ": - Change Made=" + ChangeMade);
		_logger.write(9, this.getClass().getName() + ": - List of assigned DHS=" + assignedDHS);
		_logger.write(9, this.getClass().getName() + ": - List of unassigned DHS=" + unassignedDHS);

		// A missing parameter produces a tag whose content is the text "null".
		String ControllerOIDTag= "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag="<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
		String VDiskOIDTag= "<VDiskOID>" + escapeXml(VDiskOID) + "</VDiskOID>";
		String VDiskNameTag="<VDiskName>" + escapeXml(VDiskName) + "</VDiskName>";
		String ChangeMadeTag="<ChangeMade>" + escapeXml(ChangeMade) + "</ChangeMade>";

		// Get information about the Virtual Disk

		String[] cmdLineArgs = new String[2];
		cmdLineArgs[0] = "omacmd=getVirtualDisk";
		cmdLineArgs[1] = "VirtualDiskOID=" + VDiskOID;
		OMSMUtils Utils = new OMSMUtils();
		// The array returned by AddInfoToargv replaces cmdLineArgs, and that returned array is
		// what gets sent to the agent.
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);
		xmlString = errorMessage + sendCmdToDA("ssda", cmdLineArgs);

		// xmlString should contain the error if anything failed.
		errorMessage = GetError(xmlString, request);

		// A non-null result means the virtual disk query failed, so the page gets only the error
		// text, with no hotspare or parameter tags.
		if(errorMessage != null)
		{
			return errorMessage;
		}	

	   // Get the XML file for each dedicated hotspare.

		xmlString += "<AssignedDHS>";
		// A fresh two-slot array is needed because cmdLineArgs now holds the array returned by the
		// earlier AddInfoToargv call.
		cmdLineArgs = new String[2];
		cmdLineArgs[0] = "omacmd=getArrayDisk";
		// The whole AssignedDHS parameter is passed as one ArrayDiskOID argument, without being
		// split into separate disks.
		cmdLineArgs[1] = "ArrayDiskOID=" + assignedDHS;
		Utils = new OMSMUtils();
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);
		xmlString += sendCmdToDA("ssda", cmdLineArgs);		
		xmlString += "</AssignedDHS>";
      		

		xmlString += "<UnassignedDHS>";
		cmdLineArgs = new String[2];
		cmdLineArgs[0] = "omacmd=getArrayDisk";
		// The UnassignedDHS value goes through the same single-argument query as the assigned
		// list.
		cmdLineArgs[1] = "ArrayDiskOID=" + unassignedDHS;
		Utils = new OMSMUtils();
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);
		xmlString += sendCmdToDA("ssda", cmdLineArgs);		
		xmlString += "</UnassignedDHS>";
      	
		xmlString += ControllerOIDTag + ControllerNameTag  + VDiskOIDTag + VDiskNameTag  + ChangeMadeTag;

		return xmlString;

	}
	
}
