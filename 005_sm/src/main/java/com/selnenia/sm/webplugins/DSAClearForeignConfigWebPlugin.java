package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a display-only Web Plugin.
 */
public class DSAClearForeignConfigWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging _log = OMALogging.getInstance();

	public DSAClearForeignConfigWebPlugin() {

        super();

        System.out.println("Inside constructor DSAClearForeignConfigWebPlugin");
    }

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
		String xslPath = getXSLDocPath("sm", "common", "dsaclrfg.xsl");
        return xslPath;
    }

    /**
     * Returns HTML help target
     * @param request  Servlet request from client
     * @return         String containing HTML help target
     */

	public String getHelpContextName(HttpServletRequest request) {
		return "vdcfc1";				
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
	 * Replaces the five XML special characters with entity references so a request value cannot
	 * break the element it is wrapped in; for example "a<b" becomes "a&lt;b". A null input returns
	 * null, and string concatenation then writes it as the text "null".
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
		String errorMessage = "";
		String ControllerOID = "";
		String ControllerName = "";
		String Rules = "";
		String OutputFileName = "";	
		String OrigURL = "";
		String DisplayVDConfig = "";	
		String Minosdrivesize = "";
		String Maxosdrivesize = "";
		String ClearForeignConfigEnable0 = "";
		String DSARaidModeAndDiskCheck = "";

		String ForeignAdiskFound = "";
		int ForeignDrivesCount = 0;
		
        request.getSession(false);
		String[] cmdLineArgs = new String[2];
		
		// Get the parameters passed in the request.
		ControllerOID =	 request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		Rules =	 request.getParameter("Rules");		
		DisplayVDConfig =	 request.getParameter("DisplayVDConfig");
		// An absent DisplayVDConfig defaults to "true". Below, ForeignAdiskFound and Rules default
		// to "1" and ClearForeignConfigEnable to "0". OutputFileName, OrigURL and the two size
		// parameters get no default.
		if(DisplayVDConfig == null){
			DisplayVDConfig = "true";
		}
		
		OutputFileName =	 request.getParameter("OutputFileName");
		OrigURL =	 request.getParameter("OrigURL");
		ForeignAdiskFound = request.getParameter("ForeignAdiskFound");
	    Minosdrivesize = request.getParameter("Minosdrivesize");
	    Maxosdrivesize = request.getParameter("Maxosdrivesize"); 
	    ClearForeignConfigEnable0 = request.getParameter("ClearForeignConfigEnable");
	    DSARaidModeAndDiskCheck = request.getParameter("DSARaidModeAndDiskCheck");
		
		if (ForeignAdiskFound == null) {
			_logger.write(9, "OMSM: " + this.getClass().getName() + "ForeignAdiskFound is NULL, setting it to 1");
			ForeignAdiskFound = "1";
		}
		
		if (ClearForeignConfigEnable0 == null) {
			_logger.write(9, "OMSM: " + this.getClass().getName() + "ClearForeignConfigEnable is NULL, setting it to 0");
			ClearForeignConfigEnable0 = "0";
		}
		
		if (Rules == null) {
			Rules = "1";
		}
			
	    _logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignAdiskFound = " + ForeignAdiskFound + ", Rules = " + Rules);
	    
		// Fetch Controller specifics.
		cmdLineArgs[0] = "omacmd=getController";
		cmdLineArgs[1] = "ControllerOID=" + ControllerOID;
		OMSMUtils Utils = new OMSMUtils();
		String[] argsWithInfo = Utils.AddInfoToargv(request, cmdLineArgs);
		// The controller reply goes first and the array-disk reply is appended to the same string,
		// so the ObjState scan below reads values from both replies.
		String xmlString = errorMessage + sendCmdToDA("ssda", argsWithInfo);
		
		cmdLineArgs[0] = "omacmd=getArrayDisksForController";
		cmdLineArgs[1] = "ControllerOID=" + ControllerOID;
		
		Utils = new OMSMUtils();
		argsWithInfo = Utils.AddInfoToargv(request, cmdLineArgs);
		xmlString += sendCmdToDA("ssda", argsWithInfo);

		// Count the array disks in the foreign state.
		int i = 0;
		String ObjState = "";
		// Reads ObjState values by index until the query returns null. Every value must be numeric
		// text, because Double.parseDouble throws on anything else. A state is counted only when
		// it equals the fixed value exactly.
		while ((ObjState = Utils.queryNodeNameValue(xmlString, "ObjState", i)) != null) {
		if( Double.parseDouble(ObjState) == 274877906944.0D){ 
				ForeignDrivesCount++;
		}
		i++;
		}
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignDrivesCount = " + ForeignDrivesCount + ", Rules = "+Rules);

	    // Every request value is escaped before it goes into a tag; the drive count is an int and
	    // needs no escaping.
	    String ControllerOIDTag= "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
	    String ControllerNameTag="<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
	    String RulesTag="<Rules>" + escapeXml(Rules) + "</Rules>";
	    String ForeignAdiskFoundTag = "<ForeignAdiskFound>" + escapeXml(ForeignAdiskFound) + "</ForeignAdiskFound>";
	    String DisplayVDConfigTag = "<DisplayVDConfig>" + escapeXml(DisplayVDConfig) + "</DisplayVDConfig>";
	    String OutputFileNameTag = "<OutputFileName>" + escapeXml(OutputFileName) + "</OutputFileName>";
	    String OrigURLTag = "<OrigURL>" + escapeXml(OrigURL) + "</OrigURL>";
	    String MinosdrivesizeTag = "<Minosdrivesize>" + escapeXml(Minosdrivesize) + "</Minosdrivesize>";
	    String MaxosdrivesizeTag = "<Maxosdrivesize>" + escapeXml(Maxosdrivesize) + "</Maxosdrivesize>";
	    String ForeignDrivesCountTag = "<ForeignDrivesCount>" + ForeignDrivesCount + "</ForeignDrivesCount>";
		String ClearForeignConfigEnableTag0 = "<ClearForeignConfigEnable>" + escapeXml(ClearForeignConfigEnable0) + "</ClearForeignConfigEnable>";
	    		
		xmlString += ControllerOIDTag + ControllerNameTag + ForeignAdiskFoundTag + RulesTag + DisplayVDConfigTag + OutputFileNameTag + OrigURLTag + MinosdrivesizeTag + MaxosdrivesizeTag + ForeignDrivesCountTag + ClearForeignConfigEnableTag0;
		// This element is emitted only when the parameter was sent; all the other tags above are
		// always present.
		if (DSARaidModeAndDiskCheck != null) {
			String DSARaidModeAndDiskCheckTag = "<DSARaidModeAndDiskCheck>" + escapeXml(DSARaidModeAndDiskCheck) + "</DSARaidModeAndDiskCheck>";
			xmlString += DSARaidModeAndDiskCheckTag;
		}
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ForeignAdiskFoundTag = " + ForeignAdiskFoundTag + ", RulesTag = "+RulesTag + ", ClearForeignConfigEnableTag = "+ ClearForeignConfigEnableTag0);

		return xmlString;

	}
}
