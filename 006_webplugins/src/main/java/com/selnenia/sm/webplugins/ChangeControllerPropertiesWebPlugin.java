/*
 * Builds the XML for the controller properties page, styled by ctrlprops.xsl.
 * getXMLStringFromWebPlugin records a return link and asks the "ssda" service for the controller's
 * array information. It then appends the escaped ControllerOID and ControllerName elements and a
 * link to the previous page. The DA reply comes first, followed by the request values and the back
 * link.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ChangeControllerPropertiesWebPlugin extends OMSMDataAreaWebPlugin {
	public ChangeControllerPropertiesWebPlugin() {
		super();
		xslDocument = "ctrlprops.xsl";
	}

	/**
	 * Replaces the five XML special characters with entity references so a request value cannot
	 * break the element it is placed in; for example, a<b&'c becomes a&lt;b&amp;&apos;c. A null
	 * input returns null, which string concatenation then writes as the text null inside the
	 * element.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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

	public String getHelpContextName(HttpServletRequest request) {
		return "cntkchcp";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String sXML = "";
		String sIntermediateXML = "";
		String sResultXML = "";

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");

		// get information from the request
		String controllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");

		// convert ControllerOID to xml format
		String ControllerOIDXML = "<ControllerOID>" + escapeXml(controllerOID)
				+ "</ControllerOID>";

		// convert ControllerName to xml format
		String ControllerNameXML = "<ControllerName>" + escapeXml(ControllerName)
				+ "</ControllerName>";

		CreateReturnLink(request, controllerOID);

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": ControllerOID = " + controllerOID
				+ ", ControllerName = " + ControllerName);

		String[] theargv = new String[2];
		theargv[0] = "omacmd=getSingleControllerArrayInfo";
		theargv[1] = "ControllerOID=" + controllerOID;

		// Add additional info needed for authentication to argv[]
		OMSMUtils param = new OMSMUtils();
		// The command array is replaced by the extended one returned here, so the DA call below
		// sends the added arguments as well.
		theargv = param.AddInfoToargv(request, theargv);

		// call DA Service
		sIntermediateXML = sXML + sendCmdToDA("ssda", theargv);

		// append ControllerOID and ControllerName to xml
		sResultXML = sIntermediateXML + ControllerOIDXML + ControllerNameXML;

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": getSingleControllerArrayInfo() executed."
				+ " Checking for error status.");

		// Add The Back Page
		try {
			sResultXML = sResultXML
					+ OMSMUtils.CreateLinkToPreviousPage(request, "false");
		} catch (Exception e) {
		}

		return sResultXML;
	}
}
