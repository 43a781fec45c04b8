/*
 * Builds the XML for the remaining rated write endurance threshold page, styled by
 * rrwethreshold.xsl. It sends two ssda queries in turn, one for the PCIe threshold and one for the
 * SAS/SATA threshold, and concatenates their replies with a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class SetRemainingRatedWriteEnduranceWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetRemainingRatedWriteEnduranceWebPlugin()
	{
		xslDocument= "rrwethreshold.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return "rrwethrld";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml="";
		
		String [] argv = new String[1];
		OMSMUtils util = new OMSMUtils();
		
		// the base command array is reused; each call extends a fresh copy
		argv[0] = "omacmd=getPCIeRRWEThreshold";
		String [] pcieArgv = util.AddInfoToargv(request, argv);
		xml = xml + sendCmdToDA("ssda", pcieArgv);
		// The first command has already been sent before argv[0] is overwritten, so the PCIe reply
		// is in xml when the SAS/SATA command is built.
		argv[0] = "omacmd=getSASSATARRWEThreshold";
		String [] sasSataArgv = util.AddInfoToargv(request, argv);
		xml = xml + sendCmdToDA("ssda", sasSataArgv);
		
		// add the link back to the previous page
		try
		{
			xml = xml + OMSMUtils.CreateLinkToPreviousPage(request,"false");
		}
		catch (Exception ex)
		{
			// A failure while creating the back link is logged at level 9, and the threshold XML
			// is still returned.
			OMALogging.getInstance().write(9, "Error occured in SetRemainingRatedWriteEnduranceWebPlugin.getXMLStringFromWebPlugin:" + ex.getMessage()); 
		}
		return xml;
	}
}
