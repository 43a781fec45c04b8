/*
 * Applies a current probe threshold form: a threshsetting of "default" asks hipda to restore
 * default thresholds for the probe oid, any other value sends the submitted UNCVal and LNCVal, and
 * the page then redirects to CurrentWebPlugin with the same oid and poid.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetCurrentWebPlugin extends OMASubmitWebPlugin {

	public int getRequiredUserRights() {
		return 3;
	}

	/**
	 *	Handles the thresholds of Current Probes
	*/
	public String setDataFromForm(HttpServletRequest xmlReq) {
		
		String lncVal  = xmlReq.getParameter("LNCVal");
	    
	    String uncVal  =  xmlReq.getParameter("UNCVal");
	    
	    String thresholdSetting   = xmlReq.getParameter("threshsetting");
		
	    String oid  = xmlReq.getParameter("oid");
	    String poid  = xmlReq.getParameter("poid");
		// Without threshsetting no command is sent, but the redirect still happens.
		if (thresholdSetting != null) {
			if ((thresholdSetting.compareTo("default")) == 0)
	        {
				String cmds[] = { "omacmd=setprobethreshold", "oid="+oid, "default=true" };
				sendCmdToDA("hipda",cmds); 

			}
			else
			{
		
				// A missing UNCVal or LNCVal is concatenated as the text null.
				String cmds[] = { "omacmd=setprobethreshold", "oid="+oid, "UNCThreshold="+uncVal, "LNCThreshold="+lncVal};
				sendCmdToDA("hipda",cmds); 

			}
		}
		
		return "./DataArea?plugin=com.selnenia.hip.webplugins.CurrentWebPlugin&oid="+oid+"&poid="+poid; 

	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
	
}
