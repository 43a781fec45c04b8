/*
 * Gathers network adapter data for the namespace in the "ons" parameter through four dceda
 * queries, wrapping each reply in its own element: NICList, IPAddressList, NICAdapterStats and
 * TeamMemberList, in that order. A feature-usage read is recorded after all four. The variable r
 * is reused, so each reply must be appended before the next query overwrites it.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class NICCardWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for NICCardWebPlugin.
	 */
	public NICCardWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "NICCard.xsl"));
	}

   	public String getXMLStringFromWebPlugin( HttpServletRequest request )  {

		String s = "";
		String r = "";
		String cmds[];

		// get the passed args
		String ons = "";
		ons = request.getParameter("ons");

		// get the NIC objects
		cmds = new String[8];
		// Unlike the three later queries, this one uses getobject and filters on two object types
		// at once.
		cmds[0] = "omacmd=getobject";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=" + ons;
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=96";
		cmds[6] = "byobjtype=100";
		cmds[7] = "debugXMLFile=niccard";
		r = sendCmdToDA("dceda", cmds);
		
		// The wrapper elements are written even when a reply is empty, so all four list elements
		// are always present.
		s += "<NICList>";
		s += r;
		s += "</NICList>";
		
		// get ip addrs
		cmds = new String[7];
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=" + ons;
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=98";
		cmds[6] = "debugXMLFile=nicip";
		r = sendCmdToDA("dceda", cmds);
		
		s += "<IPAddressList>";
		s += r;
		s += "</IPAddressList>";
		

		// get stats
		cmds = new String[7];
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=" + ons;
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=99";
		cmds[6] = "debugXMLFile=nicstats";
		r = sendCmdToDA("dceda", cmds);

		s += "<NICAdapterStats>";
		s += r;		
		s += "</NICAdapterStats>";
		
		// get team members
		cmds = new String[7];
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=" + ons;
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=102";
		cmds[6] = "debugXMLFile=teammebers";
		r = sendCmdToDA("dceda", cmds);

		s += "<TeamMemberList>";
		s += r;	
		
		s += "</TeamMemberList>";
		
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
