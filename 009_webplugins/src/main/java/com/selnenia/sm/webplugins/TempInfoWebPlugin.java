/*
 * Builds the XML that tempinfo.xsl renders for one enclosure's temperature probes. It sends two
 * queries to "ssda", getEnclosureTemperatureProbes and getAssocHealth for tempprobes, both keyed
 * by EnclosureOID. It joins their replies with escaped copies of the ControllerOID, Name,
 * EnclosureOID and ChannelOID request values, after first clearing the return-link stack.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class TempInfoWebPlugin extends OMADataAreaWebPlugin {
	
	private static final OMALogging	logger = OMALogging.getInstance();
	
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "tempinfo.xsl");
	}
	
	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}
	
	public String getApplicationName() {
		return "sm";
	}
	
	/**
	 * Replaces & first so that the & inside entities added by the later replacements is not
	 * escaped again; for example a<b becomes a&lt;b and not a&amp;lt;b. A null input returns null,
	 * which the caller's concatenation writes as "null".
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	public String getXMLStringFromWebPlugin( HttpServletRequest request) {
		String xml = "";
		String encXML = "";
		String ctrlXML = "";
		String ctrlOID = "";
		String enclOID = "";
		String channelOID = "";
		String name = "";
		String ctrlOIDXML = "";
		String enclOIDXML = "";
		String channelOIDXML = "";
		String nameXML = "";
		
		String[] aCmd = new String[2];
		String[] aCmd1 = new String[3];
		
		// Clear the "Return Link" stack that keeps track of the previous screens user has been on 
		OMSMUtils.ClearReturnLinksStack(request);
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Inside TempInfoWebPlugin");
		
		ctrlOID = request.getParameter("ControllerOID");
		enclOID = request.getParameter("EnclosureOID");
		channelOID = request.getParameter("ChannelOID");
		name = request.getParameter("Name");
		
		ctrlOIDXML = "<ControllerOID>" + escapeXml(ctrlOID) + "</ControllerOID>";
		enclOIDXML = "<EnclosureOID>" + escapeXml(enclOID) + "</EnclosureOID>";
		channelOIDXML = "<ChannelOID>" + escapeXml(channelOID) + "</ChannelOID>";
		nameXML = "<Name>" + escapeXml(name) + "</Name>";

		aCmd[0] = "omacmd=getEnclosureTemperatureProbes";
		aCmd[1] = "EnclosureOID=" + enclOID;		
		
        //Send the commands to DataAccess and append the request values to the output.
		aCmd = new OMSMUtils().AddInfoToargv(request, aCmd);
		encXML = sendCmdToDA("ssda",aCmd);  
		
		aCmd1[0] = "omacmd=getAssocHealth";
		aCmd1[1] = "assoc=tempprobes";
		aCmd1[2] = "ObjID=" + enclOID;		
		
		// The health query goes through AddInfoToargvNoNexusFlag, while the probe query above used
		// AddInfoToargv.
		aCmd1 = new OMSMUtils().AddInfoToargvNoNexusFlag(request, aCmd1);
		ctrlXML = sendCmdToDA("ssda",aCmd1);
		
		// The output order is the probe reply, then the health reply, then the ControllerOID,
		// Name, EnclosureOID and ChannelOID elements.
		xml = encXML + ctrlXML + ctrlOIDXML + nameXML + enclOIDXML + channelOIDXML;
		      
		      return xml;
	}
}
