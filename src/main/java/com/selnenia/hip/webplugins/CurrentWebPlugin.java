/*
 * Fetches one object by the oid request parameter from "hipda" and returns the raw response for
 * the EditCur stylesheet. Viewing it requires rights level 3.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * <code>CurrentWebPlugin</code> retrieves current data 
 * as configured by the user.
 *
 */
public class CurrentWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 3;
	}
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "EditCur.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
	    String oid = "";
	    String parentOID = "";
	    String defvalid = "2";
		// An exception while reading the parameters, such as one from a null request, leaves oid
		// as the empty string, so the command is sent as "oid=" with no value.
		try
        {
		    oid = request.getParameter("oid");
		    parentOID = request.getParameter("poid");
        }
        catch (Exception e)
        {
        	
        }

        String[] cmds={
                "omacmd=getobjbyoid",
                "oid="+oid
        };

        // Unlike most plugins here, no feature-tracking call follows; the response is returned
        // unchanged.
        String responseFromMPB = sendCmdToDA("hipda", cmds);
	    return responseFromMPB;
	}
	public static void unitTest(String[] args)
	{
		CurrentWebPlugin c = new CurrentWebPlugin();
		System.out.println(c.getXMLStringFromWebPlugin(null));
	}
}
