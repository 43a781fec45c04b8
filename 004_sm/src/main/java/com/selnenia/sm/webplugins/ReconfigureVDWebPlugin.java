package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * ReconfigureVDWebPlugin.java
 * 
 * First page of the wizard for reconfiguration of a virtual disk.
 */

public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin {
    /// Used for logging.
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor
     */
    public ReconfigureVDWebPlugin() {
        xslDocument = "reconfig.xsl";
    }

    // --------------------------------------------------------------------------
    // Get the required user rights for this web plugin.
    //
    // Returns:
    // - int the required user rights.
    //
    // --------------------------------------------------------------------------
    public int getRequiredUserRights() {

        return 1;
    }

    // --------------------------------------------------------------------------
    // Get the help context name for this web plugin.
    //
    // Returns:
    // - String name of the help context.
    //
    // --------------------------------------------------------------------------
    public String getHelpContextName(HttpServletRequest request) {
        return "vdtkrcn1";
    }

    // --------------------------------------------------------------------------
    // Get the xml string from this web plugin for the data area control.
    //
    // Returns:
    // - String holding the plugin xml.
    //
    // --------------------------------------------------------------------------
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String strXml = "";
        String strType = "";
        String strVendor = "";
        String strModel = "";
        String strSerialNumber = "";
        String strNVDATA = "";
        String strPatrolRead = "";
        String strChannelXml = "";
        String strConfigOptions = "";
        String strVirtualDiskXml = "";
        String strArrayDisksXml = "";
        String strCapsXml = "";
        String strNewXml = "";
        // getSession(false) never creates a session, and both branches below read from or write to
        // it. A session must therefore already exist when this page is requested.
        HttpSession session = request.getSession(false);

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Starts.");

        // --------------------------------------------------------------------------
        // Get parameters sent into the web plugin.
        // --------------------------------------------------------------------------
        String sOID = request.getParameter("ControllerOID");
        String sCtrlr = request.getParameter("ControllerName");
        String sTable = request.getParameter("Table");
        // Despite its name, this holds the VirtualDiskOID parameter.
        String sCtlrOID = request.getParameter("VirtualDiskOID");
        String sVDeviceName = request.getParameter("VDeviceName");
        String sVDiskName = request.getParameter("VDiskName");
        String[] strArray = new String[4];
        String[] strArrayTemp = null;

        // Without a Table parameter the data is fetched and cached in the
        // session, otherwise the cached data is reused
        if (sTable == null) {
            // On the first visit four commands run: caps, channels, virtual disk and controller,
            // and their output is joined in that order. Later visits that carry Table send no
            // command and reuse the XML from the first load.
            strArray[0] = "omacmd=getCapsForReconfigure";
            strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");
            strArray[2] = "VirtualDiskOID=" + request.getParameter("VirtualDiskOID");
            // Rules is fixed to 3 on this page. The size page instead forwards the Rules parameter
            // it receives.
            strArray[3] = "Rules=3";

            // issue getCapsForReconfigure command to to DAService
            strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
            strArrayDisksXml = strPatrolRead + sendCmdToDA("ssda", strArrayTemp);
            strCapsXml = strArrayDisksXml;

            // Create the sagerr command array element that includes the
            // controller oid param
            strArray = new String[2];
            strArray[0] = "omacmd=getChannelsForController";
            strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");

            // issue getChannelsForController command to DAService
            strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
            strArrayDisksXml = strCapsXml + sendCmdToDA("ssda", strArrayTemp);
            strChannelXml = strArrayDisksXml;

            // Create the sagerr command array element that includes the
            // controller oid param and Virtual Disk OID
            strArray = new String[2];
            strArray[0] = "omacmd=getVirtualDisk";
            strArray[1] = "VirtualDiskOID=" + request.getParameter("VirtualDiskOID");

            // issue getVirtualDisk command to to DAService
            strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
            strArrayDisksXml = strChannelXml + sendCmdToDA("ssda", strArrayTemp);
            strVirtualDiskXml = strArrayDisksXml;

            // Create the sagerr command array element that includes the
            // controller oid param
            strArray = new String[2];
            strArray[0] = "omacmd=getController";
            strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");

            // issue command to the DA and retrieve the info
            strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
            strArrayDisksXml = strVirtualDiskXml + sendCmdToDA("ssda", strArrayTemp);
            strCapsXml = strArrayDisksXml;

            // create return link
            CreateReturnLink(request, sOID);
            // The value is cached before any parameter nodes are appended, so it holds only
            // command output. Each request then appends its own parameter nodes.
            session.putValue("advanced", strCapsXml);
        } else
            strArrayDisksXml = strPatrolRead + (String) session.getValue("advanced");

        // --------------------------------------------------------------------------
        // include info passed into web plugin
        // --------------------------------------------------------------------------
        sOID = "<ControllerOID>" + toXmlText(sOID) + "</ControllerOID>";
        strArrayDisksXml += sOID;
        sCtrlr = "<ControllerName>" + toXmlText(sCtrlr) + "</ControllerName>";
        strArrayDisksXml += sCtrlr;
        // On the fetch path Table is null, so this node reads <Table>null</Table>.
        sTable = "<Table>" + toXmlText(sTable) + "</Table>";
        strArrayDisksXml += sTable;
        sCtlrOID = "<VirtualDiskOID>" + toXmlText(sCtlrOID) + "</VirtualDiskOID>";
        strArrayDisksXml += sCtlrOID;

        sVDiskName = "<VDiskName>" + toXmlText(sVDiskName) + "</VDiskName>";
        strArrayDisksXml += sVDiskName;
        sVDeviceName = "<VDeviceName>" + toXmlText(sVDeviceName) + "</VDeviceName>";
        strArrayDisksXml += sVDeviceName;

        return strArrayDisksXml;
    }

    /**
     * Escapes the five XML special characters. A null value becomes the text "null".
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': escaped.append("&amp;"); break;
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&apos;"); break;
            default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

};
