package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class MessageWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for MessageWebPlugin.
	 */
	public MessageWebPlugin() {
	}
	
	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "Message.xsl"));
	}

    public String getXMLStringFromWebPlugin( HttpServletRequest request)  {
		// No DA is queried, so Message.xsl always receives an empty string.
		return("");
	}

    public static void unitTest(String[] a)
    {
		// Only constructs the plugin; no method is called.
		MessageWebPlugin mwp = new MessageWebPlugin();
    }
}
