package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin {
	private static final OMALogging _log = OMALogging.getInstance();

	public StorageInfoWebPlugin() {

	}

	/**
	 * Function Name: getRequiredUserRights - gets required user rights
	 * necessary to execute web plugin
	 */
	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "storinfo.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "storage";
	}

	public String getApplicationName() {
		return "sm";
	}

	/**
	 * Function Name : getXMLStringFromWebPlugin Description - sends the
	 * required COMMANDS
	 **/
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// Starts empty so each data area reply below is appended in call order.
		String retString = "";
		String[] argv = new String[1];

		_logger.write(9, "OMSM: IN"
				+ this.getClass().getName());

		// Get Controller List Array
		argv = new String[1];
		argv[0] = "omacmd=getControllerListArrayInfo";
		// The three replies are joined into one string in this order: controller list first, then
		// STS mode, then report storage.
		retString += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(
				request, argv));

		// Get STS Mode Info
		argv = new String[1];
		argv[0] = "omacmd=getSTSMode";
		retString += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(
				request, argv));

		// Get Report Storage Info
		argv = new String[1];
		argv[0] = "omacmd=getReportStorage";
		retString += sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(
				request, argv));


		return (retString);
	}
}
