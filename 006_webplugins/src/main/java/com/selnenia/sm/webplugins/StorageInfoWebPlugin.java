/*
 * Produces the XML for the storage information page, rendered with storinfo.xsl from the sm common
 * stylesheet path. getXMLStringFromWebPlugin sends three ssda commands in turn,
 * getControllerListArrayInfo, getSTSMode and getReportStorage, and concatenates their replies in
 * that order.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin {
	private static final OMALogging _log = OMALogging.getInstance();

	@Override
	public int getRequiredUserRights() {
		return 1;
	}

	@Override
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "storinfo.xsl");
	}

	public String getHelpContextName(HttpServletRequest request) {
		return "storage";
	}

	@Override
	public String getApplicationName() {
		return "sm";
	}

	/**
	 * Provides XML Information of adapter management.
	 * 
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String prodName = "";
		String adapterinfoxml = "";
		String returnXML = "";

		_logger.write(9, "OMSM: IN" + this.getClass().getName());
		prodName = "omacmd=getControllerListArrayInfo";
		String[] adaptinfoArg = {

				prodName, };

		adaptinfoArg = new OMSMUtils().AddInfoToargv(request, adaptinfoArg);
		adapterinfoxml = sendCmdToDA("ssda", adaptinfoArg);

		returnXML = returnXML + adapterinfoxml;
		// STS mode, followed by the storage report
		prodName = "omacmd=getSTSMode";
		String[] virDiskArg = { prodName,
				};
		virDiskArg = new OMSMUtils().AddInfoToargv(request, virDiskArg);
		// Overwrites adapterinfoxml; the controller list reply survives because it was already
		// appended to returnXML above.
		adapterinfoxml = sendCmdToDA("ssda", virDiskArg);
		String[] getControllers = { "omacmd=getReportStorage", };
		getControllers = new OMSMUtils().AddInfoToargv(request, getControllers);
		// The storage report is appended to the STS mode reply, and the pair is added to the
		// result in one step.
		adapterinfoxml += sendCmdToDA("ssda", getControllers);
		returnXML = returnXML + adapterinfoxml;
		return returnXML;
	}

}
