package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Sets the fan control mode and returns to the fan control page.
 */
public class SetFanControlWebPlugin extends OMASubmitWebPlugin {

	public int getRequiredUserRights()
	{
		return 3;
	}

	/**
	 * This method does the following things.
	 * <UL COMPACT>
	 * <LI> gets the value of variable FanControl.
	 * <LI> sends the fan control command for the given object.
	 * <LI> returns the target page.
	 * </UL>
	 */
	public String setDataFromForm(HttpServletRequest xmlReq) 
	{

		String fanControl	= xmlReq.getParameter("FanControl");
		String oid  = xmlReq.getParameter("oid");
		String poid  = xmlReq.getParameter("poid");


		// FanControl is forwarded unchecked, so a missing field goes out as "FanControl=null".
		String cmds[] = { "omacmd=setfanctrl", "FanControl" + "=" + fanControl, "oid=" + oid};
		
		sendCmdToDA(
		"hipda",
		cmds);


		// Only poid is carried back; oid is not part of the target URL.
		return "./DataArea?plugin=com.selnenia.hip.webplugins.FanControlWebPlugin&poid="+poid; 

	}

	public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
		return null;
	}

}
