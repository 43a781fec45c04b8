package com.selnenia.hip.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the memory page in a fixed order: shutdown flag, then the hipda memory summary for
 * "poid", then the dceda memory device list.
 */
public class MemoryArrayWebPlugin extends OMADataAreaWebPlugin {


	public MemoryArrayWebPlugin() {
	}
	

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "Memarr.xsl"));
	}

   	public String getXMLStringFromWebPlugin( HttpServletRequest request ) 

	{
		String cmds[];		
		
		String strxml = "";
		
		OMAWPUtil wpUtil = new OMAWPUtil();

		// get the passed args
		String poid = request.getParameter("poid");
		
		int serverrstflag = wpUtil.getServerRstFlag(request);
	 	
		// The flag is emitted first, ahead of any DA reply.
		strxml += "<ShutDownFlag>" + serverrstflag + "</ShutDownFlag>";
		
		//get memory summary info
		cmds = new String[2];
		cmds[0] = "omacmd=getmemsummary";
		cmds[1] = "poid=" + poid;
		strxml += sendCmdToDA("hipda" , cmds);	
		
		//get the memory device list
		cmds = new String[2];
		cmds[0] = "omacmd=getchildlist";
		// This query takes no poid, so the device list is not narrowed to the requested object.
		cmds[1] = "byobjtype=225";
		String strdevlist = sendCmdToDA("dceda" , cmds);
		// A null device list is skipped rather than appended.
		if (null != strdevlist)
		 	strxml += strdevlist;
		
		// record the feature usage
		String ftCommands[] = 
		{
			"omacmd=featuretrackinstance",
			"interface=GUI",
			"featurename=MemoryInformation",
			"operation=read"
		};
				
		// The tracking reply is not added to the page.
		sendCmdToDA("hipda",ftCommands);
		
		return strxml;

	}
}
