/*
 * Builds the XML for the storage information page from three data agent queries, rendered by
 * storinfo.xsl. Each query goes to the "ssda" agent after AddInfoToargv adds request details. The
 * replies are joined in order: controller list array info, STS mode, then the storage report.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class StorageInfoWebPlugin extends OMSMDataAreaWebPlugin {

	private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return (1);
	}

	public String getXSLPath() {
        // The stylesheet is looked up under application "sm" and folder "common".
        return getXSLDocPath("sm", "common", "storinfo.xsl");
    }

	/**
     * Returns the help context name for this page
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return "storage";
    }

    /**
     * Returns the application name for the webplugin
     * @return The application name
     */
   public String getApplicationName()
   {
       return "sm";
   }

	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXMLStringFromWebPlugin(HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String xml = "";
		String[] argv_withCmd_tmp;
		String[] argv_withCmd;

		_logger.write(9, "OMSM: IN" + this.getClass().getName());

		/*
		*
		* Get controller list
		*
		*/
		argv_withCmd = new String[1];
		argv_withCmd[0] = "omacmd=getControllerListArrayInfo";
		argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
		// The replies are concatenated with no wrapping element, so the stylesheet gets them in
		// the order they are sent.
		xml += sendCmdToDA("ssda", argv_withCmd_tmp);

		argv_withCmd = new String[1];
		argv_withCmd[0] = "omacmd=getSTSMode";
		argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
		xml +=sendCmdToDA("ssda", argv_withCmd_tmp);

		/*
		*
		*  Get storage report
		*
		*/
		argv_withCmd = new String[1];
		argv_withCmd[0] = "omacmd=getReportStorage";
		argv_withCmd_tmp = new OMSMUtils().AddInfoToargv(request, argv_withCmd);
		xml +=sendCmdToDA("ssda", argv_withCmd_tmp);

		return xml;
	}
}
