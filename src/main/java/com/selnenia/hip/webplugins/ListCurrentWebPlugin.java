/*
 * Asks hipda for the objects of type 25 under the parent named by the poid parameter and returns
 * that reply unchanged for ListCur.xsl; unlike its neighbours, it sends no feature tracking.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ListCurrentWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("hip", "common", "ListCur.xsl");
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result = "";
		String poid = "";
		// With a null request, the exception is caught and poid stays empty, which is what
		// unitTest relies on.
		try
		{
			poid = request.getParameter("poid");
		}
		catch(Exception e){}
		String command1 = "omacmd=getobjlistbytype";
		String command2 = "poid=" + poid; 
		String command3  = "objtype=25";

		result = sendCmdToDA("hipda", new String[] { command1, command2, command3 });
		
		return result;
	}
	
	public static void unitTest(String args[])
	{
		ListCurrentWebPlugin wp = new ListCurrentWebPlugin();		
		System.out.println(wp.getXMLStringFromWebPlugin(null));
	}
}
