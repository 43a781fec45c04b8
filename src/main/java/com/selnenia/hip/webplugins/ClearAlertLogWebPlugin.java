/*
 * Handles the form submit that clears the alert log. It sends the clear command to "hipda",
 * records a feature-tracking write, and returns the relative URL of the alert log page to go to
 * next. The request is not read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	Executes omacmd=clralertlog on the DE.
 */
public class ClearAlertLogWebPlugin extends OMASubmitWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		// Requires rights level 3, above the level 1 used by the viewing plugins here.
		return 3;
	}
	
	/**
	 * @see com.selnenia.oma.webplugins.OMASubmitWebPlugin#setDataFromForm(javax.servlet.http.HttpServletRequest)
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
	    String[] cmds={
				"omacmd=clralertlog"
	    };
	    // The clear response is not inspected, so the same URL is returned whatever the agent
	    // answers.
	    sendCmdToDA("hipda", cmds);
		String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=AlertLogs",
                "operation=write"
		};
		sendCmdToDA("hipda", ftcmd);
	    return "./DataArea?plugin=com.selnenia.hip.webplugins.AlertLogWebPlugin";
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
