/*
 * Builds the power budget page data by sending one getchildlist query to the dceda data area,
 * filtered by two object types, and returning that reply unchanged for PwrBudget.xsl. A
 * PowerInventoryBudget read is then recorded in hipda.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PowerBudgetWebPlugin extends OMADataAreaWebPlugin
{

	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "PwrBudget.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String dceCmdStr[] = { "omacmd=getchildlist", "showbody=true", "showobjhead=true",
				"byobjtype=40",
				"byobjtype=320",
				"debugXMLFile=PowerMonitoring" };

		String XMLStr = sendCmdToDA("dceda", dceCmdStr);
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=PowerInventoryBudget","operation=read"};
		// The reply of this tracking call is discarded, so it has no effect on the XML returned.
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return XMLStr;
	}


}
