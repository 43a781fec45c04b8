/*
 * Handles the submit that clears the log through clresmlog on "hipda". It records a
 * feature-tracking write, passes the clear response to OMAWPUtil.checkForSetError, and returns the
 * URL of the ESMLogWebPlugin page.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	Executes omacmd=clresmlog on the DE.
 */
public class ClearESMLogWebPlugin extends OMASubmitWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 3;
	}
	
	/**
	 * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
        String[] cmds={
				"omacmd=clresmlog"
        };
		String response = sendCmdToDA("hipda", cmds);
		String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=HardwareLogs",
                "operation=write"
		};
		sendCmdToDA("hipda", ftcmd);
		
		// The check runs after the feature-tracking call, so the write is recorded even when the
		// clear reports an error; how an error is handled is up to OMAWPUtil.
		OMAWPUtil.checkForSetError(response);
		
	    return "./DataArea?plugin=com.selnenia.hip.webplugins.ESMLogWebPlugin";
    
	}
	
	/**
	 * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// unused, but needs to be non-abstract.
		return null;
	}




}
