/*
 * Fetches the PCIe available spare threshold from the DA and returns the reply with a back link
 * appended, for rendering with avblsparethreshold.xsl.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class SetAvailableSpareThresholdWebPlugin extends OMSMDataAreaWebPlugin {

	public SetAvailableSpareThresholdWebPlugin() {
		super();
		xslDocument = "avblsparethreshold.xsl";
	}


	@Override
	public String getHelpContextName(HttpServletRequest request) {
		return "availsparethrld";
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String sCommandString = "";
		String sCommand = "";

		// This command getPCIeAvailableSpareThreshold should be sent to the da layer.
    	String[] args = new String[1];
    	args[0] = "omacmd=getPCIeAvailableSpareThreshold";
		OMSMUtils util = new OMSMUtils();
		// The array returned by AddInfoToargv, holding the command plus request information, is
		// the one sent.
		args = util.AddInfoToargv(request, args);

		sCommandString = sCommand + sendCmdToDA("ssda", args);

		// A failure while building the back link is logged at level 9, and the reply is returned
		// without the link.
		try
        {
            sCommandString += OMSMUtils.CreateLinkToPreviousPage(request, "false");
        } catch (Exception e)
        {
            OMALogging.getInstance().write(9, "Error occured in SetAvailableSpareThresholdWebPlugin.getXMLStringFromWebPlugin:" + e.getMessage());
        }

		return sCommandString;
	}
}
