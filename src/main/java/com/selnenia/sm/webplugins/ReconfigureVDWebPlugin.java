/*
 * Produces the XML for the first virtual disk reconfiguration page. A request without a Table
 * parameter gathers the capabilities with Rules fixed at 3, the controller's channels, the virtual
 * disk and the controller from the DA, and stores the joined replies in the session under
 * advanced. A request with Table reuses that stored string, so it depends on an earlier request
 * without Table in the same session. Either way the escaped request values are appended before
 * returning for reconfig.xsl.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin
    {
		private static final OMALogging logger = OMALogging.getInstance();
    public ReconfigureVDWebPlugin() {
        super();
        xslDocument = "reconfig.xsl";
    }

    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * ManageSSC equal to 1, ignoring case, selects the cachecresize help topic; any other value or
     * none selects vdtkrcn1.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        String sHelpContextName = "";
        String sManageSSC = request.getParameter("ManageSSC");
        if (sManageSSC != null
                && sManageSSC.equalsIgnoreCase("1")) {
            sHelpContextName = "cachecresize";
        } else {
        	sHelpContextName = "vdtkrcn1";
        }
        return sHelpContextName;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sStatus = "";
        String sCaps = "";
        String sNumNewDisks = "";
        String sMaxAvailableSpares = "";
        String sMinAdditionalDisks = "";
        String sMaxAdditionalDisks = "";
        String sVDiskName = "";
        String sVDeviceName = "";
        String sTemp = "";
        // getSession(false) does not create a session, so both the store and the read below need
        // one to exist already.
        HttpSession session = request.getSession(false);

        // The capabilities query on this page always uses Rules 3.
        String sRules = "3";

        _logger.write(9,"OMSM: "+this.getClass().getName()+": Starts.");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sTable = request.getParameter("Table");
        String sVirtualDiskOID = request.getParameter("VirtualDiskOID");
        sVDeviceName = request.getParameter("VDeviceName");
        sVDiskName = request.getParameter("VDiskName");
        String sManageSSC = request.getParameter("ManageSSC");

        // This call shouldnt be made agian, if it's already retrieved earlier.
        if (sTable == null)
        {
            // call the DA to get the storage capabilities of the controller
            String[] argv = new String[4];
            argv[0] = "omacmd=getCapsForReconfigure";
            argv[1] = "ControllerOID=" + sControllerOID;
            argv[2] = "VirtualDiskOID=" + sVirtualDiskOID;
            argv[3] = "Rules=" + sRules;
            
            OMSMUtils util = new OMSMUtils();
            // The same OMSMUtils instance adds request information to each of the four argument
            // arrays.
            argv = util.AddInfoToargv(request, argv);
            
            sTemp = sendCmdToDA("ssda", argv);

            sCaps = sTemp;

            String[] argv2 = new String[2];

            argv2[0] = "omacmd=getChannelsForController";
            argv2[1] = "ControllerOID=" + sControllerOID;
            argv2 = util.AddInfoToargv(request, argv2);
            
            sTemp = sendCmdToDA("ssda", argv2);
            sCaps += sTemp;

            // get virtualdisk name
            String sVirtualDiskNameInfo[] = new String[2];
            sVirtualDiskNameInfo[0] = "omacmd=getVirtualDisk";
            sVirtualDiskNameInfo[1] = "VirtualDiskOID=" + sVirtualDiskOID;
            sVirtualDiskNameInfo = util.AddInfoToargv(request, sVirtualDiskNameInfo);
            sTemp = sendCmdToDA("ssda",
                    sVirtualDiskNameInfo);
            sCaps += sTemp;

            // also send in the controller status information
            String sControllerInfo[] = new String[2];
            sControllerInfo[0] = "omacmd=getController";
            sControllerInfo[1] = "ControllerOID=" + sControllerOID;
            sControllerInfo = util.AddInfoToargv(request, sControllerInfo);
            sTemp = sendCmdToDA("ssda", sControllerInfo);
            sCaps += sTemp;

            // Store the string in the session, so that when a table parameter
            // is passed the same string is reused instead of invoking the
            // commands again.
            CreateReturnLink(request, sControllerOID);
            // putValue and getValue are the older HttpSession names for setAttribute and
            // getAttribute. The whole string is kept so that later Table requests skip all four DA
            // calls.
            session.putValue("advanced", sCaps);
        }
        else
        {
            // Only the DA replies are cached; the values appended next are rebuilt from the
            // current request every time.
            sCaps = (String) session.getValue("advanced");
        }

        sCaps +=
                "<ControllerOID>" + encodeXmlText(sControllerOID) + "</ControllerOID>"
                        + "<ControllerName>" + encodeXmlText(sControllerName) + "</ControllerName>"
                        + "<Table>" + encodeXmlText(sTable) + "</Table>"
                        + "<VirtualDiskOID>" + encodeXmlText(sVirtualDiskOID) + "</VirtualDiskOID>"
                        + "<VDiskName>" + encodeXmlText(sVDiskName) + "</VDiskName>"
                        + "<VDeviceName>" + encodeXmlText(sVDeviceName) + "</VDeviceName>"
                        + "<ManageSSC>" + encodeXmlText(sManageSSC) + "</ManageSSC>";

        return sCaps;
    }

    private static String encodeXmlText(String sValue) {
        if (sValue == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(sValue.length());
        for (int i = 0; i < sValue.length(); i++) {
            char c = sValue.charAt(i);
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
