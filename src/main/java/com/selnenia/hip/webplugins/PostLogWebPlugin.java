package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PostLogWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for PostLogWebPlugin.
	 */
	public PostLogWebPlugin() {
	}
	
	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "PostLog.xsl"));
	}

   	/**
   	 * The request is never read; the page is whatever hipda returns for getpostlog.
   	 */
   	public String getXMLStringFromWebPlugin( HttpServletRequest request )  {
		
		String s = "";
		String[] cmds;
			
		cmds = new String[1];
		cmds[0] = "omacmd=getpostlog";
				
		s += sendCmdToDA("hipda" , cmds);

		return(s);
	}
	public static void unitTest(String[] a)
    {
		PostLogWebPlugin pswp = new PostLogWebPlugin();
		System.out.println(pswp.getXMLStringFromWebPlugin(null));

    }
    
}
