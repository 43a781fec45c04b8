/*
 * Returns the platform event destination objects found by a recursive dceda search from Root over
 * four object types. They are preceded by an empty Type element and the escaped "destinationid"
 * parameter.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PEFDestWebPlugin extends OMADataAreaWebPlugin {

	
	public PEFDestWebPlugin() {
	}
	
	//you must have rights to view this data
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "PEFDest.xsl"));
	}

	
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
		String s = "";
		String[] cmds;
		
		request.getParameter("type");
		String destid = request.getParameter("destinationid");

		s += "<Type></Type>";
		// String.valueOf turns a missing destinationid into the text "null" before escaping, so
		// xmlEscape never receives null.
		s += "<DestId>" + CharConverter.xmlEscape(String.valueOf(destid)) + "</DestId>";

		// get the platform event destination objects
		cmds = new String[10];
		cmds[0] = "omacmd=getchildlist";
		cmds[1] = "recurse=true";
		cmds[2] = "ons=Root";
		cmds[3] = "showbody=true";
		cmds[4] = "showobjhead=true";
		cmds[5] = "byobjtype=320";
		cmds[6] = "byobjtype=323";
		cmds[7] = "byobjtype=329";
		cmds[8] = "byobjtype=417";
		cmds[9] = "debugXMLFile=pedest";

		s += sendCmdToDA("dceda", cmds);
		
		return(s);

    }


    public static void unitTest(String[] a)
    {
		PEFDestWebPlugin ba = new PEFDestWebPlugin();
		System.out.println(ba.getXMLStringFromWebPlugin(null));
    }
}
