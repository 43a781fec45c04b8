/*
 * Returns the XML of a single power monitoring probe, looked up in hipda by the oid request
 * parameter, for EditPowerMonProbe.xsl, and then records a PowerConsumption read. The page
 * requires user rights value 3, where the read-only plugins beside it ask for 1.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PowerMonitoringProbeWebPlugin extends OMADataAreaWebPlugin
{
	@Override
	public int getRequiredUserRights()
	{
		return 3;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "EditPowerMonProbe.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String XMLString = "";
		// A missing oid comes back as null, which string concatenation turns into the text
		// "oid=null" in the command.
		String oid = httpReq.getParameter("oid");

		// Fetch the power monitoring probe object by its oid
		String hipCmdStr1[] = { "omacmd=getobjbyoid", "oid=" + oid, "debugXMLFile=EditPowerConProbe" };

		XMLString = sendCmdToDA("hipda", hipCmdStr1);

		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=PowerConsumption","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return XMLString;
	}

	public static void unitTest(String[] args)
	{
		PowerMonitoringProbeWebPlugin webPlugin = new PowerMonitoringProbeWebPlugin();
		String str = webPlugin.getXMLStringFromWebPlugin(null);
		System.out.println(str);
	}
}
