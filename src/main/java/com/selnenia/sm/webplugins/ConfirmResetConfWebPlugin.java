/*
 * Builds the XML for the page drawn with rstconf.xsl. It queries the "ssda" target with
 * getVirtualDisksForController for one controller. The reply is followed by escaped ControllerOID,
 * ControllerName and OrigUrl elements and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin {

	public ConfirmResetConfWebPlugin() {
		super();
		this.xslDocument = "rstconf.xsl"; //$NON-NLS-1$
	}

	/**
	 * Returns a fixed help tag regardless of the request.
	 */
	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl"; //$NON-NLS-1$
	}

	/**
	 * Replaces &, <, >, " and ' with entities, so "a&b" becomes "a&amp;b". Null input returns
	 * null.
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
		String sXML = "";
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String origUrl = request.getParameter("OrigUrl");

		String sHdr = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		sHdr = sHdr + "<ControllerName>" + escapeXml(ControllerName)
				+ "</ControllerName>";
		sHdr += "<OrigUrl>" + escapeXml(origUrl) + "</OrigUrl>";

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + ControllerOID +
			", ControllerName = " + ControllerName + ", OrigUrl = " + origUrl);

		// Two fixed arguments, the command and the controller; AddInfoToargv returns the array
		// that is actually sent.
		String[] argv = new String[2];
		argv[0] = "omacmd=getVirtualDisksForController";
		argv[1] = "ControllerOID=" + ControllerOID;
		argv = new OMSMUtils().AddInfoToargv(request, argv);
		// The device reply replaces the empty starting string, and the header goes after it.
		sXML = sendCmdToDA("ssda", argv);

		sXML += sHdr;

        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");

		// If the link cannot be built, the exception is ignored and the XML is returned without
		// it.
		try {
			String sLink = OMSMUtils.CreateLinkToPreviousPage(request, "false");
			sXML += sLink;
		} catch (Exception e) {
		}

		return sXML;
	}
}
