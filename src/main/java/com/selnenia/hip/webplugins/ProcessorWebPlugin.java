/*
 * Returns hipda's processor list for the object given by the poid request parameter, rendered with
 * Proc.xsl. A ProcessorsInformation read is then recorded, and its reply is ignored.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ProcessorWebPlugin extends OMADataAreaWebPlugin
{

	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "Proc.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String XMLStr = "";
		// A missing poid is sent as "poid=null".
		String poid = httpReq.getParameter("poid");

		String cmdstr[] = { "omacmd=getproclist", "poid=" + poid };
		XMLStr = sendCmdToDA("hipda", cmdstr);
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=ProcessorsInformation","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return XMLStr;
	}

}
