/*
 * Produces the XML for one controller's firmware and driver information page. It empties the
 * return-links stack, fetches the controller from the "ssda" data agent, and appends the escaped
 * controller OID and name from the request. The stylesheet from getXSLPath renders the result.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin {
	private static final OMALogging firmwareDriverLog = OMALogging.getInstance();

	public FirmwareDriverInfoWebPlugin() {
		firmwareDriverLog.write(9, "Inside constructor FirmwareDriverInfoWebPlugin");
	}

	@Override
	public int getRequiredUserRights() {
		return (1);
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "fwdriver.xsl");
	}
	
	  public String getHelpContextName(HttpServletRequest request)
	  {
		  return ("Contrl");
	  }

	  public String getApplicationName()
	  {
		  return("sm");
	  }

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		    String strResult = "";
		    String arrXML = "";

		    _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		    String controllerOID = request.getParameter("ControllerOID");
		    String controllerName = request.getParameter("ControllerName");

		    String controllerOIDTag = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		    String controllerNameTag = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";

		    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		    // The return-links stack kept for the request is emptied before the controller is
		    // fetched.
		    OMSMUtils.ClearReturnLinksStack(request);

		    // Get the controller XML
		    String[] argv = new String[2];
		    argv[0] = "omacmd=getController";
		    argv[1] = "ControllerOID=" + controllerOID;
		    // The returned array replaces argv, so the command carries whatever AddInfoToargv adds
		    // from the request.
		    argv = new OMSMUtils().AddInfoToargv(request,argv);
		    arrXML = sendCmdToDA("ssda", argv);
		    
		    // This is a plain assignment: the agent reply comes first and the two echoed tags
		    // follow, and a missing parameter shows as the text "null".
		    strResult = arrXML + controllerOIDTag + controllerNameTag;
		    _logger.write(9, "OMSM: " + this.getClass().getName() + ": getController() executed. Checking for error status.");
		    
		    return (strResult);
		  }

	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// Ampersands are replaced first so the entities added afterwards stay intact; "x>y"
		// becomes "x&gt;y" rather than "x&amp;gt;y".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
