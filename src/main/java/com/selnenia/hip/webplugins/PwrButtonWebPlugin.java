/*
 * Gathers front-panel data: chassis properties from hipda keyed by the poid parameter, and two
 * object types from dceda. Each reply is wrapped in its own element, ChassisProps or LCDProps, so
 * PwrBtn.xsl can tell them apart. A FrontPanel read is recorded last.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PwrButtonWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "PwrBtn.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String responseXML = "";
		String poid = "";
		// An exception from getParameter is swallowed and poid stays "", but a missing parameter
		// still yields null.
		try
		{
			poid = httpReq.getParameter("poid");
		}
		catch (Exception e)
		{
		}
		;

		// The poid value is sent under the oid key of getchassisprops.
		String chassisPropsOMACmd[] = { "omacmd=getchassisprops", "oid=" + poid };
		String chassisPropsXMLStr = sendCmdToDA("hipda", chassisPropsOMACmd);
		responseXML += "<ChassisProps>" + chassisPropsXMLStr + "</ChassisProps>";

		String lcdPropsCmd[] = { "omacmd=getchildlist", "showobjhead=true",
				"byobjtype=20",
				"byobjtype=38", "debugXMLFile=frontpanel_lcd" };
		String lcdPropsXMLStr = sendCmdToDA("dceda", lcdPropsCmd);
		responseXML += "<LCDProps>" + lcdPropsXMLStr + "</LCDProps>";
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=FrontPanel","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return responseXML;
	}

}
