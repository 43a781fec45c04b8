package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Page listing an enclosure's temperature probes together with their combined health.
 */
public class TempInfoWebPlugin extends OMADataAreaWebPlugin {
	
   private final static OMALogging _log = OMALogging.getInstance();

	/**
	 * This method returns the required user rights to access this Web Plugin
	 *
	 * @return required user rights
	 */
	public int getRequiredUserRights() {
		return 1;
	}

	/**
	 * This method returns the xsl file path to be used by the Web Plugin
	 *
	 * @return xsl path
	 */
	public String getXSLPath() {
		return this.getXSLDocPath("sm", "common", "tempinfo.xsl");
	}
	
    /**
     * Returns the help page name for this plugin.
     * 
     * @param request
     *            - HTTP request.
     * 
     * @return The name of the help page for this plugin.
     */
    public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }
    
    /**
     * Returns the application name for this plugin.
     * 
     * @return - Application name.
     */
    public String getApplicationName() {
        return "sm";
    }

	/**
	 * @see OMADataAreaWebPlugin#getXMLStringFromWebPlugin(HttpServletRequest)
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
		{
			String xml = "", assoc = "";
			String cmdReply = "", name = "", controllerOID = "";
			String enclosureOID = "", channelOID = "";
			String xmlCtrlOID = "", xmlName = "", xmlEncOID = "", xmlChanOID = "";
			String[] argv = null;

			OMSMUtils.ClearReturnLinksStack(request);	//Clear the return links

			_logger.write (9,
			    "OMSM: " + this.getClass ().getName () + ": Inside TempInfoWebPlugin");
			controllerOID = request.getParameter ("ControllerOID");
			enclosureOID = request.getParameter ("EnclosureOID");
			channelOID = request.getParameter ("ChannelOID");
			name = request.getParameter ("Name");
			// Request values are echoed into the XML, so they are escaped first. A null value
			// stays null and is concatenated as the text "null".
			xmlCtrlOID = "<ControllerOID>" + escapeXml (controllerOID) + "</ControllerOID>";
			xmlEncOID = "<EnclosureOID>" + escapeXml (enclosureOID) + "</EnclosureOID>";
			xmlChanOID = "<ChannelOID>" + escapeXml (channelOID) + "</ChannelOID>";
			xmlName = "<Name>" + escapeXml (name) + "</Name>";

			argv = new String [2];
			argv[0] = "omacmd=getEnclosureTemperatureProbes";
			argv[1] = "EnclosureOID=" + enclosureOID;

			OMSMUtils omsmu = new OMSMUtils ();
			argv = omsmu.AddInfoToargv (request, argv);

			cmdReply = sendCmdToDA ("ssda", argv);
			xml = xml + cmdReply;

			assoc = "assoc=tempprobes";
			
			argv = new String [3];
			argv [0] = "omacmd=getAssocHealth";
			argv [1] = assoc;
			argv [2] = "ObjID=" + enclosureOID;

			// The health query uses the NoNexusFlag variant of the argv helper, unlike the probe
			// list query above.
			argv = omsmu.AddInfoToargvNoNexusFlag (request, argv);

			cmdReply = sendCmdToDA ("ssda", argv);
			// Output order is the probe list, then the health reply, then the four echoed request
			// values.
			xml = xml + cmdReply + xmlCtrlOID + xmlName + xmlEncOID + xmlChanOID;

			return xml;
		}

	/**
	 * Replaces the five XML special characters, so a<b&c becomes a&lt;b&amp;c. Null input returns
	 * null.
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
