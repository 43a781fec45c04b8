/*
 * Returns memory connection data for the object named by the "oid" parameter, echoing that oid in
 * a ServletArguments element. It then adds a dceda device list when an "ons" parameter is given
 * and records a feature-usage read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class MemoryDeviceListWebPlugin extends OMADataAreaWebPlugin {


	/**
	 * Constructor for MemoryDeviceListWebPlugin.
	 */
	public MemoryDeviceListWebPlugin() {
	}
	
	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "Memcnlst.xsl"));
	}

   	public String getXMLStringFromWebPlugin( HttpServletRequest request )   {

		String s = "";
		String cmds[];

		// get the passed args
		String oid = request.getParameter("oid");
		
		// The oid is escaped before it goes into the attribute, but it is sent unescaped as the
		// poid of the hipda query below.
		s += "<ServletArguments oid=\"" + CharConverter.xmlEscape(oid) + "\"" 
					+ ">" ;

	    s += "</ServletArguments>";
	    
	    
		cmds = new String[2];
		cmds[0] = "omacmd=getmemconnsummary";
		cmds[1] = "poid=" + oid;
		s += sendCmdToDA("hipda" , cmds);
	    
		String strOns = request.getParameter("ons");
		
		// Without a non-empty ons the device list is left out entirely; a null reply from dceda is
		// also skipped rather than appended.
		if ( null != strOns && !strOns.isEmpty() ) {
			cmds = new String[3];
			cmds[0] = "omacmd=getchildlist";
			cmds[1] = "ons=" + strOns;
			cmds[2] = "byobjtype=225";
			String strdevlist = sendCmdToDA("dceda" , cmds);
			if (null != strdevlist)
			 	s += strdevlist;
		}
		
		// record the feature usage
		String ftCommands[] = 
		{
			"omacmd=featuretrackinstance",
			"interface=GUI",
			"featurename=MemoryInformation",
			"operation=read"
		};

		sendCmdToDA("hipda",ftCommands);

		return(s);
	
	} 
}
