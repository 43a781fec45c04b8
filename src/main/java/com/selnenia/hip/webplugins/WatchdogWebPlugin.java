/*
 * Returns the watchdog properties read from the hipda data area for the Watchdog stylesheet, and
 * also sends a read feature-tracking event for AutoRecovery from the GUI interface.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class WatchdogWebPlugin extends OMADataAreaWebPlugin
{
    public int getRequiredUserRights()
    {
        return 3;
    }

    public String getXSLPath()
    {
		return getXSLDocPath("hip", "common", "Watchdog.xsl");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
   {
		String xmlString = "";
		String action = "";
        
    	String[] cmdArray=new String[1];
		cmdArray[0] = "omacmd=getwdogprops";
		xmlString = sendCmdToDA("hipda", cmdArray);

    	String[] cmdArray1=new String[4];
		cmdArray1[0] = "omacmd=featuretrackinstance";
		cmdArray1[1] = "interface=GUI";
		cmdArray1[2] = "featurename=AutoRecovery";
		cmdArray1[3] = "operation=read";
		// The reply is discarded; only the watchdog properties from the first command reach the
		// page.
		sendCmdToDA("hipda", cmdArray1);

    	return xmlString;
	}
}
