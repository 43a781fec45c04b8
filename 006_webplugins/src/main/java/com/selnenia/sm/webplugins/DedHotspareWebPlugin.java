/*
 * Builds the XML for the page that creates a dedicated hot spare, rendered through dedspare.xsl.
 * After registering a return link for the virtual disk, it queries the "ssda" data area for the
 * controller's channels, the controller itself, and the dedicated-hot-spare capabilities for the
 * controller and virtual disk pair. It concatenates those replies with the escaped request
 * parameters.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Web plugin for Create Dedicated Hotspare page.
 */

public class DedHotspareWebPlugin extends OMSMDataAreaWebPlugin {
	public DedHotspareWebPlugin() {
		xslDocument = "dedspare.xsl";
	}

	/**
	 * Return context help name.
	 */
	public String getHelpContextName(HttpServletRequest request) {
		return "vdtkdhs";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String strResult;
		String[] argv;

		// Retrieve Parameters
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		String strControllerOID = request.getParameter("ControllerOID");
		String strControllerName = request.getParameter("ControllerName");
		String strVDiskOID = request.getParameter("VDiskOID");
		String strVDiskName = request.getParameter("VDiskName");

		String hMapKey = "";
		String strXMLControllerOID = "<ControllerOID>" + escapeXml(strControllerOID)
				+ "</ControllerOID>";
		String strXMLControllerName = "<ControllerName>" + escapeXml(strControllerName)
				+ "</ControllerName>";
		String strXMLVDiskOID = "<VDiskOID>" + escapeXml(strVDiskOID) + "</VDiskOID>";
		String strXMLVDiskName = "<VDiskName>" + escapeXml(strVDiskName) + "</VDiskName>";
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ControllerOID = " + strControllerOID
				+ ", ControllerName = " + strControllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": VDiskOID = " + strVDiskOID + ", VDiskName = "
				+ strVDiskName);

		// This is called before any command is sent, and it receives the raw virtual disk OID.
		CreateReturnLink(request, strVDiskOID);

		// Executes Commands to get all information
		argv = new String[2];

		// Get XML for channel...
		argv[0] = "omacmd=getChannelsForController";
		argv[1] = "ControllerOID=" + strControllerOID;
		strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,
				argv));
		// hMapKey is just the output string being built. Its order is channels, controller,
		// parameter tags, then capabilities.
		hMapKey += strResult;

		// Get XML for controller
		argv[0] = "omacmd=getController";
		argv[1] = "ControllerOID=" + strControllerOID;
		strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request,
				argv));
		hMapKey += strResult;
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": getChannelsForController() executed.");

		hMapKey += strXMLControllerOID;
		hMapKey += strXMLControllerName;
		hMapKey += strXMLVDiskOID;
		hMapKey += strXMLVDiskName;

		// A fresh three-slot array is needed because the capabilities command carries both the
		// controller OID and the virtual disk OID.
		argv = new String[3];

		// Execute Command
		argv[0] = "omacmd=getCapsForDedHotspare";
		argv[1] = "ControllerOID=" + strControllerOID;
		argv[2] = "VirtualDiskOID=" + strVDiskOID;
		strResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(
				request, argv));
		hMapKey += strResult;

		_logger
				.write(
						9,
						"OMSM: " + this.getClass().getName()
								+ ": getCapsForDedHotspare() executed. Checking for error status.");
		// The replies are returned as received; no status field is read here.
		return hMapKey;
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// Characters are copied one by one, and the five markup characters are replaced with
		// entities, so x'y&z becomes x&apos;y&amp;z. Null is returned unchanged.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
}
