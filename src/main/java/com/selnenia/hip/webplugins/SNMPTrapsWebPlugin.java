/*
 * Builds the system-wide SNMP traps page by concatenating, in order: a CommandType element of type
 * system, hipda's event list for the whole system, dceda's SNMP capability objects inside SNMPCap,
 * and hipda's trap destination list. A read is recorded and the destinations are logged at level
 * 9. SNMPTrapsByObjTypeWebPlugin shares snmptraps.xsl and the CommandType-then-SNMPCap order, but
 * only this class adds destinations.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SNMPTrapsWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "snmptraps.xsl");
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String responseXML = "";
		String responseXMLCommandType = "";
		String responseXMLSNMPCapableDA = "";
		String responseXMLSNMPCapabilities = "";
		String responseXMLSNMPDestinations = "";

		String cmdstr[] = { "omacmd=geteventsbysystem", "complist=true", "debugXMLFile=snmptraps" };

		responseXMLCommandType = "<CommandType type=\"system\" />";
		responseXMLSNMPCapableDA = sendCmdToDA("hipda", cmdstr);
		responseXML = responseXMLCommandType + responseXMLSNMPCapableDA;

		String snmpCapabilitiesCmd[] = { "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true",
				"shoobjhead=true", "byobjtype=257",
				"debugXMLFile=snmp" };
		responseXMLSNMPCapabilities = sendCmdToDA("dceda", snmpCapabilitiesCmd);

		responseXML += "<SNMPCap> " + responseXMLSNMPCapabilities + "</SNMPCap>";

		String snmpDestCmd[] = { "omacmd=getSNMPtrapdestinations","poid=1"};
		responseXMLSNMPDestinations = sendCmdToDA("hipda", snmpDestCmd);
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=SNMPTraps","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		OMALogging.getInstance().write(9,"SNMPTraps Webplugin: Get SNMP Trap Destinations:" + responseXMLSNMPDestinations);
		
		// The destinations are appended last, after the tracking call and the log line.
		responseXML += responseXMLSNMPDestinations;
		
		return responseXML;
	}

	public static void unitTest(String[] args)
	{
		SNMPTrapsWebPlugin webPlugin = new SNMPTrapsWebPlugin();
		System.out.print(webPlugin.getXMLString(null));
	}
}
