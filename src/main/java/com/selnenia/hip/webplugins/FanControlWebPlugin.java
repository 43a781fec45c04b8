package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *  <code>FanControlWebPlugin</code> implements web plugin (servlet) to dynamically
 *  display enclosure information. Used to control the attributes of the 
 *  fans.
 *
 */
public class FanControlWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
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
		return getXSLDocPath("hip", "common", "FanCntl.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
	    String oid = "";
	    String parentOID = "";
	    try
        {
		    // Only poid is used. It stays empty if reading the parameter throws, and the agent
		    // response is returned unchanged.
		    parentOID = request.getParameter("poid");
        }
        catch (Exception e)
        {
        	
        }
		String[] cmds={
				"omacmd=getfanctrlinfo",
				"poid="+parentOID
		}; 
		return sendCmdToDA("hipda", cmds);
	}
}
