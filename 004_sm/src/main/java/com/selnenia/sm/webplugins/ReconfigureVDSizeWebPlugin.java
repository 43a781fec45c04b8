package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * ReconfigureVDSizeWebPlugin.java
 * 
 * This web plugin allows user to specify physical disks for reconfigure and
 * specify new size of the virtual disk.
 */

public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin {
    /// Used for logging.
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor
     */
    public ReconfigureVDSizeWebPlugin() {
        xslDocument = "recfgsz.xsl";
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
        return "vdtkrcn2";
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
        String strNexusIDList = "";
        String strArrayGoodDisks = "";
        String strArrayRebuildingDisks = "";
        String strArrayForeignDisks = "";
        String strArrayInConfigDisks = "";

        // ---------------------------------------------------------------------
        // Get parameters sent into the web plugin.
        // - ControllerOID OID of the controller
        // - VirtualDiskOID OID of the virtual disk to transfer from wizard's
        // previous pages
        // - VDiskName Name of the virtual disk
        // - IDList Colon delimited physical disk IDs
        // - ControllerName Name of the controller
        // - Rules Capability rules for picking right set of caps
        // ---------------------------------------------------------------------
        String sOID = request.getParameter("ControllerOID");
        String sCtrlr = request.getParameter("ControllerName");
        String sVDOid = request.getParameter("VirtualDiskOID");
        String sPhysical = request.getParameter("IDList");
        String sRules = request.getParameter("Rules");
        String sVDeviceName = request.getParameter("VDeviceName");
        String sVDiskName = request.getParameter("VDiskName");
        // This node is built from IDList exactly as submitted, before any Nexus translation below.
        // The stylesheet therefore always sees the original disk IDs, while the
        // getCapsForReconfigure command may receive the translated list.
        String sPhysicalNode = "<IDList>" + toXmlText(sPhysical) + "</IDList>";
        // When Nexus is in use and an IDList was given, each colon-separated disk ID is replaced
        // by the Nexus value of that array disk. One getArrayDisk command is sent per disk.
        if (new OMSMUtils().UseNexus() == "true" && sPhysical != null) {
            strNexusIDList = "";
            strArrayInConfigDisks = "";
            // This array is reused on every pass, and all three slots are overwritten each time.
            // Unlike the other commands, it is sent without going through AddInfoToargv.
            String[] strArray1 = new String[3];
            StringTokenizer stToken = new StringTokenizer(sPhysical, ":");
            // The count is taken once before the loop because countTokens reports only the tokens
            // still remaining and falls as nextToken consumes them. Empty segments are skipped, so
            // "a::b" gives 2. An empty IDList gives 0, which leaves the list empty and sends
            // "IDList=" with no value.
            int count = stToken.countTokens();

            // issue getArrayDisk Cmd to the DA to get the Nexus Id of the
            // associated Array Disk
            for (int i = 0; i < count; i++) {
                strArrayInConfigDisks = stToken.nextToken();
                strArray1[0] = "omacmd=getArrayDisk";
                strArray1[1] = "ControllerOID=" + sOID;
                strArray1[2] = "ArrayDiskOID=" + strArrayInConfigDisks;
                strArrayDisksXml = sendCmdToDA("ssda", strArray1);

                // The first Nexus value is stored with no separator and later ones are joined with
                // ":". For example, three disks give "n1:n2:n3", keeping the same colon format as
                // the incoming IDList.
                if (i == 0)
                    strNexusIDList = new OMSMUtils().queryNodeNameValue(
                            strArrayDisksXml, "Nexus", 0);
                else {
                    strNexusIDList += ":";
                    strNexusIDList += new OMSMUtils().queryNodeNameValue(
                            strArrayDisksXml, "Nexus", 0);
                }
            }
            // From here on sPhysical holds the translated list, but only for the command argument,
            // not for the IDList node.
            sPhysical = strNexusIDList;
            _logger.write(9, "JDOEOMSM: "
                    + this.getClass().getName() + "NIDList = " + sPhysical);
        }

        // Create the sagerr command array element that includes the controller
        // oid
        // param and virtual disk oid
        String strArray[] = new String[5];
        strArray[0] = "omacmd=getCapsForReconfigure";
        strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");
        strArray[2] = "VirtualDiskOID="
                + request.getParameter("VirtualDiskOID");
        // Rules is forwarded exactly as received. When it is absent, the argument becomes
        // "Rules=null".
        strArray[3] = "Rules=" + request.getParameter("Rules");
        // If IDList was absent, this sends "IDList=null", since the translation block is skipped.
        strArray[4] = "IDList=" + sPhysical;

        // issue getCapsForReconfigure command to to DAService
        String[] strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        strArrayDisksXml = sendCmdToDA("ssda", strArrayTemp);
        // strCapsXml is empty here. The three command outputs are chained so that the final order
        // is caps, virtual disk, then controller.
        strArrayDisksXml = strCapsXml + strArrayDisksXml;
        strCapsXml = strArrayDisksXml;

        // Create the sagerr command array element that includes the controller
        // oid param and Virtual Disk OID
        strArray = new String[2];
        strArray[0] = "omacmd=getVirtualDisk";
        strArray[1] = "VirtualDiskOID="
                + request.getParameter("VirtualDiskOID");

        // issue getVirtualDisk command to to DAService
        strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        strArrayDisksXml = sendCmdToDA("ssda", strArrayTemp);
        strArrayDisksXml = strCapsXml + strArrayDisksXml;
        strVirtualDiskXml = strArrayDisksXml;

        // Create the sagerr command array element that includes the controller
        // oid param
        strArray = new String[2];
        strArray[0] = "omacmd=getController";
        strArray[1] = "ControllerOID=" + request.getParameter("ControllerOID");

        // issue command to the DA and retrieve the info
        strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        strArrayDisksXml = sendCmdToDA("ssda", strArrayTemp);
        // Prefixing strVirtualDiskXml keeps the caps and virtual disk XML ahead of the controller
        // XML, and the combined text is kept in strCapsXml.
        strArrayDisksXml = strVirtualDiskXml + strArrayDisksXml;
        strCapsXml = strArrayDisksXml;

        // include info passed into web plugin
        sOID = "<ControllerOID>" + toXmlText(sOID) + "</ControllerOID>";
        sCtrlr = "<ControllerName>" + toXmlText(sCtrlr) + "</ControllerName>";
        sVDOid = "<VirtualDiskOID>" + toXmlText(sVDOid) + "</VirtualDiskOID>";
        // The parameter nodes follow all command output. IDList comes from the untranslated value
        // captured before the Nexus step.
        strArrayDisksXml = strCapsXml + sOID + sCtrlr + sPhysicalNode + sVDOid;

        // pass along rules to an xslt
        sRules = "<Rules>" + toXmlText(sRules) + "</Rules>";
        strArrayDisksXml += sRules;

        // pass along info about virtual disk being updated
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
