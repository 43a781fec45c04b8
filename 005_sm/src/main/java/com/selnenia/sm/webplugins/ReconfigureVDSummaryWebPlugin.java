package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * The ReconfigureVDSummaryWebPlugin allows the user to review types of changes
 * to be applied to a VD.
 */
public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Constructor.
     */
    public ReconfigureVDSummaryWebPlugin() {
        super();
        xslDocument = "recfgsum.xsl";
    }

    @Override
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * @param request HTTP request.
     * @return An internal key for the help page for this web plugin.
     */
    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return "vdtkrcn3";
    }

    /**
     * Returns the XML text that will be the input for the XSL stylesheet.
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Gathers the summary data. It first fetches pass-through details for the selected disks
        // when a list is given, then the virtual disk and its array disks. The request values
        // follow as XML elements.
        String errorString = "";
        String strControllerOID = "";
        String strControllerName = "";
        String strVirtualDiskOID = "";
        String strLength = "";
        String strLayout = "";
        String strIDList = "";

        /**
         * obtain the Controller OID and Name and VirtualDisk OID passed from
         * the previous web plugin.
         */
        strControllerOID = (String) request.getParameter("ControllerOID");
        strControllerName = (String) request.getParameter("ControllerName");
        strVirtualDiskOID = (String) request.getParameter("VirtualDiskOID");
        strLength = (String) request.getParameter("Length");
        strLayout = (String) request.getParameter("Layout");
        strIDList = (String) request.getParameter("IDList");

        /*
         * CHECK here if we have to make this call or not. This call has to be
         * made only if we have selected disks. else it may cause exception.
         * Also check the XSL file that it is in coordination with this
         */
        if (strIDList != null && (!strIDList.equals("null"))) { // get XML data
            // command description using the passThru command
            String[] argv = new String[4];
            // omacmd = sendPassThruCmdToDCSIF
            argv[0] = "omacmd=sendPassThruCmdToDCSIF";
            // NumberDCSIFArgs
            argv[1] = "NumDCSIFArgs=2";
            argv[2] = "param0=get";
            // IDList is passed unchanged as the second pass-through argument, matching
            // NumDCSIFArgs=2.
            argv[3] = "param1=" + strIDList;
            // add user, userdomain, ssaddress to argv[]
            argv = new OMSMUtils().AddInfoToargv(request, argv);

            errorString += (sendCmdToDA("ssda", argv));

        } // if
        // get VirtualDisk
        // omacmd = getVirtualDisk
        String[] argv = new String[2];
        argv[0] = "omacmd=getVirtualDisk";
        // VirtualDiskOID
        argv[1] = "VirtualDiskOID=" + strVirtualDiskOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        errorString += (sendCmdToDA("ssda", argv));

        // get ArrayDisks
        // omacmd = getArrayDisksForVirtualDisk
        argv = new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        // VirtualDiskOID
        argv[1] = "VirtualDiskOID=" + strVirtualDiskOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        errorString += (sendCmdToDA("ssda", argv));

        // A missing parameter is written as the text "null" inside its element, because toXmlText
        // goes through String.valueOf.
        String strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";
        String strControllerNameXML = "<ControllerName>" + toXmlText(strControllerName)
                + "</ControllerName>";
        String strVirtualDiskOIDXML = "<VirtualDiskOID>" + toXmlText(strVirtualDiskOID)
                + "</VirtualDiskOID>";
        String strLengthXML = "<Length>" + toXmlText(strLength) + "</Length>";
        String strLayoutXML = "<Layout>" + toXmlText(strLayout) + "</Layout>";
        String strIDListXML = "<IDList>" + toXmlText(strIDList) + "</IDList>";

        // The ssda responses come first and the request elements follow in a fixed order.
        errorString = errorString + strControllerOIDXML + strControllerNameXML
                + strVirtualDiskOIDXML + strLengthXML + strLayoutXML
                + strIDListXML;
        _logger.write(9, "OMSM: " + this.getClass().getName()
            + ": Finished.");
        return errorString;
    }

    /**
     * Replaces <, >, &, " and ' with their XML entities. A null value becomes the text "null".
     */
    private static String toXmlText(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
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
