/*
 * Builds the XML for the summary page, rendered with Summary.xsl, from the single reply to
 * getEnclosureList.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SummaryWebPlugin extends OMSMDataAreaWebPlugin
{
	public int getRequiredUserRights(){
		return 1;
	}

	@Override
	public String getXSLPath(){
		 return getXSLDocPath("sm", "common", "Summary.xsl");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String retString = "";
		String[] argv = new String[1];

		argv[0] = "omacmd=getEnclosureList";

		// AddInfoToargv adds request-based entries to the one-element command array.
		String[] argvNP = new OMSMUtils().AddInfoToargv(request,argv);

        retString += sendCmdToDA("ssda", argvNP);

        return retString;
    }
}
