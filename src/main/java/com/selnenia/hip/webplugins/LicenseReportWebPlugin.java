/*
 * Returns dceda's child list of type-419 objects, with heads and bodies, as the LicenseReport.xsl
 * data, and reports a GUI read of Licenses to hipda, whose reply is ignored. The request is never
 * read, so a null request is accepted.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class LicenseReportWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "LicenseReport.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result2 = "";
		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "byobjtype=419";
		String cmd4 = "showobjhead=true";
		String cmd5 = "showbody=true";
		String cmd6 = "debugXMLFile=LicenseReport";

		String dcedata = sendCmdToDA("dceda", new String[] { cmd2, cmd3, cmd4,
				cmd5, cmd6 });
		result2 += dcedata;
		
		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=Licenses";
		String command4 = "operation=read";

		sendCmdToDA("hipda", new String[] {
				cmd1, command2, command3, command4 });

		return result2;
	}
	
	/**
	 * Prints the generated XML to standard output.
	 */
	public static void unitTest(String args[])
	{
		LicenseReportWebPlugin wp = new LicenseReportWebPlugin();		
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
