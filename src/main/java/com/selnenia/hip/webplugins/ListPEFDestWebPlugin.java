/*
 * Returns an empty Type element followed by dceda's child list for the three object types 322, 323
 * and 329 as the LPEFDest.xsl data, then records a GUI read of PlatformEvents with hipda.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ListPEFDestWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "LPEFDest.xsl");		
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		Object result = null;
		String result2 = "";
		request.getParameter("type");
		
		// The Type element is always empty here, whatever the request carries.
		result2 += "<Type></Type>";
		
		
		String cmd2 = "omacmd=getchildlist";
		String cmd3 = "showbody=true";
		String cmd4 = "showobjhead=true";
		// All three byobjtype entries go in the same getchildlist command, so one dceda call
		// returns every listed type.
		String cmd5 = "byobjtype=322";
		String cmd6 = "byobjtype=323";
		String cmd7 = "byobjtype=329";
		String cmd8 = "debugXMLFile=pedest";

		result2 += sendCmdToDA("dceda", new String[] { cmd2, cmd3, cmd4, cmd5,
				cmd6, cmd7, cmd8 });
		
		String cmd1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=PlatformEvents";
		String command4 = "operation=read";

		// The tracking reply is ignored, so result2 holds only Type and the list.
		sendCmdToDA("hipda", 
				new String[] { cmd1, command2, command3, command4 });
		

		return result2;
	}
	
	public static void unitTest(String args[])
	{
		ListPEFDestWebPlugin wp = new ListPEFDestWebPlugin();		
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
