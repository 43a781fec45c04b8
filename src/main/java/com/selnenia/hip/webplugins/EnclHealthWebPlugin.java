/*
 * Returns the raw gethealth response from "hipda" for the Health stylesheet, which is loaded from
 * the "oma" folder rather than "hip". It reads no request parameters and makes no feature-tracking
 * call.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	This plugin returns enclosure health information.
 */
public class EnclHealthWebPlugin extends OMADataAreaWebPlugin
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
		return getXSLDocPath("oma", "common", "Health.xsl");
	}
	
	/**
	 * This method retrieves the health data.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String outputString	= "";
	   String[] cmds={
				"omacmd=gethealth"		    
		    }; 
	    
	    // The request is never read, so the null passed by unitTest is accepted.
	    outputString = sendCmdToDA("hipda", cmds);

	    return outputString;
	}
	
	public static void unitTest(String[] args)
	{
		EnclHealthWebPlugin e = new EnclHealthWebPlugin();
		System.out.println(e.getXMLStringFromWebPlugin(null));
	}
}
