/*
 * Builds the XML data for a disk size selection page, either by replaying XML saved in the HTTP
 * session or by building it fresh from request parameters. The fresh path derives a create-command
 * code from the Rules and Layout parameters. It can resolve the controller ID through a
 * getController command. When an ID list is present, it sends three pass-through commands to the
 * "ssda" data area and wraps each reply in its own element. It then appends every request value as
 * an XML-escaped element and saves the page XML in the session, so a later request with
 * UseCachedXMLData=true can return it without contacting the device layer.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Data area plugin for the "sm" application whose XML is rendered through the cvdsize.xsl
 * stylesheet in the "common" folder.
 */
public class CreateVDAdvancedSizeSelectionWebPlugin extends OMADataAreaWebPlugin {
 	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDAdvancedSizeSelectionWebPlugin() {
		System.out.println("Inside CONSTRUCTOR CreateVDAdvancedSizeSelectionWebPlugin");

	}
	/**
	 * Reports a fixed user-rights level of 1 to the base plugin.
	 */
	public int getRequiredUserRights() {
		return 1;
	}
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdsize.xsl");
	}

	/*
	 * This function returns the help context name
	 */
	public String getHelpContextName(HttpServletRequest request){
		// Key of the help topic shown for this page, the same for every request.
		return "vdadvwz3";
	}

	public String getApplicationName() {
		return "sm";

	}
    /**
     * Returns either the cached page XML or freshly built XML, and writes the fresh result back to
     * the session for later replay.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String xmlPrefix = "";
		String xmlSuffix = "";
		String createVdCmd = "";
		String controllerOid = "";
		String controllerOidXml = "";
	    String controllerName = "";
	    String controllerNameXml = "";
	    String rules = "";
	    String rulesXml = "";
	    String useMaxSize = "";
	    String useMaxSizeXml = "";
		String displayVdConfig = "";
		String displayVdConfigXml = "";
	    String outputFileName = "";
	    String outputFileNameXml = "";
	    String layout = "";
	    String layoutXml = "";
	    String idList = "";
	    String idListXml = "";
	    String diskProtocol = "";
	    String diskProtocolXml = "";
	    String spanLength = "";
	    String spanLengthXml = "";
	    String vdName = "";
	    String vdNameXml = "";
	    String length = "";
	    String lengthXml = "";
	    String stripeSize = "";
	    String stripeSizeXml = "";
	    String readPolicy = "";
	    String readPolicyXml = "";
	    String writePolicy = "";
	    String writePolicyXml = "";
	    String cachePolicy = "";
	    String cachePolicyXml = "";
	    String origUrl = "";
	    String origUrlXml = "";
    	String userSelectedInputs = "";
        String userSelectedAdiskArrayNumList = "";
        String userSelectedAdiskArrayNumListXml = "";
        String userSelectedAdiskContiguousFreeSpaceList = "";
        String userSelectedAdiskContiguousFreeSpaceListXml = "";
    	// Passing false means no new session is created, and the code below calls methods on it,
    	// so a session must already exist from earlier pages.
    	HttpSession session = request.getSession(false);
    	String useCachedXmlData = "";
    	
		// Session key under which the full page XML is stored and read back.
		final String CURRENT_VD_PAGE = "KEY_NAME_SIZE_SELECTION_PAGE";
		final String ADV_INPUT_SIZE = "KEY_ADV_INPUT_SIZE";
		

    	useCachedXmlData = request.getParameter("UseCachedXMLData");

    	// Only the exact value "true" takes the cached path; any other value, or no parameter,
    	// rebuilds the XML and sends commands again.
    	if(useCachedXmlData != null){
    		if(useCachedXmlData.equals("true")){
    			xmlPrefix = "" + session.getValue(CURRENT_VD_PAGE);
    			xmlSuffix = "<UserSelectedInputs>" + session.getValue(ADV_INPUT_SIZE) + "</UserSelectedInputs>";
        		xmlPrefix += xmlSuffix;
        		return xmlPrefix;    			
    		}
    	}
    	
		controllerOid = request.getParameter("ControllerOID"); 
		controllerName = request.getParameter("ControllerName"); 
		rules = request.getParameter("Rules");
		displayVdConfig = request.getParameter("DisplayVDConfig");
        outputFileName = request.getParameter("OutputFileName");
        layout = request.getParameter("Layout"); 	
        idList = request.getParameter("IDList"); 	
        diskProtocol = request.getParameter("DiskProtocol");  
        spanLength = request.getParameter("SpanLength");  
        vdName = request.getParameter("VDName"); 				
        length = request.getParameter("Length");  
        stripeSize = request.getParameter("StripeSize");  
        readPolicy = request.getParameter("ReadPolicy");  
        writePolicy = request.getParameter("WritePolicy");  
        cachePolicy = request.getParameter("CachePolicy");  

    	origUrl = request.getParameter("OrigURL");  
        userSelectedAdiskArrayNumList = request.getParameter("UserSelectedAdiskArrayNumList");  
        userSelectedAdiskContiguousFreeSpaceList = request.getParameter("UserSelectedAdiskContiguousFreeSpaceList");  

		if(displayVdConfig == null) {			// make sure the parameter is something
			displayVdConfig = "false";
		}
        // pick the create command type from the rules and the layout
        if((rules != null) && (!rules.equals("0"))) {	// make sure that rules is correct for the layout
            if(rules.equals("1")) {
	    		if((layout.equals("512")) || (layout.equals("2048")) || (layout.equals("4096"))) {
                    createVdCmd = "3";
                }
	    		else {
                    createVdCmd = "1";
                }
            } else {
	    		// Any Rules value other than "0" or "1" is reset to "0", and this reset value is
	    		// the one written to the Rules element.
	    		rules = "0";
	    		if((layout.equals("512")) || (layout.equals("2048")) || (layout.equals("4096"))) {
                    createVdCmd = "2";
                } else {
                    createVdCmd = "0";
                }
	    	}			
		} else {
	    	if((layout.equals("512")) || (layout.equals("2048")) || (layout.equals("4096"))) {
                createVdCmd = "2";
            } else {
                createVdCmd = "0";
            }
	    }

        // Built before the optional lookup below, so this element keeps the OID from the request
        // even if controllerOid is replaced.
        controllerOidXml = "<ControllerOID>" + CharConverter.xmlEscape(controllerOid) + "</ControllerOID>";
        
        OMSMUtils omsmUtils = new OMSMUtils();
        String cmd[];
		// Replaces controllerOid with the first ObjID value in the getController reply, so the
		// pass-through commands below address the controller by that ID.
		if (omsmUtils.UseNexus() == "true") {		// get the controller id from Nexus
	        cmd = new String[2];
			cmd[0] = "omacmd=getController";		
	        cmd[1] = "ControllerOID="+controllerOid;		
            String controllerResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cmd) );
            controllerOid = new OMSMUtils().queryNodeNameValue(controllerResult, "ObjID", 0);
		 }
		
        int numDisksToSelect = 0;
    	// IDList holds colon-separated disk IDs, and its token count becomes MinDrives: "0:1:2"
    	// gives 3. When IDList is absent, no device commands are sent and the ExpressResults,
    	// Controllers and ArrayDisks elements are left out.
    	if (idList != null) {
    	    StringTokenizer st2 = new StringTokenizer(idList, ":");
    	    numDisksToSelect = st2.countTokens();		
			cmd = new String[17];
			cmd[0] = "omacmd=sendPassThruCmdToDCSIF";		
			// Must match the number of paramN entries: param0 through param14 is 15, which with
			// the two leading entries makes the array length 17.
			cmd[1] = "NumDCSIFArgs=15";		
			cmd[2] = "param0=getcaps";	// 0		
			cmd[3] = "param1=make";	// 1		
			cmd[4] = "param2=vdisk";	// 2		
			cmd[5] = "param3=ObjID";	// 3		
			cmd[6] = "param4=" + controllerOid;	// 4		
			cmd[7] = "param5=Layout";	// 5		
			cmd[8] = "param6=" + layout;	// 6		
			cmd[9] = "param7=IDList";	// 7		
			cmd[10] = "param8=" + idList;	// 8		
			cmd[11] = "param9=Rules";	// 9	
			// The Rules argument carries the derived command code, not the Rules request value.
			cmd[12] = "param10=" + createVdCmd;	// 10	
			cmd[13] = "param11=SpanLength";	// 11		
			cmd[14] = "param12=" + spanLength;	// 12		
			cmd[15] = "param13=MinDrives";	// 13		
			cmd[16] = "param14=" + numDisksToSelect;			// 14	
		
			String DCSIFXML = sendCmdToDA("ssda", cmd);
			xmlPrefix += "<ExpressResults>";
			xmlPrefix += DCSIFXML;
			xmlPrefix += "</ExpressResults>";				
			
			// Second command reads the controller itself, using the ID that may have been replaced
			// by the lookup above.
			cmd = new String[4];
			cmd[0] = "omacmd=sendPassThruCmdToDCSIF";		
			cmd[1] = "NumDCSIFArgs=2";		
			cmd[2] = "param0=get";		
			cmd[3] = "param1=" + controllerOid;		
			DCSIFXML = sendCmdToDA("ssda", cmd);
			xmlPrefix += "<Controllers>";
			xmlPrefix += DCSIFXML;
			xmlPrefix += "</Controllers>";				
			
			cmd = new String[4];
			cmd[0] = "omacmd=sendPassThruCmdToDCSIF";		
			cmd[1] = "NumDCSIFArgs=2";		
			cmd[2] = "param0=get";		
			cmd[3] = "param1=" + idList;		
			// Only this disk query is passed through AddInfoToargv; the capabilities and
			// controller commands are sent as built.
			cmd = new OMSMUtils().AddInfoToargv(request, cmd);
			DCSIFXML = sendCmdToDA("ssda", cmd);	// get Disk(s)	
			xmlPrefix += "<ArrayDisks>";
			xmlPrefix += DCSIFXML;
			xmlPrefix += "</ArrayDisks>";				
    	}

        // Request values come after the device results, each passed through xmlEscape so that
        // markup characters in parameters cannot break the document.
        xmlPrefix += controllerOidXml;
        xmlPrefix += "<ControllerName>" + CharConverter.xmlEscape(controllerName) + "</ControllerName>";
        xmlPrefix += "<Rules>" + CharConverter.xmlEscape(rules) + "</Rules>";
        xmlPrefix += "<DisplayVDConfig>" + CharConverter.xmlEscape(displayVdConfig) + "</DisplayVDConfig>";
	    xmlPrefix += "<OutputFileName>" + CharConverter.xmlEscape(outputFileName) + "</OutputFileName>";
        xmlPrefix += "<Layout>" + CharConverter.xmlEscape(layout) + "</Layout>";
        xmlPrefix += "<IDList>" + CharConverter.xmlEscape(idList) + "</IDList>";
        xmlPrefix += "<SpanLength>" + CharConverter.xmlEscape(spanLength) + "</SpanLength>";
        xmlPrefix += "<DiskProtocol>" + CharConverter.xmlEscape(diskProtocol) + "</DiskProtocol>";
        xmlPrefix += "<VDName>" + CharConverter.xmlEscape(vdName) + "</VDName>";
        xmlPrefix += "<Length>" + CharConverter.xmlEscape(length) + "</Length>";
        xmlPrefix += "<StripeSize>" + CharConverter.xmlEscape(stripeSize) + "</StripeSize>";
        xmlPrefix += "<ReadPolicy>" + CharConverter.xmlEscape(readPolicy) + "</ReadPolicy>";
        xmlPrefix += "<WritePolicy>" + CharConverter.xmlEscape(writePolicy) + "</WritePolicy>";
        xmlPrefix += "<CachePolicy>" + CharConverter.xmlEscape(cachePolicy) + "</CachePolicy>";
    	xmlPrefix += "<OrigURL>" + CharConverter.xmlEscape(origUrl) + "</OrigURL>";
        xmlPrefix += "<UserSelectedAdiskArrayNumList>" + CharConverter.xmlEscape(userSelectedAdiskArrayNumList) + "</UserSelectedAdiskArrayNumList>";
        xmlPrefix += "<UserSelectedAdiskContiguousFreeSpaceList>" + CharConverter.xmlEscape(userSelectedAdiskContiguousFreeSpaceList) + "</UserSelectedAdiskContiguousFreeSpaceList>";
		// Saves the page XML so that a later request with UseCachedXMLData=true returns it without
		// sending any commands.
		session.putValue(CURRENT_VD_PAGE, xmlPrefix);
		// Built from the raw IDList and SpanLength values and stored under its own session key,
		// apart from the page XML.
		userSelectedInputs = "<IDList>" + idList + "</IDList>" + "<SpanLength>" + spanLength + "</SpanLength>";
		session.putValue("KEY_ADV_INPUT_ADISK", userSelectedInputs);
    	return xmlPrefix;
    } // end of getXMLStringFromWebPlugin
}
