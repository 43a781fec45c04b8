/*
 * Builds the XML for a virtual disk initialization confirmation page. It fetches the array disks
 * of the requested virtual disk with a getArrayDisksForVirtualDisk command. It then appends eight
 * escaped request parameters, including Action and NumBootPart, after the command output.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmInitVDWebPlugin extends OMSMDataAreaWebPlugin {

    public ConfirmInitVDWebPlugin() {
        xslDocument = "initvd.xsl";
    }

    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String sXML = "";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
        String sControllerOID = request.getParameter("ControllerOID");
        String sControllerName = request.getParameter("ControllerName");
        String sVDiskOID = request.getParameter("VDiskOID");
        String sVDiskName = request.getParameter("VDiskName");
        String sVDeviceName = request.getParameter("VDeviceName");
        String sBlink = request.getParameter("Blink");
        // Action is passed through to the page with escaping only; this code does not branch on
        // it.
        String sAction = request.getParameter("Action");
        String sNumBootPart = request.getParameter("NumBootPart");
        String sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
        String sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
        String sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
        String sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
        String sVDeviceNameXML = "<VDeviceName>" + escapeXml(sVDeviceName) + "</VDeviceName>";
        String sBlinkXML = "<Blink>" + escapeXml(sBlink) + "</Blink>";
        String sActionXML = "<Action>" + escapeXml(sAction) + "</Action>";
        String sNumBootPartXML = "<NumBootPart>" + escapeXml(sNumBootPart) + "</NumBootPart>";
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "ControllerOID = " + sControllerOID + ", ControllerName = " + sControllerName);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "VDiskOID = " + sVDiskOID + ", VDiskName = " + sVDiskName);
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "Blink = " + sBlink + " Action = " + sAction + " VDeviceName = " + sVDeviceName);
        sXML = "";
        String argv[] = new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        // The VDiskOID parameter becomes the command argument under the name VirtualDiskOID; a
        // missing parameter yields VirtualDiskOID=null.
        argv[1] = "VirtualDiskOID=" + sVDiskOID;
        OMSMUtils oU = new OMSMUtils();
        // The array returned by AddInfoToargv is the one sent, so its length may differ from two.
        argv = oU.AddInfoToargv(request, argv);
        sXML = (new StringBuilder()).append(sXML).append(sendCmdToDA("ssda", argv)).toString();
        // The elements follow the command output in this fixed order, with no enclosing root
        // element added here.
        sXML = sXML + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML + sVDiskNameXML + sVDeviceNameXML + sBlinkXML + sActionXML + sNumBootPartXML;
        _logger.write(9, "OMSM: " + getClass().getName() + ": " + "getArrayDisksForVirtualDisk() executed.");
        return sXML;
    }

    /**
     * Escapes character by character, so each input character is examined once and an & produced
     * by an entity is never escaped again; for example "a<b&c" becomes "a&lt;b&amp;c". The builder
     * is sized to the input length and grows as entities are added. Null returns null.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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
