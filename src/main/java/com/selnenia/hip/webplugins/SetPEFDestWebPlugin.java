/*
 * Saves one alert destination. It first sets the destination's IP address in the LAN alert
 * destination list, then enables or disables the matching policy entry in the PEF policy list,
 * both through dceda. It then redirects to the destination page for the same destinationid. The
 * destinationid value is used both as the destination selector and as the policy entry number, so
 * the two records are paired by that index.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetPEFDestWebPlugin extends OMASubmitWebPlugin {
	private static final OMALogging logger = OMALogging.getInstance();

	@Override
	public int getRequiredUserRights() {
		return 3;
	}

	@Override
	public String setDataFromForm(HttpServletRequest request) {

		String oid = "";
		String type ="";
		String destinationid ="";
		String destIpAddress = "";
		String enableDestination="";
		String ret = null;
		
		int i = 0;
		String[] cmd = new String[5];

		try {
			type = request.getParameter("type");
			destIpAddress = request.getParameter("DestIPAddress1");
			destinationid = request.getParameter("destinationid");
			// Checkbox semantics: a posted field gives true and an absent one gives false.
			enableDestination = request.getParameter("EnableDestination")==null?"false":"true";
			oid = request.getParameter("oid");			
		}
		catch (Exception e) {
			logger.write(1, e.toString());			
		}

		try {
			i = 0;
			String xmlResponse=null;
			cmd[i++] = "omacmd=setobject";
			cmd[i++] = "setid=setempLANDestAddr";
			cmd[i++] = "ons=Root/MainSystemChassis/EMPObj/EMPLANConfigObj/EMPLANAltDestListObj";			
			cmd[i++] = "destSelector=" + destinationid;
			cmd[i++] = "alertingIPAddr=" + destIpAddress;

			xmlResponse = sendCmdToDA("dceda", cmd);
			
			OMAWPUtil.checkForSetError(xmlResponse);
			
			// Resetting the index lets the five-slot cmd array be reused, and every slot is
			// overwritten, so nothing from the first command leaks into the second.
			i = 0;

	        cmd[i++] = "omacmd=setobject";
	        cmd[i++] = "setid=setempPEFAltPlcyEntry";
	        cmd[i++] = "ons=Root/MainSystemChassis/EMPObj/EMPPEFConfigObj/EMPPEFAltPlcyEntryListObj";
	        cmd[i++] = "policyEntryNumber=" + destinationid;
	        cmd[i++] = "entryEnable=" + enableDestination;

            xmlResponse = sendCmdToDA("dceda", cmd);
            
			OMAWPUtil.checkForSetError(xmlResponse);

		} catch (SetResponseException e) {
			logger.write(1, e.toString());
			throw e;
		} catch (Exception e) {
		}		
		ret = "./DataArea?plugin=com.selnenia.hip.webplugins.PEFDestWebPlugin&oid="+oid+"&type="+type+"&destinationid="+destinationid;			

		return ret;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;

	}

}
