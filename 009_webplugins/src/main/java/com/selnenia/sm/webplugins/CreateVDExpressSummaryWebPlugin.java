/*
 * Builds the XML for the express virtual-disk creation summary page. getXMLStringFromWebPlugin
 * reads the wizard's request parameters and fills defaults for the missing ones. It then sends two
 * commands to the ssda data access layer: first getCapsForCreateVDExpress with the layout, size
 * and flag arguments, then getChannelsForController. The two replies are concatenated, followed by
 * the request values echoed back as XML elements escaped by escapeXml. The other getters supply
 * the fixed rights level, stylesheet, help topic and application name that go with this XML.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdesum.xsl");
	}

	public String getHelpContextName( HttpServletRequest req ) 
	{
		return( "vdexpwz2" ) ;
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {

		String el_Summary = "", thxml = "",el_VDExpOk = "",el_VDClose = "",el_ShowVD = "",el_backToPhysicalDisk = "",el_backToTop = "";
		String el_ControllerName = "", el_ControllerOID = "", el_Layout = "", el_Length = "", el_VDName = "";
		String el_GetCapsResultStatus = "",el_GetHotSparesResultStatus = "",el_Action = "",el_FILE = "", el_DisplayVDConfig = "";
		String el_Rules = "", el_ClearForeignConfigEnable = "",el_ForeignAdiskFound = "", el_UninitedAdiskFound = "";
		String el_Minosdrivesize= "", el_Maxosdrivesize= "";
		String el_SecureFlag = "";
		String el_VDPIEnabledFlag = "";

		int intNumOfVDs = 0;

		req.getSession(false); // Retrieve session

		// Retrieve param info

		String strControllerOID = req.getParameter("ControllerOID");
		String strControllerName = req.getParameter("ControllerName");
		String strLayout = req.getParameter("Layout");
		String strLength = req.getParameter("Length");
		String strVDName = req.getParameter("VDName");
		String strFile = req.getParameter("FILE");
		String strRules = req.getParameter("Rules");		
		String strDisplayVDConfig = req.getParameter("DisplayVDConfig");
		String strOutputFileName = req.getParameter("OutputFileName");
		String strOrigURL = req.getParameter("OrigURL");
		String strUseMaxSize = req.getParameter("UseMaxSize");
		String strClearForeignConfigEnable = req.getParameter("ClearForeignConfigEnable");
		String strForeignAdiskFound = req.getParameter("ForeignAdiskFound");
		String strMinosdrivesize= req.getParameter("Minosdrivesize");
		String strMaxosdrivesize= req.getParameter("Maxosdrivesize");
		String strSecureFlag = req.getParameter("SecureFlag");
		String strVDPIEnabledFlag = req.getParameter("VDPIEnabledFlag");

		// If either size bound is missing, both become "0", even when the other one was supplied:
		// Minosdrivesize=100 with no Maxosdrivesize is sent and echoed as 0 and 0.
		if (null == strMinosdrivesize || null == strMaxosdrivesize ) {
			strMinosdrivesize = "0";
			strMaxosdrivesize = "0";
		}
		if ( null == strFile )
			strFile = "false";

		if ( null == strDisplayVDConfig )
			strDisplayVDConfig = "false";

		if ( null == strRules )
			strRules = "0";

		// Retrieve the express VD creation caps and add to XML

		String argv[] = new String[11];
		int index = 0;
		
		argv[index++] = "omacmd=getCapsForCreateVDExpress";
		argv[index++] = "ControllerOID=" + strControllerOID;
		argv[index++] = "Layout=" + strLayout;
		argv[index++] = "FILE=" + strFile;
		argv[index++] ="Rules=" + strRules;
		argv[index++] = "Minosdrivesize="+ strMinosdrivesize;
		argv[index++] = "Maxosdrivesize="+ strMaxosdrivesize;
		argv[index++] = "FindHotspares=1";
		if (null != strClearForeignConfigEnable) {
			_logger.write(9,"CreateVDExpressSummary: Send the ClearForeignConfigEnable param to DA");
			argv[index++] = "ClearForeignConfigEnable=" + strClearForeignConfigEnable;
		}else{
			argv[index++] = "";
		}
		// SecureFlag and VDPIEnabledFlag are sent only when equal to "1"; any other value,
		// including "0", leaves the slot empty, though the raw value is still echoed in the XML
		// further down.
		if (null != strSecureFlag && strSecureFlag.equals("1")) {
			_logger.write(9,"CreateVDExpressSummary: Send the SecureFlag param to DA");
			argv[index++] = "SecureFlag=" + strSecureFlag;
		}else{
			argv[index++] = "";
		}
		if (null != strVDPIEnabledFlag && strVDPIEnabledFlag.equals("1")) {
			_logger.write(9,"CreateVDExpressSummary: Send the VdPIEnabled param to DA");
			argv[index++] = "VdPIEnabled=" + strVDPIEnabledFlag;
		}else{
			argv[index++] = "";
		}
		
		// The array returned here, argvN, not the original argv, is the one that gets the request
		// info added and is sent; its length is logged for tracing.
		String[] argvN = OMSMUtils.trimBlankValues(argv);
		_logger.write(9,"CreateVDExpressSummary: length of  CreateVDExpressSummary params  to DA" + argvN.length);
		
		OMSMUtils omsmUtil=new OMSMUtils();
		argv = omsmUtil.AddInfoToargv(req,argvN);
		el_Summary = thxml;
		el_Summary += sendCmdToDA("ssda", argv);

		// Obtain and add the channels of the controller

		String argv3[] = new String[2];
		argv3[0] = "omacmd=getChannelsForController";
		argv3[1] = "ControllerOID=" + strControllerOID;
		omsmUtil=new OMSMUtils();
		argv3 = omsmUtil.AddInfoToargv(req,argv3);
		String abc= sendCmdToDA("ssda", argv3);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getChannelsForController() executed.");
		el_Summary += abc;

		el_ControllerOID = "<ControllerOID>" + escapeXml(strControllerOID) + "</ControllerOID>";
		el_ControllerName = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
		el_Layout = "<Layout>" + escapeXml(strLayout) + "</Layout>";
		el_Length = "<Length>" + escapeXml(strLength) + "</Length>";
		el_VDName = "<VDName>" + escapeXml(strVDName) + "</VDName>";
		el_FILE = "<FILE>" + escapeXml(strFile) + "</FILE>";
		el_Rules = "<Rules>" + escapeXml(strRules) + "</Rules>";		
		el_DisplayVDConfig = "<DisplayVDConfig>" + escapeXml(strDisplayVDConfig) + "</DisplayVDConfig>";
		el_backToPhysicalDisk = "<OutputFileName>" + escapeXml(strOutputFileName) + "</OutputFileName>";
		el_backToTop = "<OrigURL>" + escapeXml(strOrigURL) + "</OrigURL>";
		// This variable holds the UseMaxSize element; this method writes no UninitedAdiskFound
		// tag.
		el_UninitedAdiskFound = "<UseMaxSize>" + escapeXml(strUseMaxSize) + "</UseMaxSize>";
		el_Minosdrivesize = "<Minosdrivesize>"+ escapeXml(strMinosdrivesize) + "</Minosdrivesize>";
		el_Maxosdrivesize = "<Maxosdrivesize>"+ escapeXml(strMaxosdrivesize) + "</Maxosdrivesize>";
		el_SecureFlag = "<SecureFlag>"+ escapeXml(strSecureFlag) + "</SecureFlag>";
		el_VDPIEnabledFlag = "<VdPIEnabled>"+ escapeXml(strVDPIEnabledFlag) + "</VdPIEnabled>";

		el_Summary += el_ControllerOID + el_ControllerName + el_Layout + el_Length + el_VDName + el_FILE + el_Rules + el_DisplayVDConfig + el_backToPhysicalDisk + el_backToTop + el_UninitedAdiskFound + el_Minosdrivesize + el_Maxosdrivesize + el_SecureFlag+ el_VDPIEnabledFlag;
		
		// These two elements are written only when their parameters are present, unlike the fixed
		// elements above, which always appear.
		if (null != strClearForeignConfigEnable) {
			el_ClearForeignConfigEnable = "<ClearForeignConfigEnable>" + escapeXml(strClearForeignConfigEnable) + "</ClearForeignConfigEnable>";
			el_Summary += el_ClearForeignConfigEnable;
		}
		if (null != strForeignAdiskFound) {
			el_ForeignAdiskFound = "<ForeignAdiskFound>" + escapeXml(strForeignAdiskFound) + "</ForeignAdiskFound>";
			el_Summary += el_ForeignAdiskFound;
		}

		return el_Summary;
	}

	/**
	 * Ampersand is replaced first so that entities inserted later are not escaped again: "a<b"
	 * becomes "a&lt;b", whereas replacing & last would give "a&amp;lt;b". A null input returns
	 * null, which the callers' string concatenation writes as the text null inside the element.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
