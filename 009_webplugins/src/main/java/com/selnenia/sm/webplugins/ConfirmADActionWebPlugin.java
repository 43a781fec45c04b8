/*
 * Builds the XML for a confirmation page about an action on one array disk. The disk details
 * returned by a getArrayDisk command come first, followed by the request parameters as escaped XML
 * elements. Which elements are emitted depends on VDMemberPage: when it equals "true", the virtual
 * disk fields and RaidLayout are emitted in place of the channel and enclosure fields. A link to
 * the previous page is appended last when one can be built.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin {
    public ConfirmADActionWebPlugin() {
        this.xslDocument = "adcnfirm.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "adprin";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sChannelOID = request.getParameter("ChannelOID");
        String sEnclosureOID = request.getParameter("EnclosureOID");
        String sADiskOID = request.getParameter("ADiskOID");
        String sAction = request.getParameter("Action");
        String sADiskName = request.getParameter("ADiskName");
        String sVDiskOID = request.getParameter("VirtualDiskOID");
        String sVDiskName = request.getParameter("VirtualDiskName");
        String sVDMemberPage = request.getParameter("VDMemberPage");
        String sRaidLayout = request.getParameter("RaidLayout");
        
        // This element alone starts with a space, so the output has a space between the preceding
        // element and this tag.
        String sControllerNameXML = " <ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sChannelOIDXML = "<ChannelOID>" + escapeXml(sChannelOID) + "</ChannelOID>";
        String sEnclosureOIDXML = "<EnclosureOID>" + escapeXml(sEnclosureOID) + "</EnclosureOID>";
        String sADiskOIDXML = "<ADiskOID>" + escapeXml(sADiskOID) + "</ADiskOID>";
        String sActionXML = "<Action>" + escapeXml(sAction) + "</Action>";
        String sADiskNameXML = "<ADiskName>" + escapeXml(sADiskName) + "</ADiskName>";
        String sVirtualDiskOIDXML = "<VirtualDiskOID>" + escapeXml(sVDiskOID) + "</VirtualDiskOID>";
        String sVirtualDiskNameXML = "<VirtualDiskName>" + escapeXml(sVDiskName) + "</VirtualDiskName>";
        String sVDMemberPageXML = "<VDMemberPage>" + escapeXml(sVDMemberPage) + "</VDMemberPage>";
        String sRaidLayoutXML = "<RaidLayout>" + escapeXml(sRaidLayout) + "</RaidLayout>";

        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerOID);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ADiskOID = " + sADiskOID);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "adiskName = " + sADiskName);

        sXML = "";
        String[] argv = new String[2];
        argv[0] = "omacmd=getArrayDisk";
        // The disk OID goes into the command as read; a missing parameter produces the text
        // ArrayDiskOID=null through string concatenation.
        argv[1] = "ArrayDiskOID=" + sADiskOID;
        OMSMUtils oU = new OMSMUtils();
        // The array returned by AddInfoToargv replaces the two-element one and is what gets sent,
        // so later code must not assume it still has two entries.
        argv = oU.AddInfoToargv(request, argv);
        // The command output comes first and the echoed elements are appended after it; no
        // enclosing root element is added here.
        sXML = (new StringBuilder()).append(sXML).append(sendCmdToDA("ssda", argv)).toString();
        // Only the exact string "true" selects the virtual disk layout; null, "TRUE" or any other
        // value falls to the channel and enclosure layout. For example, VDMemberPage=true emits
        // ControllerOID, ControllerName, VirtualDiskOID, VirtualDiskName, VDMemberPage, ADiskOID,
        // Action, ADiskName and RaidLayout.
        if(sVDMemberPage != null && sVDMemberPage.equals("true"))
            sXML = sXML + sControllerOIDXML + sControllerNameXML + sVirtualDiskOIDXML + sVirtualDiskNameXML + sVDMemberPageXML + sADiskOIDXML + sActionXML + sADiskNameXML + sRaidLayoutXML;
        else
        sXML = sXML + sControllerOIDXML + sControllerNameXML + sChannelOIDXML + sEnclosureOIDXML + sADiskOIDXML + sActionXML + sADiskNameXML;
        // If building the previous-page link throws, the exception is swallowed and the XML is
        // returned without the link.
        try{
        String tempXML = OMSMUtils.CreateLinkToPreviousPage(request, "false");
        sXML = sXML + tempXML;
        }
        catch(Exception exp)
        {
        }
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "End function.");
        return sXML;
    }

    /**
     * Replaces & first so that the & in entities produced by the later replacements is not escaped
     * again; for example "<a&b>" becomes "&lt;a&amp;b&gt;". Null input returns null, which the
     * caller's concatenation turns into the text null inside the element.
     */
    private static String escapeXml(String s) {
        if (s == null) return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
