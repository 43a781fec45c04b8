/*
 * Builds the XML for the page drawn with hhhlcnfirm.xsl. It sends one getArrayDiskMountAndIOInfo
 * query for the given controller and channel to the "ssda" target. It then returns the reply
 * followed by four escaped parameter elements and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmHHHLActionWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmHHHLActionWebPlugin() {
        super();
        this.xslDocument = "hhhlcnfirm.xsl"; //$NON-NLS-1$
    }

    /**
     * Returns one fixed help tag for every request.
     */
    public String getHelpContextName ( HttpServletRequest req ) {
		return "hhhlin"; //$NON-NLS-1$
    }

    /**
     * Entity-escapes the five XML special characters, so "<a>" becomes "&lt;a&gt;". Null input
     * gives null.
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
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");

		String controllerOID = request.getParameter("ControllerOID");
		String channelOID = request.getParameter("ChannelOID");
		String action = request.getParameter("Action");
		String sADiskOID = request.getParameter("ADiskOID");

		String sHdr = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		sHdr += "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		sHdr += "<Action>" + escapeXml(action) + "</Action>";
		sHdr += "<ADiskOID>" + escapeXml(sADiskOID) + "</ADiskOID>";

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ControllerOID = " + controllerOID);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": action = " + action);
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": channelOID = " + channelOID);

		String sXML = "";
		// Three fixed arguments: the command name, then the controller and channel as name=value
		// pairs.
		String[] argv = new String[3];
		argv[0] = "omacmd=getArrayDiskMountAndIOInfo";
		argv[1] = "ControllerOID=" + controllerOID;
		argv[2] = "ChannelOID=" + channelOID;

		// Calling sendCmdToDA to fetch info for selected adisk.
		argv = new OMSMUtils().AddInfoToargv(request, argv);
		// The output order is the device reply first, then the parameter header, then the link.
		sXML += sendCmdToDA("ssda", argv);
		sXML += sHdr;
		// A failure while building the link is swallowed, and the reply and header are still
		// returned.
		try {
			String sLink = OMSMUtils
					.CreateLinkToPreviousPage(request, "false");
			sXML += sLink;
		} catch (Exception e) {
		}
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": End function.");
		return sXML;
	}
}
