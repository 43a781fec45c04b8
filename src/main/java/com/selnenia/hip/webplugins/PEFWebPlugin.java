/*
 * Returns the platform event filter objects from dceda, preceded by the escaped "type" and
 * "peftype" parameters, and records a feature-usage read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PEFWebPlugin extends OMADataAreaWebPlugin {

	
	public PEFWebPlugin() {
	}
	
	//you must have rights to view this data
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "PEF.xsl"));
	}

	
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
		String s = "";

		String[] cmds;
		String type = null;
		
		type = request.getParameter("type");
		String peftype = request.getParameter("peftype");
		
		// A missing type is written as an empty Type element; peftype gets no such default.
		if (type == null)
			type = "";
		s += "<Type>" + CharConverter.xmlEscape(type) + "</Type>";
		s += "<PEFType>" + CharConverter.xmlEscape(peftype) + "</PEFType>";

		// get the platform event filter objects
		cmds = new String[6];
		// This query carries no ons or recurse argument and filters on two object types.
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "showbody=true";
		cmds[2] = "showobjhead=true";
		cmds[3] = "byobjtype=327";
		cmds[4] = "byobjtype=328";
		cmds[5] = "debugXMLFile=peflist";

		s += sendCmdToDA("dceda", cmds);
				
		// record the feature usage
		String ftCommands[] = 
		{
			"omacmd=featuretrackinstance",
			"interface=GUI",
			"featurename=PlatformEvents",
			"operation=read"
		};
				
		sendCmdToDA("hipda",ftCommands);

		
		return(s);

    }


    public static void unitTest(String[] a)
    {
		PEFWebPlugin ba = new PEFWebPlugin();
		System.out.println(ba.getXMLStringFromWebPlugin(null));
    }
}
