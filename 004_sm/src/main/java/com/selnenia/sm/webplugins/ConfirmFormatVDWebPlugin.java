/*
 * Builds the XML for the formatvd.xsl page about one virtual disk. It escapes six request
 * parameters into elements and asks "ssda" for the array disks of the VDiskOID with
 * getArrayDisksForVirtualDisk. It returns the agent reply with the six elements appended.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmFormatVDWebPlugin extends OMSMDataAreaWebPlugin {
	public ConfirmFormatVDWebPlugin() {
		super.xslDocument = "formatvd.xsl";
	}

	public String getHelpContextName(HttpServletRequest req) {
		return "vdprin";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {

    String controllerOid = null;
    String controllerName = null;
    String vDiskOid = null;
    String vDiskName = null;
    String vdeviceName = null;
    String blink = null;
    String vDiskOutput;
    String xmlstring;
    String xmlcontrOid = null;
    String xmlcontrName = null;
    String xmlvDiskOid = null;
    String xmlvDiskName = null;
    String xmlvdeviceName = null;
    String xmlblink = null;

    _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
    controllerOid = req.getParameter("ControllerOID");
    controllerName = req.getParameter("ControllerName");
    vDiskOid = req.getParameter("VDiskOID");
    vDiskName = req.getParameter("VDiskName");
    vdeviceName = req.getParameter("VDeviceName");
    blink = req.getParameter("Blink");

    // escapeXml returns null for a missing parameter, which concatenation turns into the text
    // "null", e.g. "<ControllerOID>null</ControllerOID>".
    xmlcontrOid = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";
    xmlcontrName = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
    xmlvDiskOid = "<VDiskOID>" + escapeXml(vDiskOid) +"</VDiskOID>";
    xmlvDiskName = "<VDiskName>" + escapeXml(vDiskName) +"</VDiskName>";
    xmlvdeviceName = "<VDeviceName>" + escapeXml(vdeviceName) +"</VDeviceName>";
    xmlblink = "<Blink>" + escapeXml(blink) + "</Blink>";

    _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOid +
                    ", ControllerName = " + controllerName);
    _logger.write(9,"OMSM: "+this.getClass().getName()+": VDiskOID = " + vDiskOid +
                    ", VDiskName = " + vDiskName);
    // Blink is escaped and returned but not written to this log.
    _logger.write(9,"OMSM: "+this.getClass().getName()+": VDeviceName = " + vdeviceName);
  // Issue command to DA

  String[] args = {"omacmd=getArrayDisksForVirtualDisk", "VirtualDiskOID=" + vDiskOid };
  // The returned array replaces args so that whatever AddInfoToargv adds from the request goes out
  // with the command.
  args=new OMSMUtils().AddInfoToargv(req,args);
  vDiskOutput=sendCmdToDA("ssda", args);
  // Agent output first, then ControllerOID, ControllerName, VDiskOID, VDiskName, VDeviceName and
  // Blink in that order.
  xmlstring = vDiskOutput + xmlcontrOid + xmlcontrName + xmlvDiskOid + xmlvDiskName+ xmlvdeviceName + xmlblink;
  _logger.write(9,"OMSM: "+this.getClass().getName()+": getArrayDisksForVirtualDisk() executed.");
  return xmlstring;
  }

	/**
	 * Maps each of the five XML special characters to its entity in a single pass. Because output
	 * is never rescanned, "&lt;" in the input becomes "&amp;lt;" exactly once. Null input gives
	 * null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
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
