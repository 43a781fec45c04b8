package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class NICListWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for NICListWebPlugin.
	 */
	public NICListWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "NICList.xsl"));
	}

   	/**
   	 * The request is never read and the search always starts at Root, so a null request is
   	 * accepted.
   	 */
   	public String getXMLStringFromWebPlugin( HttpServletRequest request )  {

		String s = "";
		String cmds[];

		// get children
		cmds = new String[8];
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=Root";
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=96";
		cmds[6] = "byobjtype=100";
		cmds[7] = "debugXMLFile=niclist";

		// Objects of both types are returned unwrapped, as dceda sends them.
		s = sendCmdToDA("dceda", cmds);
			
		// record the feature usage
		String ftCommands[] = 
		{
			"omacmd=featuretrackinstance",
			"interface=GUI",
			"featurename=NetworkInformation",
			"operation=read"
		};

		sendCmdToDA("hipda",ftCommands);

		return(s);
	}

}
