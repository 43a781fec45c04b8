/*
 * Turns the request for a physical disk's cache policy page into a flat XML fragment of tagged
 * parameter values, plus a return URL for leaving the page. getXMLStringFromWebPlugin reads each
 * request parameter, escapes it with CharConverter.xmlEscape, and wraps it in its own element. It
 * then picks the return target: the array disk information page by default, or the virtual disk
 * member page when VDMemberPage is "true". The urlEncode helper encodes every query value placed
 * in that URL.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public class SetPhysicalDiskCachePolicyPlugin extends OMSMDataAreaWebPlugin {
    /**
     * Constructor for SetPhysicalDiskCachePolicyPlugin Object
     * 
     */
    public SetPhysicalDiskCachePolicyPlugin() {
        // Stores the stylesheet file name in the inherited xslDocument field when the plugin is
        // constructed.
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
        // Parameter names are matched case-sensitively and do not all follow one casing:
        // enclosureOID, diskcachepolicymask, diskwritecache and OrigURL differ from their XML
        // element names. A missing parameter yields null.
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
        // BackToURL gets no element of its own; it appears only inside the return URL.
        String strBackToURL = request.getParameter("BackToURL");
        String strChannelOID = request.getParameter("ChannelOID");
        // create xml structure from parameter values
        String strControllerOID_Tag = "<" + "ControllerOID>" + CharConverter.xmlEscape(strControllerOID) + "</" + "ControllerOID" + ">";
        String strControllerName_Tag = "<" + "ControllerName>" + CharConverter.xmlEscape(strControllerName) + "</" + "ControllerName" + ">";
        String strAction_Tag = "<" + "Action>" + CharConverter.xmlEscape(strAction) + "</" + "Action" + ">";
        // The ADiskOID request parameter is emitted under the ArrayDiskOID element name.
        String strADiskOID_Tag = "<" + "ArrayDiskOID>" + CharConverter.xmlEscape(strADiskOID) + "</" + "ArrayDiskOID" + ">";
        String strEnclosureOID_Tag = "<" + "EnclosureOID>" + CharConverter.xmlEscape(strEnclosureOID) + "</" + "EnclosureOID" + ">";
        String strDiskCachePolicyMask_Tag = "<" + "DiskCachePolicyMask>" + CharConverter.xmlEscape(strDiskCachePolicyMask) + "</"
                + "DiskCachePolicyMask>";
        String strDiskWriteCache_Tag = "<" + "DiskWriteCache>" + CharConverter.xmlEscape(strDiskWriteCache) + "</" + "DiskWriteCache>";
        String strOrigUrl_Tag = "<" + "OrigURL>" + CharConverter.xmlEscape(strOrigUrl) + "</" + "OrigURL" + ">";
        String strVirtualDiskOID_Tag = "<" + "VirtualDiskOID>" + CharConverter.xmlEscape(strVirtualDiskOID) + "</" + "VirtualDiskOID" + ">";
        String strVirtualDiskName_Tag = "<" + "VirtualDiskName>" + CharConverter.xmlEscape(strVirtualDiskName) + "</" + "VirtualDiskName" + ">";
        String strRAIDLayout_Tag = "<" + "RaidLayout>" + CharConverter.xmlEscape(strRAIDLayout) + "</" + "RaidLayout" + ">";
        String strVDMemberPage_Tag = "<" + "VDMemberPage>" + CharConverter.xmlEscape(strVDMemberPage) + "</" + "VDMemberPage" + ">";
        String strChannelOID_Tag = "<" + "ChannelOID>" + CharConverter.xmlEscape(strChannelOID) + "</" + "ChannelOID" + ">";

        // log that the parameter values have been retrieved
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + strControllerOID
                + ", ControllerName = " + strControllerName);

        // Query separators are written as &amp; because this URL goes into the XML without passing
        // through xmlEscape. The values are URL-encoded, not XML-escaped.
        String strReturnURL = "./DataArea?plugin="
                + "com.selnenia.sm.webplugins.ADInfoWebPlugin&amp;ControllerOID="
                + urlEncode(strControllerOID) + "&amp;" + "EnclosureOID=" + urlEncode(strEnclosureOID) + "&amp;help=cnprin&amp;BackTo="
                + urlEncode(strBackToURL);

        // If in ArrayWebPlugin screen, call back to this screen
        if (null != strVDMemberPage && "true".equals(strVDMemberPage)) {
            // Only the exact string "true" selects the member page. That URL carries the virtual
            // disk identity, name and RAID layout so the caller's page can be rebuilt.
            strReturnURL = "./DataArea?plugin="
                    + "com.selnenia.sm.webplugins.ArrayWebPlugin&amp;ControllerOID="
                    + urlEncode(strControllerOID) + "&amp;" + "VirtualDiskOID=" + urlEncode(strVirtualDiskOID) + "&amp;ControllerName="
                    + urlEncode(strControllerName) + "&amp;VirtualDiskName=" + urlEncode(strVirtualDiskName) + "&amp;RaidLayout="
                    + urlEncode(strRAIDLayout)
                    + "&amp;help=adprin&amp;BackTo=" + urlEncode(strBackToURL);
        }

        // The URL is inserted raw, so its &amp; entities stay as they are rather than being
        // escaped a second time.
        String strReturnURL_Tag = "<" + "returnURL>" + strReturnURL + "</" + "returnURL" + ">";

        // create DataArea xml string to return to the main web plugin
        xmlStr = strControllerOID_Tag + strControllerName_Tag + strAction_Tag + strADiskOID_Tag
                + strDiskCachePolicyMask_Tag + strDiskWriteCache_Tag + strEnclosureOID_Tag + strOrigUrl_Tag
                + strVirtualDiskOID_Tag + strVirtualDiskName_Tag + strRAIDLayout_Tag + strVDMemberPage_Tag
                + strChannelOID_Tag + strReturnURL_Tag;

        // Elements are concatenated with no enclosing root element, and their order differs from
        // the order in which the parameters were read.
        return xmlStr;
    }

    /**
     * Form-encodes a query value as UTF-8. For example, "RAID 5" becomes "RAID+5" and "a&b"
     * becomes "a%26b". Because of String.valueOf, a null value becomes the literal text "null"
     * instead of throwing.
     */
    private static String urlEncode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
