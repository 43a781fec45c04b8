/*
 * Fetches the system firmware versions from "hipda" for the fixed parent object 2, records a
 * FirmwareInformation feature-tracking read, and returns the firmware response. No request
 * parameters are read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	This WebPlugin returns XML containing the system firmware versions.
 */
public class FWViewWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "FWView.xsl");
	}
		
	/**
	 * This method retrieves the firmware data.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String outputString	= "";

        String[] cmd = {
                "omacmd=getsystemfirmware",
                "poid=2"
        }; 
		     
		// Appending to the empty string makes outputString equal to the agent response.
		outputString += sendCmdToDA("hipda", cmd);
		
		String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=FirmwareInformation",
                "operation=read"
		};
		sendCmdToDA("hipda", ftcmd);
		
	    return outputString;
	}
}
