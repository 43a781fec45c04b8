/*
 * Builds the LRAProt.xsl data from dceda's child list of type-274 objects, with bodies and object
 * heads, then reports a GUI read of ThermalShutdown to hipda and returns only the first reply. Its
 * rights level of 3 is above the 1 that every other plugin in this package returns.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class LRAProtectWebPlugin extends OMADataAreaWebPlugin
{	
	public int getRequiredUserRights(){
		return 3;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "LRAProt.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result = "";

		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "showbody=true";
		String cmd4 = "showobjhead=true";
		String cmd5 = "byobjtype=274";

		result += sendCmdToDA("dceda", new String[] { cmd2, cmd3, cmd4, cmd5 });
		
		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=ThermalShutdown";
		String command4 = "operation=read";

		sendCmdToDA("hipda", new String[] {
				cmd1, command2, command3, command4 });
		

		return result;
	}
	
	/**
	 * The request is never read by getXMLStringFromWebPlugin here, so passing null still prints
	 * the generated XML.
	 */
	public static void unitTest(String args[])
	{
		LRAProtectWebPlugin wp = new LRAProtectWebPlugin();	
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
