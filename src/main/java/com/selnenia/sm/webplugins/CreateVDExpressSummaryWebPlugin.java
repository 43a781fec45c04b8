/*
 * Builds the XML for the summary step of the express virtual disk wizard from request parameters.
 * getXMLStringFromWebPlugin first fills in defaults. It then sends a getCapsForCreateVDExpress
 * command and a getChannelsForController command through sendCmdToDA and concatenates both
 * responses. After those it appends each wizard parameter as an element, passing every value
 * through escapeXml so that characters such as < and & appear as entity references. The other
 * overrides supply the XSL file, help topic, application name and required rights for the page
 * that renders this XML.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The <code>CreateVDExpressSummaryWebPlugin</code> class. It queries the DA
 * and builds the summary page of the express virtual disk creation wizard
 * for a controller.
 */
public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging logging = OMALogging.getInstance();

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */
    @Override
    public int getRequiredUserRights()
    {
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXSLPath()
     */
    @Override
    public String getXSLPath()
    {
        return getXSLDocPath("sm", "common",
                "cvdesum.xsl");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.selnenia.oma.webplugins.OMAWebPlugin#getHelpContextName(javax.servlet.
     * http.HttpServletRequest)
     */
    @Override
    public String getHelpContextName(HttpServletRequest currentRequest)
    {
        return "vdexpwz2";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getApplicationName()
     */
    @Override
    public String getApplicationName()
    {

        return "sm";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.
     * servlet.http.HttpServletRequest)
     */
    @SuppressWarnings({
	"null", "null"
    })
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest info)
    {
	int i = 0;
	info.getSession(false);
	
	
	String Controllerid = info.getParameter("ControllerOID");
	String ControllerName = info.getParameter("ControllerName");
	
	String vdExpLayout = info.getParameter("Layout");
	String vdExpLength = info.getParameter("Length");
	String vdExpVDName = info.getParameter("VDName");
	
	String vdExpFILE = info.getParameter("FILE");
	String vdExpRules = info.getParameter("Rules");
	
	String vdExpDisplayVDConfig = info.getParameter("DisplayVDConfig");	
	String vdExpOutput_filename = info.getParameter("OutputFileName");
	String vdExpOrig_URL = info.getParameter("OrigURL");
	String vdExpUseMaxSize = info.getParameter("UseMaxSize");
	
	String vdExpClearForeignConfigEnable = info.getParameter("ClearForeignConfigEnable");	
	String vdExpForeignAdiskFound = info.getParameter("ForeignAdiskFound");
	
	String vdExpMinosdrivesize = info.getParameter("Minosdrivesize");	
	String vdExpMaxosdrivesize = info.getParameter("Maxosdrivesize");
	String vdExpSecureFlag = info.getParameter("SecureFlag");
	String vdExpVDPIEnabledFlag = info.getParameter("VDPIEnabledFlag");
	
	String vdExpMinDrivesSelected = info.getParameter("MinDrives");	
	String vdExpSpanLengthSelected = info.getParameter("SpanLength");
	
	//Use default values if needed
	if (vdExpMinosdrivesize == null || vdExpMaxosdrivesize == null) {
	    vdExpMinosdrivesize = "0";
	    vdExpMaxosdrivesize = "0";
	}
	
	if (vdExpFILE == null) {
	    vdExpFILE = "false";
	}

	if (vdExpDisplayVDConfig == null)
	{
	    vdExpDisplayVDConfig = "false";
	}

	if (vdExpRules == null)
	{
	    vdExpRules = "0";
	}
	// k indexes arNameValue. The eight fixed entries plus one slot for each of the five optional
	// flags fill exactly the 13 elements allocated.
	int k = 0;
	String[] arNameValue = new String[13];
	arNameValue[k++] = "omacmd=getCapsForCreateVDExpress";
	arNameValue[k++] = "ControllerOID=" + Controllerid;
	arNameValue[k++] = "Layout=" + vdExpLayout;
	arNameValue[k++] = "FILE=" + vdExpFILE;
	arNameValue[k++] = "Rules=" + vdExpRules;
	arNameValue[k++] = "Minosdrivesize=" + vdExpMinosdrivesize;
	arNameValue[k++] = "Maxosdrivesize=" + vdExpMaxosdrivesize;
	arNameValue[k++] = "FindHotspares=1";
	
	// Each optional flag writes either its name=value pair or an empty placeholder. That way k
	// advances by one in every branch, and the array has no unfilled slots whichever flags are
	// present.
	if (vdExpClearForeignConfigEnable != null) 
	{
		_logger.write(9,	"CreateVDExpressSummary: Send the ClearForeignConfigEnable param to DA");
	    arNameValue[k++] = "ClearForeignConfigEnable=" + vdExpClearForeignConfigEnable;
	}
	else
	{
	    arNameValue[k++] = "";
	}
	
	// SecureFlag is forwarded only when it is exactly "1". Any other value, such as "0", leaves a
	// blank slot, although the raw value is still echoed into the XML below.
	if (vdExpSecureFlag != null && vdExpSecureFlag.equals("1"))
	{
		_logger.write(9,	"CreateVDExpressSummary: Send the SecureFlag param to DA");
	    arNameValue[k++] = "SecureFlag=" + vdExpSecureFlag;
	}
	else
	{
	    arNameValue[k++] = "";
	}
	
	// VDPIEnabledFlag follows the same "1"-only rule, but it is sent to the DA under the name
	// VdPIEnabled, which is also the element name used in the output.
	if (vdExpVDPIEnabledFlag != null && vdExpVDPIEnabledFlag.equals("1"))
	{
		_logger.write(9,	"CreateVDExpressSummary: Send the VdPIEnabled param to DA");
	    arNameValue[k++] = "VdPIEnabled=" + vdExpVDPIEnabledFlag;
	}
	else
	{
	    arNameValue[k++] = "";
	}
	
	if(vdExpMinDrivesSelected != null)
	{
		arNameValue[k++] = "MinDrives=" + vdExpMinDrivesSelected;
	}		
	else
	{		
		arNameValue[k++] = "";
	}
	
	if(vdExpSpanLengthSelected != null)
	{
	 	arNameValue[k++] = "SpanLength=" + vdExpSpanLengthSelected;
	}		
	else
	{		
	 	arNameValue[k++] = "";
	}
	
	String[] arTrimmedValue;
	String cmd = "";
	// The array with its blank placeholders goes through trimBlankValues, and its result, not
	// arNameValue, is what the length log and the DA command use.
	arTrimmedValue = OMSMUtils.trimBlankValues(arNameValue);
	
	_logger.write(9,	"CreateVDExpressSummary: length of  CreateVDExpressSummary params  to DA" +arTrimmedValue.length);
	// AddInfoToargv receives the request along with the arguments, and its returned array replaces
	// the one passed in before sending.
	arTrimmedValue = new OMSMUtils().AddInfoToargv(info, arTrimmedValue);
	cmd += sendCmdToDA("ssda", arTrimmedValue);
	String cmdChnls = "";
	// i, declared at the top of the method, serves as the index for filling the two slots of
	// arCmd.
	String[] arCmd = new String[2];

	// Get the channels of the current controller
	arCmd[i++] = "omacmd=getChannelsForController";
	arCmd[i++] = "ControllerOID=" + Controllerid;
	
	arCmd = new OMSMUtils().AddInfoToargv(info, arCmd);
	
	cmdChnls = sendCmdToDA("ssda", arCmd);

	/*finish calling all the commands to DA */
	_logger.write(9, "OMSM: " + getClass().getName()	+ ": getChannelsForController() executed.");

	String mesg = "" ;
	// Output order is capabilities response first, then channels response, then the echoed
	// parameters built in mesg.
	cmd += cmdChnls;

	// escapeXml returns null for a missing parameter, and string concatenation turns that into the
	// text null. For example, a request without Length yields <Length>null</Length>.
	mesg += "<ControllerOID>" + escapeXml(Controllerid) + "</ControllerOID>";
	mesg += "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
	mesg += "<Layout>" + escapeXml(vdExpLayout) + "</Layout>";
	mesg += "<Length>" + escapeXml(vdExpLength) + "</Length>";
	mesg += "<VDName>" + escapeXml(vdExpVDName) + "</VDName>";
	mesg += "<FILE>" + escapeXml(vdExpFILE) + "</FILE>";
	mesg += "<Rules>" + escapeXml(vdExpRules) + "</Rules>"; 
	mesg += "<DisplayVDConfig>" + escapeXml(vdExpDisplayVDConfig) + "</DisplayVDConfig>";
	mesg += "<OutputFileName>" + escapeXml(vdExpOutput_filename) + "</OutputFileName>";
	mesg += "<OrigURL>" + escapeXml(vdExpOrig_URL) + "</OrigURL>";
	mesg += "<UseMaxSize>" + escapeXml(vdExpUseMaxSize) + "</UseMaxSize>";
	mesg += "<Minosdrivesize>" + escapeXml(vdExpMinosdrivesize) + "</Minosdrivesize>";
	mesg += "<Maxosdrivesize>" + escapeXml(vdExpMaxosdrivesize) + "</Maxosdrivesize>";
	mesg += "<SecureFlag>" + escapeXml(vdExpSecureFlag) + "</SecureFlag>";
	mesg += "<VdPIEnabled>" + escapeXml(vdExpVDPIEnabledFlag) + "</VdPIEnabled>";

	// Unlike the elements above, these two are written only when the parameter is present, so the
	// output omits them instead of holding the text null.
	if(vdExpClearForeignConfigEnable != null) 
	{
		mesg += "<ClearForeignConfigEnable>" + escapeXml(vdExpClearForeignConfigEnable) + "</ClearForeignConfigEnable>";
	}

	if(vdExpForeignAdiskFound != null) 
	{
		mesg += "<ForeignAdiskFound>" + escapeXml(vdExpForeignAdiskFound) + "</ForeignAdiskFound>";
	}

	return cmd + mesg;
    }

    /**
     * Replaces <, >, &, double quote and single quote with their entity references one character
     * at a time, so "a<b" becomes "a&lt;b". Other characters are copied unchanged, and null input
     * returns null. The builder's initial capacity is the input length, which the output can only
     * meet or exceed.
     */
    private static String escapeXml(String value)
    {
	if (value == null)
	{
	    return null;
	}
	StringBuilder sb = new StringBuilder(value.length());
	for (int j = 0; j < value.length(); j++)
	{
	    char c = value.charAt(j);
	    switch (c)
	    {
	    case '<': sb.append("&lt;"); break;
	    case '>': sb.append("&gt;"); break;
	    case '&': sb.append("&amp;"); break;
	    case '"': sb.append("&quot;"); break;
	    case '\'': sb.append("&apos;"); break;
	    default: sb.append(c);
	    }
	}
	return sb.toString();
    }

}
