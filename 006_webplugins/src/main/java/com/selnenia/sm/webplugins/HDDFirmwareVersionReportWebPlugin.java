/*
 * Builds the XML for a hard-drive firmware upgrade report page, which hddfwver.xsl turns into
 * HTML. getXMLStringFromWebPlugin reads ControllerOID and ShowTitle from the request and sends
 * getHDDFWUpgradeReport to the "ssda" data agent, limited to one controller only when an OID is
 * given. It then appends the escaped OID, a link back to the previous page and a ShowTitle
 * element. Each request value put into element text goes through escapeXml first.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class HDDFirmwareVersionReportWebPlugin extends OMSMDataAreaWebPlugin {

	public HDDFirmwareVersionReportWebPlugin(){
		super();
		xslDocument = "hddfwver.xsl";
	}
	

	
	/**
	 * Swaps the five XML markup characters for entity references, so "a<b" becomes "a&lt;b"; a
	 * null input returns null, which the string concatenation in the caller writes out as the text
	 * "null".
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Public method to supply the matching .html help id
	 */
	public String getHelpContextName(HttpServletRequest request){

		// "cntkvsor" is used only when the request has no "help" parameter; an empty "help" value
		// is returned as it is.
		String helpName = "cntkvsor";
		String helpToDisplay = request.getParameter("help");
		
		if(helpToDisplay == null)
			return helpName;
		else
			return helpToDisplay;
	}


	/* 
	 * method is used to build the xml content that will be transformed into HTML for display
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		
		String xmlstr = "";
		String cmd = "";
		String[] args;
		String controllerOID, action, LEDDesiredState, PDList, PCIs, ctrl_count, DEMagicNumber, demode;
		String controllerName, connectorName;
		controllerOID  = controllerName = action = LEDDesiredState = PDList = PCIs = ctrl_count = DEMagicNumber = demode = "";
		String showTitle = "";
		
		_logger.write(9, "OMSM: " + 
				this.getClass().getName() + ": Retrieving parameters passed into webplugin");    	
    	
		controllerOID = request.getParameter("ControllerOID");
		showTitle = request.getParameter("ShowTitle");
		String showTitleStr = "";
		String ctrlOIDStr = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + 
				": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + 
				": Action = " + action);
		
		// Runs before the empty check below, so it receives the OID exactly as the request gave
		// it, including null.
		CreateReturnLink(request, controllerOID);
				
		connectorName = "";
		// Allow Controller Flash Report without controller OID for dialog OMSA call
		String cd = "";
		System.out.println("ctrlOID = " + controllerOID);
		// A null or empty OID sends the command without a ControllerOID argument; any other value
		// is passed raw, not escaped.
		if((controllerOID == null) || (controllerOID.equals(""))) {
			cmd = "getHDDFWUpgradeReport";
			args = new String[1];
			args[0] = "omacmd=" + cmd;
		} else {
			cmd = "getHDDFWUpgradeReport";
			args = new String[2];
			args[0] = "omacmd=" + cmd;
			args[1] = "ControllerOID=" + controllerOID;
		}
			
		args = new OMSMUtils().AddInfoToargv(request, args);
		
		xmlstr += sendCmdToDA("ssda", args);
		
		xmlstr += ctrlOIDStr;

		// If the back link cannot be built, the exception is dropped and the report is returned
		// without the link.
		try {
			xmlstr += OMSMUtils.CreateLinkToPreviousPage(request,"false");
		} catch (Exception e) { }
		
		// The output order is agent reply, ControllerOID, back link, ShowTitle.
		showTitleStr="<ShowTitle>" + escapeXml(showTitle) + "</ShowTitle>";
		xmlstr += showTitleStr;

		return xmlstr;
		
	}
}
