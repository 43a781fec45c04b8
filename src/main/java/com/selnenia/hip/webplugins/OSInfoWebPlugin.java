package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the OSInfo
 * used to get the OS Info
 *
 */
public class OSInfoWebPlugin extends OMADataAreaWebPlugin {

	
	public OSInfoWebPlugin() {
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "OSInfo.xsl"));
	}
   
	//you must have rights to get/view this data
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getXMLStringFromWebPlugin( HttpServletRequest request )
   	{
		String s = "";
		// poid is fixed at 2. The request is never read, and no feature usage is recorded.
		String[] cmds = {
			"omacmd=getsysteminfo",
			"poid=2"
		};
		
		s += sendCmdToDA("hipda" , cmds);

		return(s);	
    }


    public static void unitTest(String[] a)
    {
		OSInfoWebPlugin pswp = new OSInfoWebPlugin();
		// Goes through getXMLString rather than calling getXMLStringFromWebPlugin directly.
		System.out.println(pswp.getXMLString(null));

    }
}
