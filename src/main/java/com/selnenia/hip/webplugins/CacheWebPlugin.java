/*
 * Returns the cache list for the object named by the oid request parameter, preceded by a
 * ServletArguments element that echoes that oid, and records a feature-tracking read on "hipda".
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	WebPlugin to get L2 and L3 caches.
 */
public class CacheWebPlugin extends OMADataAreaWebPlugin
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
		return getXSLDocPath("hip", "common", "Cache.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
        String responseFromMPB="";
	    String oid = "";
	    
		oid = request.getParameter("oid");
	    // The oid is escaped only for the attribute; the raw value goes into the agent command
	    // below. For example, oid a"b is written as a&quot;b in the attribute.
	    String outputString	= "<ServletArguments oid=\"" + escapeAttribute(oid) + "\"" + ">";
	    outputString += "</ServletArguments>";
	    String[] cmds={
	            "omacmd=getcachelist",
	            "poid="+oid
	    };
	    
        
	    responseFromMPB = sendCmdToDA("hipda", cmds);
	    // The agent response follows the ServletArguments element with no wrapping root.
	    outputString+= responseFromMPB;
		String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=ProcessorsInformation",
                "operation=read"
		};
		sendCmdToDA("hipda", ftcmd);
		return outputString;
	}

	/**
	 * Escapes a request value for use inside an XML attribute.
	 */
	private static String escapeAttribute(String value)
	{
		if (value == null)
			return null;
		// The & is replaced first so the entities made by the later replacements are not escaped a
		// second time. A null value is returned as is and becomes the text null when concatenated.
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
