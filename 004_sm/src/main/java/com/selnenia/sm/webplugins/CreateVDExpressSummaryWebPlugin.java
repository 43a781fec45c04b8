/*
 * Builds the XML data for the summary step of an express virtual-disk wizard. It reads the request
 * parameters, sends one capabilities query to the "ssda" data area, and returns that reply
 * followed by an escaped echo of each parameter. The other overrides return fixed settings: rights
 * level, stylesheet path, help context name and application name.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class CreateVDExpressSummaryWebPlugin extends OMADataAreaWebPlugin {
 	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDExpressSummaryWebPlugin() {

	}
	public int getRequiredUserRights() {
		return 1;
	}
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdesum.xsl");
	}

	/*
	 * This function returns the help context name
	 */
	public String getHelpContextName(HttpServletRequest request){
		return "vdexpwz2";
	}

	public String getApplicationName() {
		return "sm";

	}
    /**
     * The result is not wrapped in one root element. It is the raw data-area reply followed by
     * eleven sibling elements. Parameters without a default below stay null: escapeXml passes null
     * through, and string concatenation prints it as the text "null". For example, a request with
     * no Length yields "Length=null" in the command and <Length>null</Length> in the XML.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String xmlPrefix = "";
		String xmlSuffix = "";
		String controllerOid = "";
		String controllerOidXml = "";
	    String controllerName = "";
	    String controllerNameXml = "";
	    String layout = "";
	    String layoutXml = "";
	    String length = "";
	    String lengthXml = "";
	    String vdName = "";
	    String vdNameXml = "";
	    String file = "";
	    String fileXml = "";
	    String rules = "";
	    String rulesXml = "";
	    String useMaxSize = "";
	    String useMaxSizeXml = "";
		String displayVdConfig = "";
		String displayVdConfigXml = "";
	    String outputFileName = "";
	    String outputFileNameXml = "";
	    String origUrl = "";
	    String origUrlXml = "";
        String cmd[] = new String[6];
        String result = "";
    	request.getSession(false);

	    ServletRequest req = request;
		controllerOid = req.getParameter("ControllerOID"); 
		controllerName = req.getParameter("ControllerName"); 
		layout = req.getParameter("Layout");
		length = req.getParameter("Length"); 
		vdName = req.getParameter("VDName");
	    file = req.getParameter("FILE"); 
	    rules = req.getParameter("Rules"); 
		displayVdConfig = req.getParameter("DisplayVDConfig");
        outputFileName = req.getParameter("OutputFileName"); 	
    	origUrl = req.getParameter("OrigURL");  
    	useMaxSize = req.getParameter("UseMaxSize");  

		// FILE, DisplayVDConfig and Rules get defaults so the command and the echoed XML carry a
		// real value instead of "null". For example, an absent Rules is sent as "Rules=0".
		if(file == null) {			// make sure the parameter is something
			file = "false";
		}
		if(displayVdConfig == null) {			// make sure the parameter is something
			displayVdConfig = "false";
		}
		if(rules == null) {			// make sure the parameter is something
			rules = "0";
		}
		
        // The command name comes first, then five key=value pairs. VDName, ControllerName,
        // DisplayVDConfig, OutputFileName, OrigURL and UseMaxSize are only echoed into the XML,
        // never sent. The array passes through OMSMUtils.AddInfoToargv before it is sent.
        cmd[0] = "omacmd=getCapsForCreateVDExpress";		
        cmd[1] = "ControllerOID="+controllerOid;		
        cmd[2] = "Length="+length;		
        cmd[3] = "Layout="+layout;		
        cmd[4] = "FILE="+file;		
        cmd[5] = "Rules="+rules;		

        result = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cmd) );
        // The data-area reply goes first, so the echoed parameters always follow it.
        xmlPrefix += result;
		
	    controllerOidXml = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";	
	    controllerNameXml = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";	
	    layoutXml = "<Layout>" + escapeXml(layout) + "</Layout>";	
	    lengthXml = "<Length>" + escapeXml(length) + "</Length>";	
	    vdNameXml = "<VDName>" + escapeXml(vdName) + "</VDName>";	
	    fileXml = "<FILE>" + escapeXml(file) + "</FILE>";	
	    rulesXml = "<Rules>" + escapeXml(rules) + "</Rules>";	
	    displayVdConfigXml = "<DisplayVDConfig>" + escapeXml(displayVdConfig) + "</DisplayVDConfig>";	
	    outputFileNameXml = "<OutputFileName>" + escapeXml(outputFileName) + "</OutputFileName>";
	    origUrlXml = "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";
	    useMaxSizeXml = "<UseMaxSize>" + escapeXml(useMaxSize) + "</UseMaxSize>";
		
	    // This element order is fixed. Any consumer that relies on position needs it kept.
	    xmlSuffix = controllerOidXml + controllerNameXml + layoutXml
	        + lengthXml + vdNameXml + fileXml + rulesXml + displayVdConfigXml + outputFileNameXml + origUrlXml + useMaxSizeXml;

		xmlPrefix += xmlSuffix;
		
    	return xmlPrefix;
    }

    /**
     * Replaces each of the five XML special characters with its entity reference and copies every
     * other char unchanged. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null input
     * returns null. The builder starts at the input length and grows when entities make the output
     * longer.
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
