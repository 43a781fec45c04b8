/*
 * Handles the submit of the alert destination settings form. It takes the community string from
 * the request, sends it to the dceda agent as a single setobject on the LAN config object, and
 * returns a URL back to the destination list with the original oid and type.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPEFDestConfigWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();

	@Override
	public int getRequiredUserRights() {
		return 3;
	}

	@Override
	public String setDataFromForm(HttpServletRequest request) {

		String communityString = "";
		String type ="";
		String oid = "";
		String ret = null;
		int i = 0;
		String[] cmd = new String[4];

		try {
			type = request.getParameter("type");
			communityString = request.getParameter("CommunityString");
			oid = request.getParameter("oid");

		}
		catch (Exception e) {
			logger.write(1, e.toString());
		}

		try {			

			cmd[i++] = "omacmd=setobject";
			cmd[i++] = "setid=setempLANCommunityStr";
			cmd[i++] = "ons=Root/MainSystemChassis/EMPObj/EMPLANConfigObj";			
			cmd[i++] = "CommunityString=" + communityString;
			// the community string itself is not logged
			logger.write(9, "CommunityString set request");

			// A SetResponseException is logged and rethrown. Any other exception is dropped, and
			// the redirect below is still returned.
			OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
		} catch (SetResponseException e) {
			logger.write(1, e.toString());
			throw e;
		} catch (Exception e) {
		}		
		ret = "./DataArea?plugin=com.selnenia.hip.webplugins.ListPEFDestWebPlugin&oid="+oid+"&type="+type;
		
		return ret;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;

	}

}
