/*
 * Combines two replies into the PwrMonitoring.xsl data: hipda's list of type-25 objects under the
 * poid parameter, followed by dceda's child list of types 40 and 320. A GUI read of
 * PowerConsumption is then reported to hipda, and that reply is not returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ListPowerMonitoringWebPlugin extends OMADataAreaWebPlugin 
{
	public int getRequiredUserRights(){
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "PwrMonitoring.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result = "";

		// A missing poid is not defaulted here, so concatenation builds the command poid=null.
		String poid = request.getParameter("poid");

		String cmd1 = "";
		String cmd2 = "omacmd=getobjlistbytype";
		String cmd3 = "poid=" + poid;
		String cmd4 = "objtype=25";

		String data = sendCmdToDA("hipda", new String[] { cmd2, cmd3, cmd4 });
		result += data;

		String cmd5 = "";
		String cmd6 = "omacmd=getchildlist";
		String cmd7 = "showbody=true";
		String cmd8 = "showobjhead=true";
		String cmd9 = "byobjtype=40";
		String cmd10 = "byobjtype=320";
		String cmd11 = "debugXMLFile=PowerMonitoring";

		// The dceda list is appended after the hipda list, so the hipda objects come first in the
		// result.
		result += sendCmdToDA("dceda", new String[] { cmd6, cmd7, cmd8, cmd9, cmd10, cmd11 });
		
	
		String command1 = "omacmd=featuretrackinstance";
		String command2 = "interface=GUI";
		String command3 = "featurename=PowerConsumption";
		String command4 = "operation=read";

			
		sendCmdToDA("hipda", new String[] { command1, command2, command3, command4 });
		

		return result;
	}

	/**
	 * Builds the plugin and calls the inherited setWebPlugin; no request is processed.
	 */
	static public void main(String[] argv) {
		ListPowerMonitoringWebPlugin lphb = new ListPowerMonitoringWebPlugin();
		lphb.setWebPlugin();
	}

}
