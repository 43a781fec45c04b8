/*
 * Assembles the power profiles page. Unless the request carries a nonzero SMStatus, it fetches
 * profile objects from dceda, then queries shutdown objects to decide which data area handles
 * shutdown. That choice is appended as a ShutDownDA element before a read is recorded.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PowerProfilesWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "PwrProfiles.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String dceCmdStr[] = { "omacmd=getchildlist", "showbody=true", "showobjhead=true", "byobjtypedescend=1",
				"byobjtype=48", "debugXMLFile=PowerProfiles" };

		String errorStr;
		String XMLStr;
		String rebootFlg;
		errorStr = httpReq.getParameter("SMStatus");
		// A nonzero SMStatus short-circuits, so only the status is echoed: SMStatus=5 returns
		// "<SMStatus>5</SMStatus>" with no data-area queries. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		if (errorStr != null && 0 != Integer.parseInt(errorStr))
			return "<SMStatus>" + errorStr + "</SMStatus>";

		XMLStr = sendCmdToDA("dceda", dceCmdStr);
		
		dceCmdStr = new String[]{ "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true", "showobjhead=true",
		"byobjtype=29", "debugXMLFile=shtdn" };	
		String shutDownStr = sendCmdToDA("dceda", dceCmdStr);
		String shutDownXML = "";
		shutDownXML += shutDownStr + "<OMA>" + shutDownStr +"</OMA>";
		// The parser searches this text for RebootWithOSShutdown and reads it as an astring value.
		GenericXMLParser rsmParser = new GenericXMLParser("astring", shutDownXML,
				"RebootWithOSShutdown");
		
		rebootFlg=rsmParser.get_astring();
		// Any non-empty RebootWithOSShutdown value selects dceda, while a null or empty one
		// selects hipda.
		if(rebootFlg!=null&&!rebootFlg.equals(""))
		{
			XMLStr+= "<ShutDownDA>dceda</ShutDownDA>";
		}
		else
		{
			XMLStr+= "<ShutDownDA>hipda</ShutDownDA>";
		}
		
		String[] featureTrackInstanceCmd={"omacmd=featuretrackinstance","interface=GUI","featurename=PowerInventoryBudget","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return XMLStr;
	}
}
