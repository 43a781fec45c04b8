/*
 * Gathers the data for the virtual disk rename page. It escapes six request parameters, including
 * ManageSSC, and calls CreateReturnLink with the raw disk OID. It then asks the "ssda" agent for
 * the controller record and returns that reply with the echo elements appended.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDRenameWebPlugin extends OMSMDataAreaWebPlugin {

	public VDRenameWebPlugin() {
		// The inherited xslDocument field is set to the rename page's stylesheet.
		xslDocument = "vdrename.xsl";
	}

	/**
	 * Returns the input with <, >, &, " and ' replaced by entities; returns null for null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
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

	public String getHelpContextName(final HttpServletRequest request) // Returns
																		// the
																		// user
																		// context
																		// for
																		// this
																		// URL
	{
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(final HttpServletRequest request) {
		String controllerOid = "";
		String controllerName = "";
		String vDiskOID = "";
		String vDiskName = "";
		String vDeviceName = "";
		String manageSSC = "";
		String result = "";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOid = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		vDiskOID = request.getParameter("VDiskOID");
		vDiskName = request.getParameter("VDiskName");
		vDeviceName = request.getParameter("VDeviceName");
		// ManageSSC is only passed through to the page; nothing in this method branches on it.
		manageSSC = request.getParameter("ManageSSC");

		String cntrlBlock = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";

		String cntrlNameBlock = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";

		String vDiskOIDBlock = "<VDiskOID>" + escapeXml(vDiskOID) + "</VDiskOID>";

		String vDiskNameBlock = "<VDiskName>" + escapeXml(vDiskName) + "</VDiskName>";

		String vDeviceNameBlock = "<VDeviceName>" + escapeXml(vDeviceName) + "</VDeviceName>";

		String manageSSCBlock = "<ManageSSC>" + escapeXml(manageSSC) + "</ManageSSC>";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + vDiskOID + ", VDiskName = " + vDiskName);

		// This runs before the agent query and receives the unescaped virtual disk OID.
		CreateReturnLink(request, vDiskOID);

		// The agent is asked about the controller only, so the disk's name and OID on the page
		// come solely from the request echoes.
		String[] args = { "omacmd=getController", "ControllerOID=" + controllerOid };

		String[] argv = new OMSMUtils().AddInfoToargv(request, args);
		result = sendCmdToDA("ssda", argv);
		result += cntrlBlock + cntrlNameBlock + vDiskOIDBlock + vDiskNameBlock + vDeviceNameBlock + manageSSCBlock;

		return result;
	}

}
