/*
 * Sends the chosen memory configuration state for the given oid to hipda, then sets the server
 * reset flag through OMAWPUtil.setServerRstFlag and redirects to the memory configuration page.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Updates memory configuration
 */
public class SetMemConfigWebPlugin extends OMASubmitWebPlugin {

	public int getRequiredUserRights() {
		return 7;
	}

	public String setDataFromForm(HttpServletRequest xmlReq) {
		OMAWPUtil util = new OMAWPUtil();
		String oid = xmlReq.getParameter("oid"); 
		String ms = xmlReq.getParameter("redconfg"); 
		// fall back to the momconfig field when redconfg is absent
		if(ms == null ) {
			ms = xmlReq.getParameter("momconfig");
        }
		
		String cmds[] = { "omacmd=setmemconfig", "oid=" + oid, "State=" + ms }; 

		sendCmdToDA("hipda", cmds);
		// Set right after the command is sent; its response is not examined.
		util.setServerRstFlag(xmlReq, "true");
		
		// poid is fixed to 2 here rather than taken from the request.
		return "./DataArea?plugin=com.selnenia.hip.webplugins.MemoryConfigWebPlugin&poid=2&help=Memory";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
		return null;
	}

}
