package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PortsWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for PortsWebPlugin.
	 */
	public PortsWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}

	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "ports.xsl"));
	}

   	public String getXMLStringFromWebPlugin( HttpServletRequest request)
	{
	String[] cmds = new String[2];
	String val = "";

	cmds[0] = "omacmd=getportslist";

	val = request.getParameter("poid");
	// A missing poid becomes empty rather than the text "null".
	if (val == null)
		val = "";

	cmds[1] = "poid=" + val;
	
    // record the feature usage
	String ftCommands[] = 
	{
		"omacmd=featuretrackinstance",
		"interface=GUI",
		"featurename=PortsInformation",
		"operation=read"
	};
		
	// Unlike the other plugins, usage is recorded before the list query, so it is sent even if
	// that query returns nothing. Its reply is discarded.
	sendCmdToDA("hipda",ftCommands);
			
	String s = "";
	// Now make call to HIPDA
	s += sendCmdToDA("hipda" , cmds);

	return(s);
  	}
}
