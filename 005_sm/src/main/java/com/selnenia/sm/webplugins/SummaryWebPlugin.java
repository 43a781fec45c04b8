/*
 * Builds the summary page by sending one getEnclosureList command to the "ssda" data agent and
 * returning its reply for Summary.xsl, with request-based arguments added by AddInfoToargv.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SummaryWebPlugin extends OMSMDataAreaWebPlugin 
{
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getXSLPath()
	{
		return getXSLDocPath("sm","common","Summary.xsl");		
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String s = "";

 		String[] argv = new String[1];
		argv[0] = "omacmd=getEnclosureList";
      
         OMSMUtils Utilities = new OMSMUtils();
         String[] input = Utilities.AddInfoToargv(request, argv);

	s = new StringBuffer().append(s).append(sendCmdToDA("ssda",input)).toString();

		return s;
	}
	
		
}
