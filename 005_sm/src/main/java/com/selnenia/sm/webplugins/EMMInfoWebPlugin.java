package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a display-only Web Plugin.
 */
public class EMMInfoWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Returns the number of user privileges required to successfully execute this Web Plugin.
     * 
     * @return The number of required rights to execute this Web Plugin. 
     */
    public int getRequiredUserRights() {
    	return 1;
    }

    
    /**
     * Returns the name of the XSL file associated with this Web Plugin.
     * 
     * @return The XSL file associated with this Web Plugin. 
     */

    public String getXSLPath() {
		String xslPath = getXSLDocPath("sm", "common", "emminfo.xsl");
        return xslPath;
    }

	/**
	 * Returns HTML help target
	 * @param request  Servlet request from client
	 * @return         String containing HTML help target
	 */
		
	public String getHelpContextName(HttpServletRequest request) {
		return "emmprin";				
	}

    /**
     * Returns the name of the application that this functions is part of.
     * 
     * @return App name where this Web plugin belongs, e.g. "sm".
     */
    public String getApplicationName() {
        return "sm";
    }

	/**
	 * Escapes the five XML special characters; for example "x>y" becomes "x&gt;y". Null is
	 * returned as null, which concatenation writes as "null".
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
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

    /**
     * Returns an XML doc in a string.
     * 
     * @param request   Servlet request from the client
     * @return          String representation of an XML document without a header or footer
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String xmlString = "";
		String ControllerOID = "";
		String EnclosureOID = "";
		String Name = "";
	    	       
		String[] cmdLineArgs;


		// Get the parameters needed to query the DA for the ENC information
		ControllerOID = request.getParameter("ControllerOID");
		EnclosureOID = request.getParameter("EnclosureOID");
		
		Name = request.getParameter("Name");

		// The escaped tags are appended only after both DA replies.
		String ControllerOIDTag= "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String EnclosureOIDTag= "<EnclosureOID>" + escapeXml(EnclosureOID) + "</EnclosureOID>";
		String NameTag="<Name>" + escapeXml(Name) + "</Name>";		

		// Get the EMMs of the enclosure.
		cmdLineArgs = new String[2];
		// Lists the EMMs of the enclosure given in the request.
		cmdLineArgs[0] = "omacmd=getEnclosureEMMs";
		cmdLineArgs[1] = "EnclosureOID=" + EnclosureOID;

		OMSMUtils Utils = new OMSMUtils();
		cmdLineArgs = Utils.AddInfoToargv(request, cmdLineArgs);

		xmlString += sendCmdToDA("ssda", cmdLineArgs);
		
		// Get the specific information requested by the user.

		cmdLineArgs = new String[3];
		cmdLineArgs[0] = "omacmd=getAssocHealth";
		cmdLineArgs[1] = "assoc=emms";
		cmdLineArgs[2] = "ObjID=" + EnclosureOID;
		Utils = new OMSMUtils();
		// Unlike the EMM list call above, this health query is passed through
		// AddInfoToargvNoNexusFlag. The enclosure OID is sent as ObjID together with assoc=emms.
		cmdLineArgs = Utils.AddInfoToargvNoNexusFlag(request, cmdLineArgs);
		xmlString += sendCmdToDA("ssda", cmdLineArgs);

		xmlString +=  ControllerOIDTag + NameTag + EnclosureOIDTag;
		
		return xmlString;
		
    }
	
}
