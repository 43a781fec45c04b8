package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PortWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for PortWebPlugin.
	 */
	public PortWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "port.xsl"));
	}


   	public String getXMLStringFromWebPlugin( HttpServletRequest request )
   	{
		String val = "";
		String[] cmds = new String[2];
		cmds[0] = "omacmd=getportinfo";
		val = request.getParameter("oid");
		// Mapped to empty so the commands never carry the text "null".
		if (val == null)
			val = "";
		cmds[1] = "oid=" + val;

 		String s = sendCmdToDA("hipda" , cmds);

		// cmds is reused, with both slots overwritten. The value sent above as oid now goes out as
		// poid.
		cmds[0] = "omacmd=getportdevice";
		cmds[1] = "poid=" + val;

 		// The two replies are concatenated with no wrapping element.
 		s += sendCmdToDA("hipda" , cmds);
		return(s);
	}
}
