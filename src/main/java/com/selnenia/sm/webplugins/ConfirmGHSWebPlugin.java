/*
 * Builds the XML for the page drawn with ghswarn.xsl. It reads nine request parameters, logs their
 * raw values, wraps each in an escaped element and registers a return link keyed by the channel
 * OID. It sends no device query, so the returned XML holds only those nine elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmGHSWebPlugin extends OMSMDataAreaWebPlugin {

	public ConfirmGHSWebPlugin() {
		super();
		this.xslDocument = "ghswarn.xsl"; //$NON-NLS-1$
	}

	/**
	 * Returns one fixed help tag whatever the request holds.
	 */
	public String getHelpContextName(HttpServletRequest request) {
		return "Array"; //$NON-NLS-1$
	}

	/**
	 * Swaps &, <, >, " and ' for their entities, so "x'y" becomes "x&apos;y". A null input is
	 * returned as null, not escaped.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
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

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		_logger
				.write(
						9,
						"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		String controllerOID = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String channelOID = request.getParameter("ChannelOID");
		String enclosureOID = request.getParameter("EnclosureOID");
		String sView = request.getParameter("View");
		String sADiskName = request.getParameter("ADiskName");
		String sADiskOID = request.getParameter("ADiskOID");
		String sRetCode = request.getParameter("RetCode");
		String sFormFactor = request.getParameter("FormFactor");

		// These log lines write the raw, unescaped parameter values, unlike the elements built
		// below.
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ControllerOID = " + controllerOID + ", ControllerName = "
				+ controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ChannelOID=" + channelOID + ", EnclosureOID="
				+ enclosureOID);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ "ADiskName=" + sADiskName + "ADiskOID=" + sADiskOID
				+ "RetCode=" + sRetCode);

		// Element order differs from the order the parameters are read: the OIDs and name come
		// first, then the disk, View, FormFactor, and RetCode last.
		String sHdr = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		sHdr += "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		sHdr += "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		sHdr += "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";

		sHdr += "<ADiskName>" + escapeXml(sADiskName) + "</ADiskName>";
		sHdr += "<ADiskOID>" + escapeXml(sADiskOID) + "</ADiskOID>";
		sHdr += "<View>" + escapeXml(sView) + "</View>";
		sHdr += "<FormFactor>" + escapeXml(sFormFactor) + "</FormFactor>";
		sHdr += "<RetCode>" + escapeXml(sRetCode) + "</RetCode>";
		// CreateReturnLink is called for its effect with the channel OID. Nothing it returns is
		// added to sHdr.
		CreateReturnLink(request, channelOID);

		return sHdr;
	}

}
