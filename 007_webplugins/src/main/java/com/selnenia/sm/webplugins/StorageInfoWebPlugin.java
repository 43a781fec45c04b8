/*
 * Builds the storage information page data by sending three commands in a fixed order and joining
 * their outputs into one string. Each command gets a one-element argument array that
 * OMSMUtils.AddInfoToargv extends with request details before sendCmdToDA is called. The XSL path,
 * help context and application name are fixed strings.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();
	
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath (OMSMNotification.A_B_C_D(""),
		                      OMSMNotification.A_B_C_D(""),
		                      OMSMNotification.A_B_C_D(""));
	}
	
	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getApplicationName() {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		String cmd = "";
		// Only xml1 starts with a prefix, while xml2 and xml3 start empty, so the prefix appears
		// once at the very front of the result.
		String xml1 = OMSMNotification.A_B_C_D("");
		String xml2 = "";
		String xml3 = "";
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName());

		cmd = OMSMNotification.A_B_C_D("");
		String[] ARGV = new String[1];
		ARGV[0] = OMSMNotification.A_B_C_D("");

		OMSMUtils utilityObject = new OMSMUtils();
		// ARGV is replaced by the extended array, and that extended array is what sendCmdToDA
		// receives.
		ARGV = utilityObject.AddInfoToargv(req, ARGV);

		xml1 += sendCmdToDA(cmd, ARGV);

		cmd = OMSMNotification.A_B_C_D("");
		// A fresh array is built for each command, so arguments from the previous command are not
		// carried over.
		ARGV = new String[1];
		ARGV[0] = OMSMNotification.A_B_C_D("");

		utilityObject = new OMSMUtils();
		ARGV = utilityObject.AddInfoToargv(req, ARGV);

		xml2 += sendCmdToDA(cmd, ARGV);

		cmd = OMSMNotification.A_B_C_D("");
		ARGV = new String[1];
		ARGV[0] = OMSMNotification.A_B_C_D("");

		utilityObject = new OMSMUtils();
		ARGV = utilityObject.AddInfoToargv(req, ARGV);

		xml3 += sendCmdToDA(cmd, ARGV);

		// The outputs are joined in the order the commands were sent, so the first command's
		// output always comes right after the prefix.
		return xml1 + xml2 + xml3;
	}

} // end StorageInfoWebPlugin
