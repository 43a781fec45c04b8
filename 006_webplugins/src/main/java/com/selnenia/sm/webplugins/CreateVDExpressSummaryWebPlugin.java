/*
 * Builds the XML for the summary page of the express virtual disk creation wizard.
 * getXMLStringFromWebPlugin reads the wizard choices from the request and fills in defaults. It
 * then sends a getCapsForCreateVDExpress command and a getChannelsForController command to the
 * "ssda" data agent. The result is the caps reply, then the channels reply, then each request
 * value echoed back as an escaped XML element. The stylesheet named by getXSLPath renders that
 * string, and the private encodeXmlText escapes every echoed value.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Create VD Express Summary class
 */
public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin 
{
	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDExpressSummaryWebPlugin()
	{
		super();
	}    

	public int getRequiredUserRights()
	{
		return 1;
	}

	/**
	 * Hands the application name, a common folder and the cvdesum.xsl file name to the inherited
	 * getXSLDocPath, which builds the stylesheet location.
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "cvdesum.xsl");
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "vdexpwz2";
	}

	public String getApplicationName()
	{
		return "sm";
	}

	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{

			
		String strControllerOID = "";
		String strControllerName = "";
		String strLayout = "";
		String strLength = "";				
		String strVDName = "";
		String strFILE = "";
		String strLocation = "";
		String strCapsXmlString = "";
		String strDisplayVDConfig = "";
		String strOutputFileName = "";
		int intRet = 0;
		String strOrigURL = "";
		String strUseMaxSize = "";
		String strRules = "";
		String strMinosdrivesize = "";
		String strMaxosdrivesize = "";
		String strSecure = "";		
	
		request.getSession(false);
		
		strControllerOID = request.getParameter("ControllerOID");
		strControllerName = request.getParameter("ControllerName");
		strLayout = request.getParameter("Layout");
		strLength  = request.getParameter("Length");
		strVDName = request.getParameter("VDName");
		strFILE  = request.getParameter("FILE");
		strRules  = request.getParameter("Rules");
		strDisplayVDConfig  = request.getParameter("DisplayVDConfig");
		strOutputFileName  = request.getParameter("OutputFileName");
		strOrigURL  = request.getParameter("OrigURL");
		strUseMaxSize  = request.getParameter("UseMaxSize");
		String strClearForeignConfig = request.getParameter("ClearForeignConfigEnable");
		String strForeignAdiskFound = request.getParameter("ForeignAdiskFound");
		strMinosdrivesize = request.getParameter("Minosdrivesize");
		strMaxosdrivesize = request.getParameter("Maxosdrivesize");
		strSecure = request.getParameter("SecureFlag");
		
		// Both sizes are reset to 0 if either is missing, so a request with Minosdrivesize 20 but
		// no Maxosdrivesize sends and echoes 0 and 0, not 20 and 0.
		if(strMinosdrivesize== null || strMaxosdrivesize == null){
			strMinosdrivesize = "0";
			strMaxosdrivesize ="0";
			
		}
		
		// FILE, DisplayVDConfig and Rules get defaults here, so the defaulted values, not nulls,
		// reach both the command and the echoed XML.
		if(strFILE == null )
		{
			strFILE = "false";
		}
		if(strDisplayVDConfig == null )
		{
			strDisplayVDConfig = "false";
		}
		if(strRules == null )
		{
			strRules = "0";
		}

	
		// Ten slots hold eight fixed arguments plus two optional ones. Each optional one gets an
		// empty string when absent, so counter always ends at exactly 10 and no slot is left null.
		String [] argv = new String[10];
		int counter = 0;
		argv[counter++] = "omacmd=getCapsForCreateVDExpress";
		argv[counter++] = "ControllerOID=" + strControllerOID;
		argv[counter++] = "Layout=" + strLayout;
		argv[counter++] = "FILE=" + strFILE;
		argv[counter++] = "Rules=" + strRules;
		argv[counter++] = "Minosdrivesize=" + strMinosdrivesize;
		argv[counter++] = "Maxosdrivesize=" + strMaxosdrivesize;
		argv[counter++] = "FindHotspares=" + "1";		
		if(strClearForeignConfig != null){
			_logger.write(9,"CreateVDExpressSummary: Send the ClearForeignConfigEnable param to DA");
			argv[counter++] = "ClearForeignConfigEnable=" + strClearForeignConfig;
		}
		else{
			argv[counter++]="";
		}
		// SecureFlag is sent only when it is exactly 1; any other value leaves a blank slot,
		// though the raw value is still echoed in the XML below.
		if(strSecure!= null && strSecure.equals("1")){
			_logger.write(9,"CreateVDExpressSummary: Send the SecureFlag param to DA");
			argv[counter++] = "SecureFlag=" + strSecure;
		}
		else
			argv[counter++]="";
		// The blank placeholders pass through OMSMUtils.trimBlankValues before the request info is
		// added, and the resulting array length is logged.
		argv = OMSMUtils.trimBlankValues(argv);
		_logger.write(9,"CreateVDExpressSummary: length of  CreateVDExpressSummary params  to DA" + argv.length);

		/**Add the request info to the argv**/
		OMSMUtils omsmUtils = new OMSMUtils();
		argv = omsmUtils.AddInfoToargv(request,argv);
	
		/**Send the command to the DA and store the XML return string**/
		strCapsXmlString = strCapsXmlString + sendCmdToDA("ssda",argv);
	
		/**Build an argv for the request to get the current channels list for the controller**/
		String argv2[] = new String[2];
		// A second, separate command fetches the controller's channels and needs only the
		// controller OID.
		argv2[0] = "omacmd=getChannelsForController";
		argv2[1] = "ControllerOID=" + strControllerOID;
	
		/**Add the request info to the argv**/
		argv2 = new OMSMUtils().AddInfoToargv(request,argv2);
	
		/**Send the command to the DA.**/
		String  strStorXmlString = sendCmdToDA("ssda",argv2);
	
		/**Log that the channels command has been run**/
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getChannelsForController() executed.");

		/**Combine the caps string and the channels string into the return string**/
		strStorXmlString = strCapsXmlString + strStorXmlString;
	
		/**Append other data that we pulled from the HTTP object and passed in**/
		String strControllerOIDXML = "<ControllerOID>" + encodeXmlText(strControllerOID) + "</ControllerOID>";
		String strControllerNameXML = "<ControllerName>" + encodeXmlText(strControllerName) + "</ControllerName>";
		String strLayoutXML = "<Layout>" + encodeXmlText(strLayout) + "</Layout>";
		String strLengthXML = "<Length>" + encodeXmlText(strLength) + "</Length>";
		String strVDNameXML = "<VDName>" + encodeXmlText(strVDName) + "</VDName>";
		String strFILEXML = "<FILE>" + encodeXmlText(strFILE) + "</FILE>";
		String strRulesXML = "<Rules>" + encodeXmlText(strRules) + "</Rules>";		
		String strDisplayVDConfigXML = "<DisplayVDConfig>" + encodeXmlText(strDisplayVDConfig) + "</DisplayVDConfig>";
		String strOutputFileNameXML = "<OutputFileName>" + encodeXmlText(strOutputFileName) + "</OutputFileName>";
		String strOrigURLXML = "<OrigURL>" + encodeXmlText(strOrigURL) + "</OrigURL>";	
		String strUseMaxSizeXML = "<UseMaxSize>" + encodeXmlText(strUseMaxSize) + "</UseMaxSize>";
		String strMinosdrivesizeXML = "<Minosdrivesize>" + encodeXmlText(strMinosdrivesize) + "</Minosdrivesize>";
		String strMaxosdrivesizeXML = "<Maxosdrivesize>" + encodeXmlText(strMaxosdrivesize) + "</Maxosdrivesize>";
		String strSecureXML = "<SecureFlag>" + encodeXmlText(strSecure) + "</SecureFlag>";
		// Echoed values follow both DA replies in a fixed order. A parameter absent from the
		// request becomes the text null inside its element, since encodeXmlText returns null and
		// string concatenation prints it.
		strStorXmlString += strControllerOIDXML + strControllerNameXML + strLayoutXML + strLengthXML + strVDNameXML + strFILEXML + strRulesXML + strDisplayVDConfigXML + strOutputFileNameXML + strOrigURLXML + strUseMaxSizeXML + strMinosdrivesizeXML + strMaxosdrivesizeXML + strSecureXML;
		// The two foreign-configuration elements are added only when their parameters were
		// present; ForeignAdiskFound is echoed but never sent to the DA.
		if(strClearForeignConfig != null){
			String strClearForeignConfigXML = "<ClearForeignConfigEnable>" + encodeXmlText(strClearForeignConfig) + "</ClearForeignConfigEnable>";
			strStorXmlString += strClearForeignConfigXML;
		}
		if(strForeignAdiskFound != null){
			String strForeignAdiskFoundXML = "<ForeignAdiskFound>" + encodeXmlText(strForeignAdiskFound) + "</ForeignAdiskFound>";
			strStorXmlString += strForeignAdiskFoundXML;
		}
		return strStorXmlString;
	}

	/**
	 * Replaces the five XML special characters with entity references, so "A&B<C" becomes
	 * "A&amp;B&lt;C"; null returns null and an empty string returns an empty string.
	 */
	private static String encodeXmlText(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
