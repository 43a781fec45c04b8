package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Summary Page of Wizard for Reconfiguration of Virtual Disk
 */
public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor
     */
    public ReconfigureVDSummaryWebPlugin() {
        xslDocument = "recfgsum.xsl";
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
        return "vdtkrcn3";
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

        // ---------------------------------------------------------------------
        // Get parameters sent into the web plugin.
        // - ControllerOID OID of the controller
        // - VirtualDiskOID OID of the virtual disk to transfer from wizard's
        // previous pages
        // - Length Length of Virtual Disk
        // - Layout Layout of the virtual disk
        // - IDList Physical disk IDs
        // - ControllerName Name of the controller
        // ---------------------------------------------------------------------
        String sOID = request.getParameter("ControllerOID");
        String sCtrlr = request.getParameter("ControllerName");
        String sVDOid = request.getParameter("VirtualDiskOID");
        String sLength = request.getParameter("Length");
        String sLayout = request.getParameter("Layout");
        String sPDisks = request.getParameter("IDList");
        // Sized for the four pass-through arguments. It is replaced by a two-element array for the
        // later commands.
        String[] strArray = new String[4];
        String[] strArrayTemp = null;

        // The pass-through runs only when IDList is present and is not the literal text "null".
        // "null" is what toXmlText emits for a missing value, so that text is also treated as no
        // disks.
        if (sPDisks != null && sPDisks.equals("null") == false) {
            strArray[0] = "omacmd=sendPassThruCmdToDCSIF";
            strArray[1] = "NumDCSIFArgs=2";
            strArray[2] = "param0=get";
            // The disk list is passed as a single argument, exactly as received.
            strArray[3] = "param1=" + sPDisks;
            strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
            strArrayDisksXml += sendCmdToDA("ssda", strArrayTemp);
        }

        // Create the sagerr command array element that includes the controller
        // oid param and Virtual Disk OID
        strArray = new String[2];
        strArray[0] = "omacmd=getVirtualDisk";
        strArray[1] = "VirtualDiskOID="
                + request.getParameter("VirtualDiskOID");

        // issue getVirtualDisk command to to DAService
        strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        // += puts the virtual disk XML after the pass-through output when that command ran. When
        // it was skipped, the XML starts empty.
        strArrayDisksXml += sendCmdToDA("ssda", strArrayTemp);
        strVirtualDiskXml = strArrayDisksXml;

        // Create the sagerr command array element that includes the
        // virtual disk oid param
        strArray = new String[2];
        strArray[0] = "omacmd=getArrayDisksForVirtualDisk";
        strArray[1] = "VirtualDiskOID="
                + request.getParameter("VirtualDiskOID");

        // issue command to the DA and retrieve the info
        strArrayTemp = new OMSMUtils().AddInfoToargv(request, strArray);
        // strVirtualDiskXml already holds everything gathered so far, so the order stays
        // pass-through, virtual disk, then array disks.
        strArrayDisksXml = strVirtualDiskXml + sendCmdToDA("ssda", strArrayTemp);
        strCapsXml = strArrayDisksXml;

        // create the final xml with all the info needing to be printed
        strNewXml += "<ControllerOID>" + toXmlText(sOID) + "</ControllerOID>";
        strNewXml += "<ControllerName>" + toXmlText(sCtrlr) + "</ControllerName>";
        strNewXml += "<VirtualDiskOID>" + toXmlText(sVDOid) + "</VirtualDiskOID>";
        strNewXml += "<Length>" + toXmlText(sLength) + "</Length>";
        strNewXml += "<Layout>" + toXmlText(sLayout) + "</Layout>";
        strNewXml += "<IDList>" + toXmlText(sPDisks) + "</IDList>";
        strArrayDisksXml = strCapsXml + strNewXml;

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Finished.");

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
