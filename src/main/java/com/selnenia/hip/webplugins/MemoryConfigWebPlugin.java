/*
 * Builds memory configuration data for the "poid" object: a shutdown flag read from the request,
 * hipda's memory configuration, and a ShutDownDA element naming the data area that handles
 * restarts, chosen by parsing a recursive dceda search from Root.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class MemoryConfigWebPlugin extends OMADataAreaWebPlugin {

	public MemoryConfigWebPlugin() {
	}
	
	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		// Returns 7, a higher level than the other plugins in this package, which all return 1.
		return 7;
	}

	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "Memconfig.xsl"));
	}
	
	public String getXMLStringFromWebPlugin( HttpServletRequest request )   {
		
		String cmds[];		
		String s = "";
		String restartDa = "";
		
		OMAWPUtil wpUtil = new OMAWPUtil();

		// get the passed args
		String poid = request.getParameter("poid");
	 	
		int serverrstflag = wpUtil.getServerRstFlag(request);
	 	
		s += "<ShutDownFlag>" + serverrstflag + "</ShutDownFlag>";
	
		cmds = new String[3];
		cmds[0] = "omacmd=getmemconfig";
		cmds[1] = "poid=" + poid;
		cmds[2] = "debugXMLFile=Memarr";
		s += sendCmdToDA("hipda" , cmds);
	
		// find which DA provides the shutdown function
		
		String servCmds[] = new String[7];
		servCmds[0] = "omacmd=getchildlist";
		servCmds[1] = "recurse=true";
		servCmds[2] = "ons=Root";
		servCmds[3] = "showbody=true";
		servCmds[4] = "showobjhead=true";
		servCmds[5] = "byobjtype=29";
		servCmds[6] = "debugXMLFile=shtdn";
		
		String r = sendCmdToDA("dceda", servCmds);
		
		String rebootFlg = "";
		
		// Wrapping in an OMA element puts the dceda response, which may hold several objects or
		// none, under one root before parsing.
		r = "<OMA>" + r + "</OMA>";
		
		GenericXMLParser gxp = new GenericXMLParser("astring", r, "RebootWithOSShutdown");
		rebootFlg = gxp.get_astring();
		// A non-empty RebootWithOSShutdown value sends restarts to dceda; a null or empty value
		// falls back to hipda.
		if (null != rebootFlg && !rebootFlg.equals(""))
			restartDa = "<ShutDownDA>dceda</ShutDownDA>"; // da that has the shutdown functionality
		else
			restartDa = "<ShutDownDA>hipda</ShutDownDA>"; // da that has the shutdown functionality
		
		s += restartDa;
		return(s);
	} 
}
