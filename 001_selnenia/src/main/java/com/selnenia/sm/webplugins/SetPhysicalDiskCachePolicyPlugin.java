package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetPhysicalDiskCachePolicyPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor for SetPhysicalDiskCachePolicyPlugin Object
     * 
     */
    public SetPhysicalDiskCachePolicyPlugin() {
        xslDocument = "setdiskcachepolicy.xsl";
    }

    /**
     * Returns Context name for help
     * 
     * @param request
     * @return The Help Context Name
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "setdiskcache";
    }

    /**
     * Get the XML string from the HTTP request
     * 
     * @param request The servlet request we're processing
     * @return an XML string from the servlet request
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String xmlStr = "";

        // get parameter values
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String strControllerOID = request.getParameter("ControllerOID");
        String strControllerName = request.getParameter("ControllerName");
        String strAction = request.getParameter("Action");
        String strADiskOID = request.getParameter("ADiskOID");
        String strEnclosureOID = request.getParameter("enclosureOID");
        String strDiskCachePolicyMask = request.getParameter("diskcachepolicymask");
        String strDiskWriteCache = request.getParameter("diskwritecache");
        String strOrigUrl = request.getParameter("OrigURL");
        String strVirtualDiskOID = request.getParameter("VirtualDiskOID");
        String strVirtualDiskName = request.getParameter("VirtualDiskName");
        String strRAIDLayout = request.getParameter("RaidLayout");
        String strVDMemberPage = request.getParameter("VDMemberPage");
        String strBackToURL = request.getParameter("BackToURL");
        String strChannelOID = request.getParameter("ChannelOID");
        // create xml structure from parameter values
        String strControllerOID_Tag = "<" + "ControllerOID>" + strControllerOID + "</" + "ControllerOID" + ">";
        String strControllerName_Tag = "<" + "ControllerName>" + strControllerName + "</" + "ControllerName" + ">";
        String strAction_Tag = "<" + "Action>" + strAction + "</" + "Action" + ">";
        String strADiskOID_Tag = "<" + "ArrayDiskOID>" + strADiskOID + "</" + "ArrayDiskOID" + ">";
        String strEnclosureOID_Tag = "<" + "EnclosureOID>" + strEnclosureOID + "</" + "EnclosureOID" + ">";
        String strDiskCachePolicyMask_Tag = "<" + "DiskCachePolicyMask>" + strDiskCachePolicyMask + "</"
                + "DiskCachePolicyMask>";
        String strDiskWriteCache_Tag = "<" + "DiskWriteCache>" + strDiskWriteCache + "</" + "DiskWriteCache>";
        String strOrigUrl_Tag = "<" + "OrigURL>" + strOrigUrl + "</" + "OrigURL" + ">";
        String strVirtualDiskOID_Tag = "<" + "VirtualDiskOID>" + strVirtualDiskOID + "</" + "VirtualDiskOID" + ">";
        String strVirtualDiskName_Tag = "<" + "VirtualDiskName>" + strVirtualDiskName + "</" + "VirtualDiskName" + ">";
        String strRAIDLayout_Tag = "<" + "RaidLayout>" + strRAIDLayout + "</" + "RaidLayout" + ">";
        String strVDMemberPage_Tag = "<" + "VDMemberPage>" + strVDMemberPage + "</" + "VDMemberPage" + ">";
        String strChannelOID_Tag = "<" + "ChannelOID>" + strChannelOID + "</" + "ChannelOID" + ">";

        // log that the parameter values have been retrieved
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID
                + ", ControllerName = " + strControllerName);

        String strReturnURL = "./DataArea?plugin="
                + "com.selnenia.sm.webplugins.ADInfoWebPlugin&amp;ControllerOID="
                + strControllerOID + "&amp;" + "EnclosureOID=" + strEnclosureOID + "&amp;help=cnprin&amp;BackTo="
                + strBackToURL;

        // If in ArrayWebPlugin screen, call back to this screen
        if (null != strVDMemberPage && "true".equals(strVDMemberPage)) {
            strReturnURL = "./DataArea?plugin="
                    + "com.selnenia.sm.webplugins.ArrayWebPlugin&amp;ControllerOID="
                    + strControllerOID + "&amp;" + "VirtualDiskOID=" + strVirtualDiskOID + "&amp;ControllerName="
                    + strControllerName + "&amp;VirtualDiskName=" + strVirtualDiskName + "&amp;RaidLayout="
                    + strRAIDLayout
                    + "&amp;help=adprin&amp;BackTo=" + strBackToURL;
        }

        String strReturnURL_Tag = "<" + "returnURL>" + strReturnURL + "</" + "returnURL" + ">";

        // create DataArea xml string to return to the main web plugin
        xmlStr = strControllerOID_Tag + strControllerName_Tag + strAction_Tag + strADiskOID_Tag
                + strDiskCachePolicyMask_Tag + strDiskWriteCache_Tag + strEnclosureOID_Tag + strOrigUrl_Tag
                + strVirtualDiskOID_Tag + strVirtualDiskName_Tag + strRAIDLayout_Tag + strVDMemberPage_Tag
                + strChannelOID_Tag + strReturnURL_Tag;

        return xmlStr;
    }
}
