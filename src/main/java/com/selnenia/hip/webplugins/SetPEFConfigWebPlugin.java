/*
 * Handles the submit of the platform event alerting form. It reads the page's oid and type and the
 * alerting checkbox, sends one setobject command to the dceda agent to turn alerting on or off,
 * records a feature-use entry with hipda, and returns the URL of the PEF list page carrying the
 * same oid and type.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPEFConfigWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();

	@Override
	public int getRequiredUserRights() {
		return 3;
	}

	@Override
	public String setDataFromForm(HttpServletRequest request) {
		String alertsEnable = "";
		String type ="";
		String oid = "";
		String ret = null;
		int i = 0;
		String[] cmd = new String[4];

		try {
			type = request.getParameter("type");
			// A checkbox only posts its name when ticked, so any value, even an empty one, means
			// true, and absence means false.
			alertsEnable = request.getParameter("alertsEnable")==null?"false":"true";
			oid = request.getParameter("oid");

		}
		catch (Exception e) {
			logger.write(1, e.toString());
		}

		try {
			i = 0;
			cmd[i++] = "omacmd=setobject";
			cmd[i++] = "setid=setempLANPEFAlertingEnable";
			cmd[i++] = "ons=Root/MainSystemChassis/EMPObj/EMPLANConfigObj";
			cmd[i++] = "PEFAlertingEnable=" + alertsEnable;

			logger.write(9, "PEFAlertingEnable= "+ cmd[3]);

			OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
		} catch (SetResponseException e) {
			logger.write(1, e.toString());
			throw e;
		} catch (Exception e) {
		}
		
		sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=PlatformEvents", "operation=write"});
		ret = "./DataArea?plugin=com.selnenia.hip.webplugins.ListPEFWebPlugin&oid="+oid+"&type="+type;

		return ret;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;

	}

}
