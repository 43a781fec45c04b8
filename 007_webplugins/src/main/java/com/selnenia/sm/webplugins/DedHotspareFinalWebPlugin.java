/*
 * Builds an XML response from request parameters and three command outputs. Seven parameters are
 * read and each is logged at level 9. Commands for the array disk slot, the target and the
 * connector are then sent through sendCmdToDA, and their outputs are joined with fixed text in
 * between. If GetError finds an error in the first output, that error text is returned instead and
 * the later commands are not sent. Otherwise five escaped parameters are appended as tags after
 * the command output.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin {

	/**
	 * Sets the inherited xslDocument to a fixed name; no other state is kept, so an instance
	 * carries nothing from one request to the next.
	 */
	public DedHotspareFinalWebPlugin()  {
		super.xslDocument=OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String a_sCtlId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String SlotIDHotspare = request.getParameter(OMSMNotification.A_B_C_D(""));
		String ArrayDiskSlotId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String Assignment = request.getParameter(OMSMNotification.A_B_C_D(""));
		String VDID = request.getParameter(OMSMNotification.A_B_C_D(""));
		String Target = request.getParameter(OMSMNotification.A_B_C_D(""));
		String connectorId = request.getParameter(OMSMNotification.A_B_C_D(""));
		// Log In Level 9
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")));
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D(""))+a_sCtlId);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D(""))+SlotIDHotspare);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")) + ArrayDiskSlotId);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")) + Assignment);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")) + VDID);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")) + Target);
		_logger.write(9, getClass().getName() + (OMSMNotification.A_B_C_D("")) + connectorId);

		// The tags are built before any command runs but are used only on the success path; Target
		// and connectorId are not echoed as tags.
		String controllerIdTag = OMSMNotification.A_B_C_D("") + escapeXml(a_sCtlId) + OMSMNotification.A_B_C_D("");
		String hotspareTag = OMSMNotification.A_B_C_D("") + escapeXml(SlotIDHotspare) + OMSMNotification.A_B_C_D("");
		String arrayDiskTag = OMSMNotification.A_B_C_D("") + escapeXml(ArrayDiskSlotId) + OMSMNotification.A_B_C_D("");
		String assignmentTag = OMSMNotification.A_B_C_D("") + escapeXml(Assignment) + OMSMNotification.A_B_C_D("");
		String vdIdTag = OMSMNotification.A_B_C_D("") + escapeXml(VDID) + OMSMNotification.A_B_C_D("");

		String prefixTag = OMSMNotification.A_B_C_D("");
		
		// Process Command
		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("")+ ArrayDiskSlotId;
		OMSMUtils vaDiskLink = new OMSMUtils();
		// The array returned by AddInfoToargv replaces argv, and only that array is sent.
		argv = vaDiskLink.AddInfoToargv(request,argv);

		String returnDataString = prefixTag + sendCmdToDA(OMSMNotification.A_B_C_D(""),argv);

		// Stop here if the command reported an error
		String errorString = GetError(returnDataString,request);
		// On error the tags built above are dropped and the caller receives only GetError's text;
		// the target and connector commands never run.
		if (errorString != null) {
				return errorString;
		}
		
		returnDataString += OMSMNotification.A_B_C_D("");

		
		// Build Response
		String[] targetArgv = new String[2];
		targetArgv[0] = OMSMNotification.A_B_C_D("");
		// Target and connectorId go into the command arguments unescaped; a null value is
		// concatenated as the text null.
		targetArgv[1] = OMSMNotification.A_B_C_D("") + Target;

		
		OMSMUtils arrDiskLink = new OMSMUtils();
		targetArgv = arrDiskLink.AddInfoToargv(request,targetArgv);
		returnDataString += sendCmdToDA(OMSMNotification.A_B_C_D(""),targetArgv);

		returnDataString += OMSMNotification.A_B_C_D("");
		returnDataString += OMSMNotification.A_B_C_D("");

		String[] connectorArgv = new String[2];
		connectorArgv[0] = OMSMNotification.A_B_C_D("");
		connectorArgv[1] = OMSMNotification.A_B_C_D("") + connectorId;
		connectorArgv = new OMSMUtils().AddInfoToargv(request,connectorArgv);
		returnDataString += sendCmdToDA(OMSMNotification.A_B_C_D(""),connectorArgv);

		// Close
		returnDataString += OMSMNotification.A_B_C_D("");
		// The five escaped tags come after the closing text; a null parameter makes escapeXml
		// return null, and that tag then contains the text null.
		return returnDataString + controllerIdTag + hotspareTag + arrayDiskTag + assignmentTag + vdIdTag;
	}	

	/**
	 * The five XML special characters become entities, every other char is copied as is, and null
	 * returns null; for example 1'2 becomes 1&apos;2.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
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
}
