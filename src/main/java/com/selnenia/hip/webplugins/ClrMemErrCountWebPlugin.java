/*
 * Clears memory error counts for the object named by the check parameter and tags the command with
 * the client's remote host. It then returns a URL back to the memory device list for the object in
 * the oid parameter.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	Executes omacmd=clrmemerrcount on the DE.
 */
public class ClrMemErrCountWebPlugin extends OMASubmitWebPlugin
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
		String oid = request.getParameter("oid");
		
		// Two separate parameters are used: check picks the object whose count is cleared, and oid
		// only builds the return URL.
		String oid2 = request.getParameter("check"); 
		

		String[] cmds={
				"omacmd=clrmemerrcount",
				"oid="+oid2,
				"IpAddr="+request.getRemoteHost()
		};
		
		 sendCmdToDA("hipda", cmds);
			// If oid is missing, concatenation writes the text null into the URL.
			return  "./DataArea?plugin=com.selnenia.hip.webplugins.MemoryDeviceListWebPlugin&oid="+oid
            +"&help=MemoryDevice&app=hip";

    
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
