package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	public FirmwareDriverInfoWebPlugin()
	{
		_log.write(9, OMSMNotification.A_B_C_D(""));
	}

	public int getRequiredUserRights()
	{
		return 1;
	}

	// Looks up and returns the correct xsl file used to transform the returned xml document from this webplugin.
	public String getXSLPath()
	{
		return (getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")));
	}

	//Needed to provide context sensitive help
	public String getHelpContextName(HttpServletRequest ir)
	{
		return(OMSMNotification.A_B_C_D(""));
	}

	// Looks up and returns the application specific name
	public String getApplicationName()
	{
		return (OMSMNotification.A_B_C_D(""));
	}


	/**
	 * Main function that gets called during the generation of the xml document.
	 * this function returns the xml document sent to the browser
	 * @param ir Holds all the information about the request sent to the server
	 * @return A string that represents the concatenated xml document
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest ir)
	{
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		String strEncId = ir.getParameter(OMSMNotification.A_B_C_D(""));
		String strEncCount = ir.getParameter(OMSMNotification.A_B_C_D(""));

		String parmA = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strEncId) + OMSMNotification.A_B_C_D("");
		String parmB = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(strEncCount) + OMSMNotification.A_B_C_D("");

		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + strEncId + OMSMNotification.A_B_C_D("") + strEncCount);


	// DA query for the selected enclosure
		String[] saOMSTORDACommand = { OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + strEncId};
       	String cmdResults = sendCmdToDA(OMSMNotification.A_B_C_D(""), (new OMSMUtils()).AddInfoToargv(ir, saOMSTORDACommand));
		String xmlString1 = cmdResults + parmA + parmB;

		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		return(xmlString1);
		}
}
