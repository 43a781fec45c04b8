/*
 * Serves the intrusion list page: it reads the poid request parameter, sends getintrusionlist for
 * that poid to hipda, records a GUI read of the Intrusion feature with a second hipda command, and
 * returns only the list reply for IntrList.xsl.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class IntrusionWebPlugin extends OMADataAreaWebPlugin
{	
	public int getRequiredUserRights(){
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "IntrList.xsl");		
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xmlString = "";
		String poid = "";
		// If reading throws, for example with a null request, poid keeps its empty default; a
		// missing parameter instead returns null, which concatenation turns into poid=null.
		try
		{
			poid = request.getParameter("poid"); 
		}
		catch(Exception e){}
		
		String command1 = "omacmd=getintrusionlist";
		String command2 = "poid=" + poid;

		String intrusionList = sendCmdToDA("hipda", new String[] { command1, command2 });
		

		command1 = "omacmd=featuretrackinstance";
		command2 = "interface=GUI";
		String command3 = "featurename=Intrusion";
		String command4 = "operation=read";

		// The tracking reply is dropped, so the page data is the intrusion list alone.
		sendCmdToDA("hipda", new String[] {
				command1, command2, command3, command4 });
		

		return intrusionList;
	}
}
