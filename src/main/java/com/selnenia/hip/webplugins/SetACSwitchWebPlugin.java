/*
 * Submit handler that applies AC switch settings through hipda's setacswitchprops command. The
 * capabilities and redundancy flags in the request decide which fields are sent. It returns the
 * ACSwitchWebPlugin page URL for the same poid, and setDataFromForm delegates here. The handler
 * requires user rights value 3.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetACSwitchWebPlugin extends OMASubmitWebPlugin 
{
	public int getRequiredUserRights()
	{
		return 3;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String oid=httpReq.getParameter("oid");
		String poid = httpReq.getParameter("poid");
		
		String hasCapabilities = httpReq.getParameter("capabilities");		
		String hasRedundancy = httpReq.getParameter("redundancy");	
		
		// Only exact lowercase pairs are handled. Capabilities true with redundancy false sends
		// Settings, false with true sends RedundancyExpected, and true with true sends both. Any
		// other combination sends nothing.
		if(hasCapabilities != null && hasRedundancy != null)
		{			
			if(hasCapabilities.compareTo("true") == 0 && hasRedundancy.compareTo("false") == 0)
			{
				String settings=httpReq.getParameter("select_redunconfig");
				
				// Each branch sends its command only when oid and that branch's select values are
				// all non-null.
				if (settings != null && oid != null){
					String httpGetStr[] = {"omacmd=setacswitchprops" , "oid=" + oid, "Settings=" + settings};
					sendCmdToDA("hipda", httpGetStr);			
				}
				
			}
			else if(hasCapabilities.compareTo("false") == 0 && hasRedundancy.compareTo("true") == 0)
			{
				String settings=httpReq.getParameter("select_redunmode");	
				
				if (settings != null && oid != null){
					String httpGetStr[] = {"omacmd=setacswitchprops" , "oid=" + oid, "RedundancyExpected=" + settings};
					sendCmdToDA("hipda", httpGetStr);			
				}
				
			}
			else if(hasCapabilities.compareTo("true") == 0 && hasRedundancy.compareTo("true") == 0)
			{
				String settings0=httpReq.getParameter("select_redunconfig");	
				String settings1=httpReq.getParameter("select_redunmode");	
				
				if (settings0 != null && settings1 != null && oid != null){
					String httpGetStr[] = {"omacmd=setacswitchprops" , "oid=" + oid, "Settings=" + settings0, "RedundancyExpected=" + settings1};
					sendCmdToDA("hipda", httpGetStr);			
				}				
			}
		}
		// The redirect is returned even when no command was sent, and a missing poid puts
		// poid=null in the URL.
		return "./DataArea?plugin=com.selnenia.hip.webplugins.ACSwitchWebPlugin&poid="+ poid;
	}

	public String setDataFromForm(HttpServletRequest httpReq)
	{
		return getXMLStringFromWebPlugin(httpReq);
	}

}
