package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class EMMInfoWebPlugin extends OMADataAreaWebPlugin
{
	// For logging Debug, Info, Warnings and error messages.
    private static final OMALogging _log = OMALogging.getInstance();

	public EMMInfoWebPlugin()
	{
	}

	/***************************************************************************
	 *  Provides the user rights necessary to use this plugin.  The descriptions
	 *  of the rights are listed below.
	 *  
	 *  0 = HTTP Session Allowed
	 *  1 = Read Access to the plugin.
	 *  2 = Write Access to the plugin.
	 *
	 * @return anInt - the minimum user rights.
	 **************************************************************************/
	public int getRequiredUserRights()
	{
		int anInt = 1;
		return anInt;
	}

	/***************************************************************************
	 *  Returns the complete path of the XslDoc for this plugin.
	 *
	 * @return
	 *  (String)
	 **************************************************************************/
	public String getXSLPath()
	{		
		return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), 
	                					OMSMNotification.A_B_C_D(""));
	}

	/***************************************************************************
	 *  Overrides the getHelpContextName method.
	 *
	 * @param request
	 *  Provides the paramaters from the Http request.
	 *
	 * @return
	 *  (String)
	 **************************************************************************/
	public String getHelpContextName(HttpServletRequest request) 
	{		
		String helpString = OMSMNotification.A_B_C_D("");
		return helpString;
	}

	public String getApplicationName() {
		return OMSMNotification.A_B_C_D("");
	}

	/***************************************************************************
	 *  Overrides the getXMLStringFromWebPlugin method.  Gets the enclosure data
	 *  from the DA and appends the request parameters.
	 *
	 * @param request
	 *  Provides the paramaters from the Http request.
	 *
	 * @return
	 *  (String)
	 **************************************************************************/
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xmlData = OMSMNotification.A_B_C_D(""); 
		String paramArrayname = OMSMNotification.A_B_C_D("");
		String paramArrayIp = OMSMNotification.A_B_C_D("");
		String paramArrayTarget = OMSMNotification.A_B_C_D("");
		String paramArrayModel = OMSMNotification.A_B_C_D("");
		String paramArrayFirmwarever = OMSMNotification.A_B_C_D("");
		String paramArrayAloneFlag = OMSMNotification.A_B_C_D("");

		paramArrayname = request.getParameter(OMSMNotification.A_B_C_D(""));
		paramArrayTarget = request.getParameter(OMSMNotification.A_B_C_D(""));
		paramArrayModel = request.getParameter(OMSMNotification.A_B_C_D(""));

		String packetName = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(paramArrayname) + OMSMNotification.A_B_C_D("");
		String packetTarget = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(paramArrayTarget) + OMSMNotification.A_B_C_D("");
		String packetModel = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(paramArrayModel) + OMSMNotification.A_B_C_D("");
		
		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + paramArrayTarget;
		
		OMSMUtils omsmUtil = new OMSMUtils();
		String[] argvNew = omsmUtil.AddInfoToargv(request, argv);

		String packet = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew);
		xmlData += packet;
		
		String[] argv2 = new String[3];
		argv2[0] = OMSMNotification.A_B_C_D("");
		argv2[1] = OMSMNotification.A_B_C_D("");
		argv2[2] = OMSMNotification.A_B_C_D("") + paramArrayTarget;
		
		OMSMUtils omsmUtil2 = new OMSMUtils();
		String[] argvNew2 = omsmUtil2.AddInfoToargvNoNexusFlag(request, argv2);

		String packet2 = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvNew2);
		xmlData += packet2;
		
		xmlData += packetName + packetModel + packetTarget;

		return xmlData;
	}
}
