package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ClearReportWebPlugin extends OMSMSubmitWebPlugin {

	public ClearReportWebPlugin() {
	}

    /**
     * Get the help context to open when the user clicks the Help button.
     */
    public String getHelpContextName(HttpServletRequest httpRequest)
    {
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * Gets the rights the user must have on the data located in this web plugin.
     *
     * This method returns 1 to ensure that only users with
     * write permission to the current drawer can perform actions on a page under
     * the drawer.
     *
     * @return int the user rights required for the data in this web plugin.
     */
    public int getRequiredUserRights()
    {
        return 1;
  }

	/**
	 * Gets the xmlString from web plugin
	 * @param httpRequest, the HttpServletRequest containing the request for the components held
	 * in a component.
	 * @return null, this plugin only handles form submissions.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest httpRequest) {
		// N/A
		return null;
	}

	/**
	 * Sends the clear report command for the selected unit
	 * @param HttpServletRequest request, the URL used by the user to request the main
	 * drawer
	 * @return String xmlString
	 */
	public String setDataFromForm(HttpServletRequest httpRequest) {

		String extraInformation = OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		_logger.write(9,
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		String unitIndex = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String oid = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));
		String minorCode = httpRequest.getParameter(OMSMNotification.A_B_C_D(""));

		String actionData = OMSMNotification.A_B_C_D("")
		+ escapeXml(unitIndex) + OMSMNotification.A_B_C_D("") + escapeXml(oid)
		+ OMSMNotification.A_B_C_D("") + escapeXml(minorCode) + OMSMNotification.A_B_C_D("")
		+ OMSMNotification.A_B_C_D("");

		String cmdArgv[] = new String[]
		                              {
		                              OMSMNotification.A_B_C_D(""),  
		                              OMSMNotification.A_B_C_D("") + unitIndex,
		                              OMSMNotification.A_B_C_D("") + minorCode
		                              };
		cmdArgv = new OMSMUtils().AddInfoToargv(httpRequest, cmdArgv);

		String extraData = extraInformation + sendCmdToDA(OMSMNotification.A_B_C_D(""), cmdArgv);

		String xmlString = CheckForError(httpRequest,
				OMSMNotification.A_B_C_D(""), extraData,
				OMSMNotification.A_B_C_D(""), unitIndex);
		
		if (xmlString != null) {
				return xmlString;
			}

		return actionData;
	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
