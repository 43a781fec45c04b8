/*
 * Builds the XML for the storage summary page, styled by storinfo.xsl under the sm application.
 * getXMLStringFromWebPlugin sends three commands through sendCmdToDA (controller list, STS mode,
 * storage report) and joins their replies in that order.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin {

	static final private OMALogging omaLogging = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm","common","storinfo.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "storage";
	}

	public String getApplicationName() {
		return "sm";
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest request) {

		String returnXML = "";
		 _logger.write(9,"OMSM: IN" + getClass().getName());
		// Get a list of controllers
		String[] argv = new String[1];
		argv[0] = "omacmd=getControllerListArrayInfo";

		OMSMUtils oUtils = new OMSMUtils();
		returnXML += sendCmdToDA("ssda", oUtils.AddInfoToargv(request,argv));

		// Get the STS mode
		argv[0] = "omacmd=getSTSMode";
		returnXML += sendCmdToDA("ssda", oUtils.AddInfoToargv(request,argv));		

		// Get the storage report
		argv[0] = "omacmd=getReportStorage";
		returnXML += sendCmdToDA("ssda",oUtils.AddInfoToargv(request, argv));


    
		return returnXML;
	}

}
