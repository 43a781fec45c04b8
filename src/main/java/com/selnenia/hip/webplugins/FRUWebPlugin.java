/*
 * Lists the objects of types 384, 385 and 389 under Root recursively from "dceda". It then records
 * a SystemComponentsFRU feature-tracking read on "hipda" and returns the list response unchanged.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	This plugin returns enclosure FRU information.
 */
public class FRUWebPlugin extends OMADataAreaWebPlugin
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
		return getXSLDocPath("hip", "common", "Fru.xsl");
	}
	
	/**
	 * This method retrieves the FRU data.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String outputString	= "";
        
	   String[] cmds={
            "omacmd=getchildlist",
            "recurse=true",
            "ons=Root",
            "showbody=true",
            "showobjhead=true",
            "byobjtype=384",
            "byobjtype=385",
            "byobjtype=389",
            "debugXMLFile=fru"
		}; 
	    
	    outputString = sendCmdToDA("dceda", cmds);
	    
	    // cmds is reused for a new four-element array; the list response is already held in
	    // outputString, so nothing later needs the first array.
	    cmds = new String[4];
	    cmds[0] = "omacmd=featuretrackinstance";
	    cmds[1] = "interface=GUI";
	    cmds[2] = "featurename=SystemComponentsFRU";
	    cmds[3] = "operation=read";
	    // The feature-tracking response is dropped and does not change the returned XML.
	    sendCmdToDA("hipda", cmds);
	    
	    return outputString;
	}
	
	public static void unitTest(String[] args)
	{
		// The request is never read, so passing null works here.
		FRUWebPlugin f = new FRUWebPlugin();
		System.out.println(f.getXMLStringFromWebPlugin(null));
	}
}
