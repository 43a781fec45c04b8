/*
 * Builds the XML status record that the updatepg.xsl progress page polls. The try block only
 * assigns string constants, so each call reports a finished job: iscomplete true, percentcomplete
 * 100, a single pass and the message Success. Each call also resets the shared percent counter to
 * 0. The controller ID and name are escaped and echoed back together with the numeric token.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class VDProgressUpdateWebPlugin extends OMADataAreaWebPlugin {
	/**
	 * This counter is static, so one value is shared by every instance, request and thread of this
	 * plugin.
	 */
	private static int percent = 0;

	private static final OMALogging _log = OMALogging.getInstance();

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

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "updatepg.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "Array";
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String cntrlID = "";
		String cntrlName = "";

		/* will be true or false string */
		String isComplete = "<iscomplete>false</iscomplete>";
		/* total progress within this channel */
		String percentComplete = "<percentcomplete>0</percentcomplete>";
		/* state of this ssda request */
		String execStatus = "<execstatus>2</execstatus>";
		/* will be true or false string */
		String allPassesDone = "<allpassesdone>true</allpassesdone>";
		/* current pass number when multiple passes are used */
		String passNum = "<passnum>1</passnum>";
		/* total multiple passes for the job to finish */
		String totalPasses = "<totalpasses>1</totalpasses>";
		/* This is the status message for this ssda channel */
		String message = "<message>?</message>";

		cntrlID = (String) request.getParameter("CntrlID");
		cntrlName = (String) request.getParameter("CntrlName");
		// Integer.parseInt throws NumberFormatException when Token is missing or not numeric, and
		// this line sits outside the try, so the exception leaves the method.
		int token = Integer.parseInt(request.getParameter("Token"));

		try {
			// the job is reported as finished
			isComplete = "<iscomplete>true</iscomplete>";
			percentComplete = "<percentcomplete>100</percentcomplete>";
			execStatus = "<execstatus>2</execstatus>";
			allPassesDone = "<allpassesdone>true</allpassesdone>";
			passNum = "<passnum>1</passnum>";
			totalPasses = "<totalpasses>1</totalpasses>";
			message = "<message>Success</message>";
			percent = 0;
		} catch (Exception e) {
			// The fallback progress arithmetic caps the value below completion. Starting from 0 it
			// gives 99; starting from 99 it gives 198, which is then set back to 99.
			percent = percent + 99;
			if (percent >= 100)
				percent = 99;
			isComplete = "<iscomplete>false</iscomplete>";
			percentComplete = "<percentcomplete>" + percent + "</percentcomplete>";
			execStatus = "<execstatus>2</execstatus>";
			allPassesDone = "<allpassesdone>false</allpassesdone>";
			passNum = "<passnum>1</passnum>";
			totalPasses = "<totalpasses>1</totalpasses>";
			message = "<message>?</message>";
		}

		// Token is an int, so it needs no escaping; only the two request strings go through
		// escapeXml.
		String cntrlBlock = "<CntrlID>" + escapeXml(cntrlID) + "</CntrlID>"
				+ "<CntrlName>" + escapeXml(cntrlName) + "</CntrlName>" + 
				"<Token>" + token + "</Token>";

		// The reply is the controller block followed by the seven status elements, in the order
		// the stylesheet receives them.
		String toXml = cntrlBlock + isComplete + percentComplete
				+ execStatus + allPassesDone + passNum + totalPasses
				+ message;

		return toXml;
	}
}
