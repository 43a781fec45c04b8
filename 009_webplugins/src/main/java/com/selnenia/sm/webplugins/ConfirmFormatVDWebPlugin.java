/*
 * Builds the XML for a virtual disk format confirmation page: the output of a
 * getArrayDisksForVirtualDisk command for the requested disk, followed by six escaped request
 * parameters describing the controller and the virtual disk.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmFormatVDWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmFormatVDWebPlugin() {
        xslDocument = "formatvd.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "vdprin";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sVDiskOID = request.getParameter("VDiskOID");
        String sVDiskName = request.getParameter("VDiskName");
        String sVDeviceName = request.getParameter("VDeviceName");
        // Blink is only echoed into the XML; it plays no part in the command.
        String sBlink = request.getParameter("Blink");
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        String sVDeviceNameXML = "<VDeviceName>" + escapeXml(sVDeviceName) + "</VDeviceName>";
        String sBlinkXML = "<Blink>" + escapeXml(sBlink) + "</Blink>";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "VDeviceName = " + sVDeviceName);
        String argv[] = new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        // The VDiskOID parameter is the command argument as read; a missing parameter yields
        // VirtualDiskOID=null.
        argv[1] = "VirtualDiskOID=" + sVDiskOID;
        OMSMUtils oU = new OMSMUtils();
        // The array returned here replaces argv and is what sendCmdToDA receives.
        argv = oU.AddInfoToargv(request, argv);
        // The command output starts the result directly, and the parameter elements follow it
        // without an enclosing root element.
        sXML = sendCmdToDA("ssda", argv);
        sXML = sXML + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML + sVDiskNameXML + sVDeviceNameXML + sBlinkXML;
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "getArrayDisksForVirtualDisk() executed.");
        return sXML;
    }

    /**
     * Null stays null, so a missing parameter appears as the text null inside its element. & goes
     * first, so an input "&lt;" becomes "&amp;lt;" while the entities produced afterwards stay
     * intact.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
