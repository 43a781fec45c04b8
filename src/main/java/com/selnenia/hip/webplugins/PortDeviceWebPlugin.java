/*
 * Returns the port device data hipda reports for the "poid" object, followed by a Port element
 * that echoes the escaped poid and "portid" parameters.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PortDeviceWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for PortDeviceWebPlugin.
	 */
	public PortDeviceWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "portdev.xsl"));
	}


   	public String getXMLStringFromWebPlugin( HttpServletRequest request )
   	{
		String[] cmds = new String[2];
		String poid;
		String portid = "";
		cmds[0] = "omacmd=getportdevice";
		poid = request.getParameter("poid");
		portid = request.getParameter("portid");
		// A missing poid is sent as an empty value rather than as the text null.
		cmds[1] = "poid=" + ((poid == null) ? "" : poid);

 		String s = sendCmdToDA("hipda" , cmds);
		// The Port element is appended after the hipda reply, not before it.
		s += "<Port oid=\"" + CharConverter.xmlEscape(poid) + "\" id=\"" + CharConverter.xmlEscape(portid) + "\"/>";

 		return(s);
	}

}
