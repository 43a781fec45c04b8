/*
 * Sends the thermal shutdown condition chosen on the form to dceda as a setobject on Root, records
 * a ThermalShutdown write with hipda, and redirects back to LRAProtectWebPlugin.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Sets the thermal shutdown protection condition.
 */
public class SetLRAProtectWebPlugin extends OMASubmitWebPlugin {

    public int getRequiredUserRights() {
        return 7;
    }

    public String setDataFromForm(HttpServletRequest xmlReq) {
        String condition = xmlReq.getParameter("condition");
        
		// lrcLraType is fixed, so only the submitted condition varies between calls.
		String[] cmds = {
				"omacmd=setobject",
				"setid=setlraprotcondition",
				"ons=Root",
				"lrcLraType=1045",
				"lpcCondition="+condition
			};
			
		sendCmdToDA("dceda",cmds);
	    	
		String[] cmdsFT = {
				"omacmd=featuretrackinstance",
				"interface=GUI",
				"featurename=ThermalShutdown",
				"operation=write"
			};
		
		sendCmdToDA("hipda",cmdsFT);

		return "./DataArea?plugin=com.selnenia.hip.webplugins.LRAProtectWebPlugin";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
        return null;
    }
}
