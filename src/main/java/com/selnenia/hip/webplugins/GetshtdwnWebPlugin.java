/*
 * Reads the shutdown settings by first asking "dceda" for a recursive child list of type 29. If
 * that response has no RebootWithOSShutdown value, the whole result is replaced by
 * getshutdownprops from "hipda". A RemoteShutdown feature-tracking read follows, and whichever
 * response was kept is returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * <code>GetshtdwnWebPlugin</code> is a webplugin that retrieves the
 * shutdown settings of the managed system.
 * 
 */
public class GetshtdwnWebPlugin extends OMADataAreaWebPlugin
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
		return getXSLDocPath("hip", "common", "shtdwn.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String outputString	= "";
		
		String[] cmds ={
				"omacmd=getchildlist",
				"recurse=true",
				"ons=Root",
				"showbody=true",
				"showobjhead=true",
				"byobjtype=29",
				"debugXMLFile=shtdn"
		};

		outputString = sendCmdToDA("dceda", cmds);
		// Fall back to the shutdown properties when the DCE gives no RebootWithOSShutdown value.
		String proddata="<OMA>"+outputString+"</OMA>";
		String tmpString="RebootWithOSShutdown";
		GenericXMLParser tmpCPWP = new GenericXMLParser("astring", proddata, tmpString);
		tmpString=tmpCPWP.get_astring();
		// Both null and empty count as missing; when the fallback runs, the dceda response is
		// dropped rather than combined.
		if (tmpString == null || tmpString.equals(""))
		{
			String[] cmds1={
					"omacmd=getshutdownprops"
			}; 
			outputString = sendCmdToDA("hipda", cmds1);
		}
		
		// This cmds1 is a new variable; the earlier one was scoped to the if block, so the name
		// can be reused.
		String[] cmds1={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RemoteShutdown",
				"operation=read"
		};
		sendCmdToDA("hipda", cmds1);

	    return outputString;
	}

}
