/*
 * Builds the XML for the initvd.xsl page about one virtual disk. It escapes seven request
 * parameters, including Action, into elements. It then sends getArrayDisksForVirtualDisk for the
 * VDiskOID to "ssda" and returns the reply followed by the elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmInitVDWebPlugin extends OMSMDataAreaWebPlugin {
	public ConfirmInitVDWebPlugin() {
		super.xslDocument = "initvd.xsl";
	}

	public String getHelpContextName(HttpServletRequest req) {
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {

 String controllerOid = null;
 String controllerName = null;
 String vDiskOid = null;
 String vDiskName = null;
 String vdeviceName = null;
 String blink = null;
 String action = null;
 String vDiskOutput;
 String xmlstring;
 String xmlcontrOid = null;
 String xmlcontrName = null;
 String xmlvDiskOid = null;
 String xmlvDiskName = null;
 String xmlvdeviceName = null;
 String xmlblink = null;
 String xmlaction = null;

 _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
  controllerOid = req.getParameter("ControllerOID");
  controllerName = req.getParameter("ControllerName");
  vDiskOid = req.getParameter("VDiskOID");
  vDiskName = req.getParameter("VDiskName");
  vdeviceName = req.getParameter("VDeviceName");
  blink = req.getParameter("Blink");
  action = req.getParameter("Action");

  // A null parameter stays null after xmlEscape and is written as the text "null", e.g.
  // "<Action>null</Action>".
  xmlcontrOid = "<ControllerOID>" + xmlEscape(controllerOid) + "</ControllerOID>";
  xmlcontrName = "<ControllerName>" + xmlEscape(controllerName) + "</ControllerName>";
  xmlvDiskOid = "<VDiskOID>" + xmlEscape(vDiskOid) +	"</VDiskOID>";
  xmlvDiskName = "<VDiskName>" + xmlEscape(vDiskName) +"</VDiskName>";
  xmlvdeviceName = "<VDeviceName>" + xmlEscape(vdeviceName) +"</VDeviceName>";
  xmlblink = "<Blink>" + xmlEscape(blink) + "</Blink>";
  xmlaction = "<Action>" + xmlEscape(action) + "</Action>";

  _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controllerOid +
                  ", ControllerName = " + controllerName);
  _logger.write(9,"OMSM: "+this.getClass().getName()+": VDiskOID = " + vDiskOid +
                  ", VDiskName = " + vDiskName);
  _logger.write(9,"OMSM: "+this.getClass().getName()+": Blink = " + blink + " Action = " + action + " VDeviceName = " + vdeviceName);
  vDiskOutput="";

  // Issue command to DA
  String[] args = {"omacmd=getArrayDisksForVirtualDisk", "VirtualDiskOID=" + vDiskOid };
  // AddInfoToargv's result replaces args, so its additions from the request are part of the
  // command sent to "ssda".
  args=new OMSMUtils().AddInfoToargv(req,args);
  vDiskOutput=vDiskOutput+sendCmdToDA("ssda", args);
  // The reply leads, and Action is the last element appended after Blink.
  xmlstring=vDiskOutput+xmlcontrOid+xmlcontrName+xmlvDiskOid+xmlvDiskName+xmlvdeviceName+xmlblink+xmlaction;
  _logger.write(9,"OMSM: "+this.getClass().getName()+": getArrayDisksForVirtualDisk() executed.");
  return xmlstring;
  }

	/**
	 * Replacing "&" before the other four characters keeps the entities added by later replaces
	 * from being escaped a second time. "a<b" becomes "a&lt;b", not "a&amp;lt;b". Null returns
	 * null.
	 */
	private static String xmlEscape(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
