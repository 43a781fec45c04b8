package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class HandleCreateVDErrorWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXSLPath()
	{
		return (getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("")));
	}

	//Needed to provide context sensitive help
	public String getHelpContextName(HttpServletRequest ir)
	{
		return (OMSMNotification.A_B_C_D(""));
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
		  String xmlString1 = OMSMNotification.A_B_C_D("");
		  String xmlString2 = OMSMNotification.A_B_C_D("");
		  String xmlString3 = OMSMNotification.A_B_C_D("");
		  String xmlString4 = OMSMNotification.A_B_C_D("");
		  String xmlString5 = OMSMNotification.A_B_C_D("");
		  String xmlString6 = OMSMNotification.A_B_C_D("");
		  String xmlStringResults = OMSMNotification.A_B_C_D("");
		  String btnControllerID;
		  String btnVirDisk;
		  String btnVDSize;
		  String ParmA;
		  String ParmB;
		  String ParmC;
		  String ParmResults;

		  btnControllerID = ir.getParameter(OMSMNotification.A_B_C_D(""));
		  btnVirDisk = ir.getParameter(OMSMNotification.A_B_C_D(""));
		  btnVDSize = ir.getParameter(OMSMNotification.A_B_C_D(""));

		  ParmA = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnControllerID) + OMSMNotification.A_B_C_D("");
          ParmB = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnVirDisk) + OMSMNotification.A_B_C_D("");
          ParmC = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(btnVDSize) + OMSMNotification.A_B_C_D("");
          ParmResults = xmlStringResults + ParmA +  ParmB + ParmC;

		_log.write(9, OMSMNotification.A_B_C_D("") + ParmResults);

		return(ParmResults);
	  }
}
