/*
 * Submit handler that sends an SNMP test trap to the SNMPTrapDestination address through hipda and
 * records a write. It returns the SNMP traps page URL whether or not a trap was sent. The handler
 * requires user rights value 7.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SNMPTestTrapWebPlugin extends OMASubmitWebPlugin
{
	
	public int getRequiredUserRights()
	{
		return 7;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
			// This plugin builds no page XML of its own, and its work is done in setDataFromForm.
			return null;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "snmptraps.xsl");
	}
	
	public String setDataFromForm(HttpServletRequest httpReq)
	{
		String response = null;
		String ip = httpReq.getParameter("SNMPTrapDestination");
		
		// Without a destination, no command or tracking call is sent and the method goes straight
		// to the redirect.
		if (ip != null)
		{
			String cmdstr[] = { "omacmd=SNMPtesttrap", "instance=0", "poid=1","dest=" + ip};
			response = sendCmdToDA("hipda", cmdstr);
			
			String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=SNMPTraps","operation=write"};
			sendCmdToDA("hipda", featureTrackInstanceCmd);
			OMALogging.getInstance().write(9,"SNMPTestTrap Webplugin: In Sending SNMP Test Trap : " + response);
		}
		
		// The &amp; sequences are XML-escaped ampersands that separate the query parameters.
		return "./DataArea?plugin=com.selnenia.hip.webplugins.SNMPTrapsWebPlugin&amp;help=snmptraps&amp;app=hip";
	}

}
