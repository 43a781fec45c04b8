/*
 * Fetches SD card objects below the main system chassis from dceda with computed status, wraps
 * them in an SDCardObj element, records a read, and logs the XML at level 9. Any exception is
 * logged at level 1, and the XML built so far is returned: "" if the query itself threw, the
 * wrapped XML if a later step did.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * WebPlugin to retrieve internal SDCard info for display
 */
public class SDCardWebPlugin extends OMADataAreaWebPlugin
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getRequiredUserRights()
	 */
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "SDCard.xsl");
	}

	/**
	 * Query the data area for the SD card info
	 * 
	 * @param httpReq
	 *            HTTP Servlet Request
	 * @return XML text for servlet
	 */
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String XMLStr = "";
		try
		{
			String dceCommand[] = { "omacmd=getchildlist", "recurse=true", "ons=Root/MainSystemChassis",
					"showbody=true", "showobjhead=true", "computeobjstatus=true",
					"byobjtype=2",
					"byobjtype=52",
					"debugXMLFile=sdcard" };
			XMLStr += sendCmdToDA("dceda", dceCommand);

			// The wrap comes right after the query, so the XML returned after a later failure is
			// already complete.
			XMLStr = "<SDCardObj>" + XMLStr + "</SDCardObj>";
			
			String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=RemovableFlashMediaInformation","operation=read"};
			sendCmdToDA("hipda", featureTrackInstanceCmd);
			
			OMALogging.getInstance().write(9,
					"SDCardWebPlugin.java: XML: " + XMLStr);
		}
		catch (Exception e)
		{
			OMALogging.getInstance().write(1,
					"SDCardWebPlugin.java: exception: " + e.toString());
		}
		return XMLStr;
	}

	public static void unitTest(String[] args)
	{
		SDCardWebPlugin webPlugin = new SDCardWebPlugin();
		String str = webPlugin.getXMLStringFromWebPlugin(null);
		System.out.println(str);
	}
}
