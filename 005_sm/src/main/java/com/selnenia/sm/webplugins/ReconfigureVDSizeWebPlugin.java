package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * The ReconfigureVDSizeWebPlugin provides a method to allow the user to choose
 * between various levels to re-configure the selected VD to.
 */
public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin {
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Constructor.
     */
    public ReconfigureVDSizeWebPlugin() {
        super();
        xslDocument = "recfgsz.xsl";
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
        return "vdtkrcn2";
    }

    /**
     * Returns the XML text that will be the input for the XSL stylesheet.
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // Builds the page input from three ssda responses followed by the request values as
        // escaped XML elements. Despite its name, errorString collects that response XML.
        String errorString = "";
        String strControllerOID = "";
        String strControllerName = "";
        String strVirtualDiskOID = "";
        String strIDList = "";
        String strRules = "";
        String strVDeviceName = "";
        String strVDiskName = "";
        String strObjectType = "";
        String strPhysDiskIDList = "";

        strControllerOID = (String) request.getParameter("ControllerOID");
        strControllerName = (String) request.getParameter("ControllerName");
        strVirtualDiskOID = (String) request.getParameter("VirtualDiskOID");
        strIDList = (String) request.getParameter("IDList");
        strRules = (String) request.getParameter("Rules");
        strVDeviceName = (String) request.getParameter("VDeviceName");
        strVDiskName = (String) request.getParameter("VDiskName");


        // These elements are built from the request values before the Nexus lookup below. IDList
        // in the output therefore keeps the IDs as received, even when strIDList is later
        // replaced.
        String strControllerOIDXML = "<ControllerOID>" + toXmlText(strControllerOID)
                + "</ControllerOID>";
        String strControllerNameXML = "<ControllerName>" + toXmlText(strControllerName)
                + "</ControllerName>";
        String strVirtualDiskOIDXML = "<VirtualDiskOID>" + toXmlText(strVirtualDiskOID)
                + "</VirtualDiskOID>";
        String strIDListXML = "<IDList>" + toXmlText(strIDList) + "</IDList>";
        // Get the nexus id list when running on a platform with Nexus.
        if (new OMSMUtils().UseNexus() == "true" && strIDList != null) {
            String strNexuses = "";
            String strIDList1 = "";
            String strNIDList = "";
            String strDummy = "";
            String[] argv = new String[3];

            // IDs arrive colon-separated. One getArrayDisk call is made per ID to read its Nexus
            // value.
            StringTokenizer st = new StringTokenizer(strIDList, ":");

            int i_Tokens;
            i_Tokens = st.countTokens();

            for (int i = 0; i < i_Tokens; i++) {
                strIDList1 = st.nextToken();
                // omacmd = getArrayDisk
                argv[0] = "omacmd=getArrayDisk";
                // ControllerOID
                argv[1] = "ControllerOID=" + strControllerOID;
                // ArrayDiskOID
                argv[2] = "ArrayDiskOID=" + strIDList1;
                strDummy = (this.sendCmdToDA("ssda", argv));

                // strDummy will have the response XML. Parse this to extract
                // NID
                if (i == 0) {
                    strNIDList = new OMSMUtils().queryNodeNameValue(strDummy,
                        "Nexus", 0);
                }

                else {
                    strNexuses = strNIDList + ":";
                    strNIDList = strNexuses
                        + new OMSMUtils().queryNodeNameValue(strDummy,
                            "Nexus", 0);
                }

            }
            // From here on strIDList holds the Nexus list, and that list is what
            // getCapsForReconfigure receives. An empty IDList has no tokens, so strIDList becomes
            // the empty string.
            strIDList = strNIDList;

            _logger.write(9, "SRIKOMSM: " + this.getClass().getName()
                + "NIDList = " + strIDList);
        } // if

        String[] argv = new String[5];
        // omacmd = getCapsForReconfigure
        argv[0] = "omacmd=getCapsForReconfigure";
        // ControllerOID
        argv[1] = "ControllerOID=" + strControllerOID;
        // VirtualDiskOID
        argv[2] = "VirtualDiskOID=" + strVirtualDiskOID;
        // Rules
        argv[3] = "Rules=" + strRules;
        // IDList
        argv[4] = "IDList=" + strIDList;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        // Each response is appended as-is, in call order: capabilities, then virtual disk, then
        // controller.
        errorString += (sendCmdToDA("ssda", argv));

        // get total capacity of VD
        // omacmd = getVirtualDisk
        argv = new String[2];
        argv[0] = "omacmd=getVirtualDisk";
        // VirtualDiskOID
        argv[1] = "VirtualDiskOID=" + strVirtualDiskOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);

        errorString += (sendCmdToDA("ssda", argv));

        // get Controller attributes
        // omacmd = getController
        argv = new String[2];
        argv[0] = "omacmd=getController";
        // ControllerOID
        argv[1] = "ControllerOID=" + strControllerOID;
        // add user, userdomain, ssaddress to argv[]
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        errorString += (sendCmdToDA("ssda", argv));

        // set selected rule
        strRules = "<Rules>" + toXmlText(strRules) + "</Rules>";
        strVDiskName = "<VDiskName>" + toXmlText(strVDiskName) + "</VDiskName>";
        strVDeviceName = "<VDeviceName>" + toXmlText(strVDeviceName) + "</VDeviceName>";

        // set the physical disk OID list
        String strPhysDiskOIDXML = strIDListXML;

        // Response XML comes first, followed by the request elements. The physical disk list is
        // carried in the IDList element.
        return (errorString + strControllerOIDXML + strControllerNameXML
                + strPhysDiskOIDXML + strVirtualDiskOIDXML + strRules
                + strVDiskName + strVDeviceName);

    }

    /**
     * Escapes the five XML special characters so that a request value cannot open or close an
     * element. For example, "a<b & c" becomes "a&lt;b &amp; c". A null value becomes the text
     * "null" through String.valueOf.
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

} // class ReconfigureVDSizeWebPlugin
