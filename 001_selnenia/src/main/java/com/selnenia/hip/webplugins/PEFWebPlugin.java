package com.selnenia.hip.webplugins;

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
		
		if (type == null)
			type = "";
		s += "<Type>" + escapeXml(type) + "</Type>";
		s += "<PEFType>" + escapeXml(peftype) + "</PEFType>";

		// get the platform event filter objects
		cmds = new String[6];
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


    private static String escapeXml(String v)
    {
		if (v == null)
			return null;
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
		PEFWebPlugin ba = new PEFWebPlugin();
		System.out.println(ba.getXMLStringFromWebPlugin(null));
    }
}
