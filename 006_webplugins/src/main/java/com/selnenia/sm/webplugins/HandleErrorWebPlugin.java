package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Renders the general error page from request parameters only. No DA command is sent.
 */
public class HandleErrorWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging _log = OMALogging.getInstance();
	public HandleErrorWebPlugin() {
		super();
	}

	/**
	 * Public method to indicate the security level required to run this web plugin.
	 * 
	 * @return an int that is one of the enumerated values of UserAuthenticator.
	 */
	public int getRequiredUserRights() { return 1; }
	
	/**
	 * Public method to supply the path to the XSL document that will transform the
	 * XML String.
	 * 
	 * @return path to the XSL document
	 */
	public String getXSLPath () {
		// The stylesheet is resolved through getXSLDocPath with application "sm" and folder
		// "common".
		return getXSLDocPath("sm", "common", "error.xsl");
	}
	
	/**
	 * Public method to supply the matching .html help id
	 */
	public String getHelpContextName(HttpServletRequest request){
		return ("trblsht");	
	}
	
	/**
	 * Public method to supply the application name that will be used to match
	 * the Category.Service mapping and identifying the correct port.
	 * 
	 * @return String with the application name (e.g., "sm")
	 */
	public String getApplicationName() {
		return "sm";
	}	
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		
		String sXML = "";
		
		String tmpErrorCode, tmpOrigURL, tmpWSManError;
		tmpErrorCode = tmpOrigURL = tmpWSManError = "";
				
		String errCode, origURL, wsmanError, controllerOID, controllerName;
		errCode = origURL = wsmanError = controllerOID = controllerName = "";
	
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		errCode = request.getParameter("ErrorCode");
		origURL = request.getParameter("OrigURL");
		// The WSManErrorCode parameter is emitted as the element WSManError.
		wsmanError = request.getParameter("WSManErrorCode");
		
		String controllerIDField = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		String controllerNameField = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		String errCodeField = "<ErrorCode>" + escapeXml(errCode) + "</ErrorCode>";
		// Escaping turns each & in the original URL's query into &amp;. The XSL parser reads it
		// back as &.
		String origURLField = "<OrigURL>" + escapeXml(origURL) + "</OrigURL>";
		String wsmanErrorField = "<WSManError>" + escapeXml(wsmanError) + "</WSManError>"; 
		
		// tmpErrorCode is always empty, so the output starts with ControllerOID. Missing
		// parameters appear as "null".
		sXML = tmpErrorCode + controllerIDField + controllerNameField + errCodeField + origURLField + wsmanErrorField;
		
		// The full XML, including the original URL, is logged at level 9.
		_log.write(9, "SXML=" + sXML);
		return sXML;
		
	}

	/**
	 * Escapes the five markup characters. A null input stays null.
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
