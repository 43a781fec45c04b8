package com.selnenia.hip.webplugins;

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
		s += "<DestId>" + escapeXml(String.valueOf(destid)) + "</DestId>";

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


    private static String escapeXml(String v)
    {
		StringBuilder b = new StringBuilder(v.length());
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&apos;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
    }

    public static void unitTest(String[] a)
    {
		PEFDestWebPlugin ba = new PEFDestWebPlugin();
		System.out.println(ba.getXMLStringFromWebPlugin(null));
    }
}
