/*
 * Builds the SNMP traps page for one object type. When the objtype parameter passes
 * isObjTypeValid, a CommandType element and hipda's event list for that type are added first. The
 * SNMP capability objects from dceda are always appended inside SNMPCap, and a read is recorded.
 * Only strings that parse to a listed integer reach the command and the CommandType attribute.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SNMPTrapsByObjTypeWebPlugin extends OMADataAreaWebPlugin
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

		String objtype = httpReq.getParameter("objtype");

		// A missing or rejected objtype skips the event query, so the response then holds only the
		// SNMPCap element.
		if (objtype != null && isObjTypeValid(objtype))
		{
			String cmdstr[] = { "omacmd=geteventsbyobjtype", "objtype=" + objtype, "objlist=true",
					"debugXMLFile=snmptrapsobj" };

			responseXMLCommandType = "<CommandType type=\"objtype\" value=\"" + objtype + "\"/>";
			responseXMLSNMPCapableDA = sendCmdToDA("hipda", cmdstr);
			responseXML = responseXMLCommandType + responseXMLSNMPCapableDA;
		}

		String snmpCapabilitiesCmd[] = { "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true",
				"shoobjhead=true", "byobjtype=257",
				"debugXMLFile=snmp" };
		responseXMLSNMPCapabilities = sendCmdToDA("dceda", snmpCapabilitiesCmd);

		// SNMPCap is appended whether or not the objtype branch ran.
		responseXML += "<SNMPCap> " + responseXMLSNMPCapabilities + "</SNMPCap>";
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=SNMPTraps","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return responseXML;
	}

	/**
	 * Accepts only strings that Integer.parseInt turns into one of 14 values: 2, 21 to 25, 27, 28,
	 * 31, 35, 37, 40, 52 and 225. For example, "23" and "023" pass, while "26", "" and "abc" fail.
	 */
	public boolean isObjTypeValid(String objtype)
	{
		boolean valid = false;
		
		try
		{
			int obj = Integer.parseInt(objtype);
			switch (obj)
			{
			// Check if supported obj type
			case 2:
				valid = true;
				break;

			case 21:
				valid = true;
				break;

			case 22:
				valid = true;
				break;

			case 23:
				valid = true;
				break;

			case 24:
				valid = true;
				break;
				
			case 25:
				valid = true;
				break;
				
			case 27:
				valid = true;
				break;
				
			case 28:
				valid = true;
				break;
				
			case 31:
				valid = true;
				break;
		
			case 35:
				valid = true;
				break;
		
			case 37:
				valid = true;
				break;
		
			case 40:
				valid = true;
				break;
		
			case 52:
				valid = true;
				break;
			
			case 225:
				valid = true;
				break;
			}
		}
		catch (NumberFormatException e)
		{
			// A non-numeric value is logged at level 9 and leaves valid false, and the exception
			// does not propagate.
			OMALogging.getInstance().write(9,"SNMPTrapsByObjTypeWebPlugin.isObjTypeValid: NumberFormatException: variable objType is bad\n");
		}
		return valid;
	}

	public static void unitTest(String[] args)
	{
		SNMPTrapsByObjTypeWebPlugin webPlugin = new SNMPTrapsByObjTypeWebPlugin();

		System.out.print(webPlugin.getXMLString(null));
	}

}
