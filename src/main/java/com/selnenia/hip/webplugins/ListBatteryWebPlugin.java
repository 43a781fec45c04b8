/*
 * Lists type-27 objects from the whole tree under Root (recurse=true, ons=Root) through dceda,
 * with computeobjstatus=true, and returns that XML for ListBat.xsl. A read of Batteries is then
 * reported to hipda and its reply is dropped.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ListBatteryWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "ListBat.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result = "";
		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "recurse=true";
		String cmd4 = "ons=Root";
		String cmd5 = "showbody=true";
		String cmd6 = "showobjhead=true";
		String cmd7 = "computeobjstatus=true";
		String cmd8 = "byobjtype=27";
		String cmd9 = "debugXMLFile=listbat";

		result += sendCmdToDA("dceda", new String[] { cmd2, cmd3, cmd4, cmd5,
				cmd6, cmd7, cmd8, cmd9 });
		
		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=Batteries";
		String command4 = "operation=read";

		sendCmdToDA("hipda", new String[] {
				cmd1, command2, command3, command4 });

		return result;
	}
	
	/**
	 * Calls the plugin with a null request, which this method never reads, and prints the XML.
	 */
	public static void unitTest(String args[])
	{
		ListBatteryWebPlugin wp = new ListBatteryWebPlugin();		
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
