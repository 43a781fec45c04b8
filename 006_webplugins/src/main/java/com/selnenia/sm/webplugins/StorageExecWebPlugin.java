/*
 * Runs a storage-wide action chosen by the Action parameter and returns the URL to redirect to.
 * setDataFromForm maps globalrescan, enableSTS and disableSTS to an ssda command that carries only
 * what AddInfoToargv adds. It then hands the reply to CheckForError, and falls back to the storage
 * health page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class StorageExecWebPlugin extends OMSMSubmitWebPlugin {
	public int getRequiredUserRights() {
		return 1;
	}

	public String setDataFromForm(HttpServletRequest request) {
		String tErrorXML = "";
		String getReturnURL = "/";
		String prodName = "";

		String actionname = "";

		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Retrieving parameters passed into webplugin");
		actionname = request.getParameter("Action");
		_logger.write(9, "OMSM: " + this.getClass().getName()
				+ ": Action = " + actionname);
		// With no Action parameter nothing is sent and the error check is skipped, so the user
		// goes straight to the health page.
		if (actionname != null) {

			if (actionname.equals("globalrescan")) {
				prodName = "omacmd=setCntrlGlobalRescan";
				String[] globalrescanArg = { prodName,

				};
				globalrescanArg = new OMSMUtils().AddInfoToargv(request,
						globalrescanArg);
				tErrorXML = tErrorXML + sendCmdToDA("ssda", globalrescanArg);
			} else if (actionname.equals("enableSTS")) {
				prodName = "omacmd=setEnclosureEnableSTS";
				String[] enableSTSArg = { prodName,

				};
				enableSTSArg = new OMSMUtils().AddInfoToargv(request,
						enableSTSArg);
				tErrorXML = tErrorXML + sendCmdToDA("ssda", enableSTSArg);
			} else if (actionname.equals("disableSTS")) {
				prodName = "omacmd=setEnclosureDisableSTS";
				String[] disableSTSArg = { prodName,

				};
				disableSTSArg = new OMSMUtils().AddInfoToargv(request,
						disableSTSArg);
				tErrorXML = tErrorXML + sendCmdToDA("ssda", disableSTSArg);
			}
			// check for errorfound or exception by parsing the return XML

			_logger.write(9, "OMSM: " + this.getClass().getName()
					+ ": Action executed. Checking for error status.");
			// Also reached for an unrecognised action, with prodName and tErrorXML still empty; a
			// non-null result from CheckForError becomes the redirect.
			if ((getReturnURL = CheckForError(request, prodName, tErrorXML,
					"com.selnenia.sm.webplugins.StorageInfoWebPlugin", null)) != null) {
				return getReturnURL;
			}

		}

		return "./DataArea?plugin=com.selnenia.sm.webplugins.OMSSHealthWebPlugin&help="
				+ "stprhl";

	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// Returns no XML; this plugin only processes the submitted action.
		return null;
	}

}
