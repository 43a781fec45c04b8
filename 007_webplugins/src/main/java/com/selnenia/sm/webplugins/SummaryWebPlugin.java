/*
 * Supplies a summary page: it requires rights level 1 and names its stylesheet through
 * getXSLDocPath. It builds its XML from a single one-element command, extended by AddInfoToargv
 * and sent through sendCmdToDA.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SummaryWebPlugin extends OMSMDataAreaWebPlugin
{
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath(OMSMNotification.A_B_C_D(""),//context
				OMSMNotification.A_B_C_D(""),//applicationName
				OMSMNotification.A_B_C_D("")); // xslFileName
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String returnXML = OMSMNotification.A_B_C_D("");

		String[] infoCmds =
		{ OMSMNotification.A_B_C_D("") };
		
		OMSMUtils omsmutils = new OMSMUtils();
   		String[] infoCmdsWithInfo =  omsmutils.AddInfoToargv(request,infoCmds);
   		
		// The agent reply is appended to the initial value of returnXML rather than replacing it.
		returnXML += this.sendCmdToDA(
				OMSMNotification.A_B_C_D(""),
				infoCmdsWithInfo);

		return returnXML;
	}

	
}
