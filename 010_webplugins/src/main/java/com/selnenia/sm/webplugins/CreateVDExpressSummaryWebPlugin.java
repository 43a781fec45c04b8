/*
 * Builds the raw XML for the express virtual-disk summary page rendered by cvdesum.xsl.
 * getXMLStringFromWebPlugin reads request parameters into locals and fills defaults. It then sends
 * a capabilities command and a channel-list command to the ssda backend and appends escaped echoes
 * of the request parameters after the two replies. Nothing is read from or written to the session,
 * so each call queries the backend anew.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The <code>CreateVDExpressSummaryWebPlugin</code> class will call ssda
 * backend, to start the transaction. Then loads the data constructed by backend
 * to create a Raw XML and then transformed into a HTML Document using XSL
 * 
 *
 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin
 */
public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    /**
     *
     * @return An Integer(int) which represents the logged User's role
     * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getRequiredUserRights()
     */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     *
     * @return Virtual Disk creation page in Express Configuration.
     * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
     */
    public String getXSLPath() {
        // Stylesheet that turns the XML returned by getXMLStringFromWebPlugin into the summary
        // page.
        return getXSLDocPath("sm", "common", "cvdesum.xsl");
    }

    /**
     *
     * @param request
     *            It is an HttpServletRequest
     * @return Help Context name as string for Virtual Disk creation Page in
     *         Express Configuration mode.
     * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getHelpContextName()
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "vdexpwz2";
    }

    /**
     *
     * @return String which indicates the current application
     * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getApplicationName()
     */
    public String getApplicationName() {
        return "sm";
    }

    /**
     *
     * @param request
     *            It is an HttpServletRequest
     * @return Raw XML data as String from the CreateVDExpressSummaryWebPlugin
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String result = "";

        String vdLayout = "";
        String vdLength = "";
        String vdName = "";
        String diskUrl = "";
        String getUrl = "";
        String postData = "";
        String slotNumber = "";
        String connectorNumber = "";
        String enclosureNum = "";
        String pdArrayControllerOID = "";
        String capacity = "";
        String rules = "";
        String stripeSize = "";
        String controllOID = "";
        String diskOID = "";
        String noOfDiskSelected = "";
        String ControllerName = "";
        String Length = "";
        String formData = "";
        String diskData = "";
        String freeSpaceLength = "";
        String freeSpaceLengthUnit = "";
        String freeSpaceLengthTag = "";
        String PDContOID = "";

        request.getSession(false);
        String controllerOid = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        String layout = request.getParameter("Layout");
        String length = request.getParameter("Length");
        String vdName1 = request.getParameter("VDName");
        String file = request.getParameter("FILE");
        String rules1 = request.getParameter("Rules");
        String displayVdConfig = request.getParameter("DisplayVDConfig");
        String outputFileName = request.getParameter("OutputFileName");
        String origUrl1 = request.getParameter("OrigURL");
        String useMaxSize = request.getParameter("UseMaxSize");
        String clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
        String foreignAdiskFound = request.getParameter("ForeignAdiskFound");

        String Minosdrivesize = request.getParameter("Minosdrivesize");
        String Maxosdrivesize = request.getParameter("Maxosdrivesize");
        String secureFlag = request.getParameter("SecureFlag");
        String vdPiEnabledFlag = request.getParameter("VDPIEnabledFlag");

        // If either size is missing both become 0, e.g. Minosdrivesize=20 without Maxosdrivesize
        // sends and echoes 0 and 0.
        if ((Minosdrivesize == null) || (Maxosdrivesize == null)) {
            Minosdrivesize = "0";
            Maxosdrivesize = "0";
        }

        // These defaults reach both the backend arguments and the echoed elements further down.
        if (file == null) {
            file = "false";
        }

        if (displayVdConfig == null) {
            displayVdConfig = "false";
        }

        if (rules1 == null) {
            rules1 = "0";
        }

        // Eight fixed entries plus three optional slots, each either filled or set to empty, so i
        // always ends at 11 and every element of the array is assigned.
        int i = 0;
        String[] argv2_tmp = new String[11];
        argv2_tmp[i++] = "omacmd=getCapsForCreateVDExpress";
        argv2_tmp[i++] = "ControllerOID=" + controllerOid;
        argv2_tmp[i++] = "Layout=" + layout;
        argv2_tmp[i++] = "FILE=" + file;
        argv2_tmp[i++] = "Rules=" + rules1;
        argv2_tmp[i++] = "Minosdrivesize=" + Minosdrivesize;
        argv2_tmp[i++] = "Maxosdrivesize=" + Maxosdrivesize;
        argv2_tmp[i++] = "FindHotspares=1";
        // Optional arguments left blank here are removed by trimBlankValues below
        if (clearForeignConfigEnable != null) {
            _logger.write(9, "CreateVDExpressSummary: Send the ClearForeignConfigEnable param to DA");
            argv2_tmp[i++] = "ClearForeignConfigEnable=" + clearForeignConfigEnable;
        }
        else
            argv2_tmp[i++] = "";
        // Only the exact value 1 is forwarded; SecureFlag=0 or true sends nothing, though the
        // SecureFlag element below still echoes the raw value.
        if ((secureFlag != null) && (secureFlag.equals("1"))) {
            _logger.write(9, "CreateVDExpressSummary: Send the SecureFlag param to DA");
            argv2_tmp[i++] = "SecureFlag=" + secureFlag;
        }
        else
            argv2_tmp[i++] = "";

        // Same rule as SecureFlag: only VDPIEnabledFlag=1 is sent, and it goes to the backend
        // under the name VdPIEnabled.
        if ((vdPiEnabledFlag != null) && (vdPiEnabledFlag.equals("1"))) {
            _logger.write(9, "CreateVDExpressSummary: Send the VdPIEnabled param to DA");
            argv2_tmp[i++] = "VdPIEnabled=" + vdPiEnabledFlag;
        }
        else
            argv2_tmp[i++] = "";

        String[] argv2 = OMSMUtils.trimBlankValues(argv2_tmp);
        // The logged length counts what remains after blank entries are removed, e.g. 8 when none
        // of the three optional values apply and 11 when all do.
        _logger.write(9, "CreateVDExpressSummary: length of  CreateVDExpressSummary params  to DA" + argv2.length);
        OMSMUtils sm_utils = new OMSMUtils();
        // Each command goes through AddInfoToargv with the request before sendCmdToDA; the
        // capabilities reply comes first in result, then the channel list.
        String[] newargv = sm_utils.AddInfoToargv(request, argv2);

        String sendString = "";
        result = sendString + sendCmdToDA("ssda", newargv);
        String[] argv4 = { "omacmd=getChannelsForController", "ControllerOID=" + controllerOid };

        sm_utils = new OMSMUtils();
        newargv = sm_utils.AddInfoToargv(request, argv4);

        String tmp = sendCmdToDA("ssda", newargv);
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getChannelsForController() executed.");

        result = result + tmp;

        // A null parameter makes xmlEscape return null, which concatenation writes as the text
        // null, e.g. <UseMaxSize>null</UseMaxSize> when UseMaxSize is absent.
        String result_tmp = "<ControllerOID>" + xmlEscape(controllerOid) + "</ControllerOID>";
        result_tmp += "<ControllerName>" + xmlEscape(controllerName) + "</ControllerName>";
        result_tmp += "<Layout>" + xmlEscape(layout) + "</Layout>";
        result_tmp += "<Length>" + xmlEscape(length) + "</Length>";
        result_tmp += "<VDName>" + xmlEscape(vdName1) + "</VDName>";
        result_tmp += "<FILE>" + xmlEscape(file) + "</FILE>";
        result_tmp += "<Rules>" + xmlEscape(rules1) + "</Rules>";
        result_tmp += "<DisplayVDConfig>" + xmlEscape(displayVdConfig) + "</DisplayVDConfig>";
        result_tmp += "<OutputFileName>" + xmlEscape(outputFileName) + "</OutputFileName>";
        result_tmp += "<OrigURL>" + xmlEscape(origUrl1) + "</OrigURL>";
        result_tmp += "<UseMaxSize>" + xmlEscape(useMaxSize) + "</UseMaxSize>";
        result_tmp += "<Minosdrivesize>" + xmlEscape(Minosdrivesize) + "</Minosdrivesize>";
        result_tmp += "<Maxosdrivesize>" + xmlEscape(Maxosdrivesize) + "</Maxosdrivesize>";
        result_tmp += "<SecureFlag>" + xmlEscape(secureFlag) + "</SecureFlag>";
        result_tmp += "<VdPIEnabled>" + xmlEscape(vdPiEnabledFlag) + "</VdPIEnabled>";

        result += result_tmp;

        // These two elements are added only when their parameters are present, and always after
        // all the others.
        if (clearForeignConfigEnable != null) {
            String clearForeignConfigEnableTag = "<ClearForeignConfigEnable>" + xmlEscape(clearForeignConfigEnable) + "</ClearForeignConfigEnable>";
            result += clearForeignConfigEnableTag;
        }

        if (foreignAdiskFound != null) {
            String foreignAdiskFoundTag = "<ForeignAdiskFound>" + xmlEscape(foreignAdiskFound) + "</ForeignAdiskFound>";
            result += foreignAdiskFoundTag;
        }

        return (result);
    }

    /**
     * Replaces the five XML special characters with entities, e.g. "x" & 'y' becomes &quot;x&quot;
     * &amp; &apos;y&apos;; other characters are copied as is and null returns null.
     */
    private static String xmlEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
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
