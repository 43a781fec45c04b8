/*
 * Builds the XML for the first step of the express virtual-disk wizard from up to three kinds of
 * "ssda" data-area queries: controller capabilities, the controller's array disks and, optionally,
 * its virtual disks. When virtual disks are fetched, getArrayDisksXMLForVirtualDisks parses that
 * reply and issues one array-disk query per virtual-disk ObjID. All replies are concatenated in
 * query order, followed by escaped echoes of the request parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.StringBufferInputStream;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin {
 	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDExpressWebPlugin() {
		System.out.println("Inside constructor CreateVDExpressWebPlugin");
	}

	public int getRequiredUserRights() {
		return 1;
	}
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdexp.xsl");
	}

	/*
	 * This function returns the help context name
	 */
	public String getHelpContextName(HttpServletRequest request){
		return "vdexpwz1";
	}

	public String getApplicationName() {
		return "sm";

	}
    /**
     * Unlike the summary step, the capabilities query here sends only ControllerOID and Rules.
     * Layout, Length and VDName are only echoed. Each reply is appended as soon as it arrives, so
     * the XML order follows the query order below.
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String xmlPrefix = "";
		String xmlSuffix = "";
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
	    String vdName = "";
	    String vdNameXml = "";
	    String length = "";
	    String lengthXml = "";
	    String origUrl = "";
	    String origUrlXml = "";
    	request.getSession(false);
    	
        ServletRequest req = request;
        String cmd[] = new String[3];
        String result = "";
 	    
		controllerOid = req.getParameter("ControllerOID"); 
		controllerName = req.getParameter("ControllerName"); 
		rules = req.getParameter("Rules"); 		
		displayVdConfig = req.getParameter("DisplayVDConfig");
        outputFileName = req.getParameter("OutputFileName"); 	
        layout = req.getParameter("Layout"); 	
        vdName = req.getParameter("VDName"); 	
        length = req.getParameter("Length"); 	
    	origUrl = req.getParameter("OrigURL");  
    	
		// This default is required because the equals call further down would throw on a null
		// DisplayVDConfig.
		if(displayVdConfig == null) {			// make sure the parameter is something
			displayVdConfig = "false";
		}
		if(rules == null) {			// make sure the parameter is something
			rules = "0";
		}
		
        cmd[0] = "omacmd=getCapsForCreateVDExpress";		
        cmd[1] = "ControllerOID="+controllerOid;		
        cmd[2] = "Rules="+rules;		

        String controllersResult = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cmd) );
        xmlPrefix += controllersResult;
				
		// Each query gets a fresh array sized to its own arguments. Reusing the three-slot array
		// would send a stale Rules entry.
		cmd = new String[2];		
        cmd[0] = "omacmd=getArrayDisksForController";		
        cmd[1] = "ControllerOID="+controllerOid;		

        result = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cmd) );
        xmlPrefix += result;
		
      	// The comparison is exact and case-sensitive, so only "true" fetches the virtual-disk
      	// data; "TRUE" or "1" skips both extra queries.
      	if (displayVdConfig.equals("true")) {
    		cmd = new String[2];		
            cmd[0] = "omacmd=getVirtualDisksForController";		
            cmd[1] = "ControllerOID="+controllerOid;		
    		result = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cmd) );
    		xmlPrefix += result;	

    		// The virtual-disk reply has already been appended raw. This then adds one array-disk
    		// reply per virtual disk, each requested with FILE=false.
    		String cmdOut = getArrayDisksXMLForVirtualDisks(result, "false");
    		xmlPrefix += cmdOut;	
      	}
      	
	    controllerOidXml = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";	
	    controllerNameXml = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";	
	    rulesXml = "<Rules>" + escapeXml(rules) + "</Rules>";	
	    displayVdConfigXml = "<DisplayVDConfig>" + escapeXml(displayVdConfig) + "</DisplayVDConfig>";	
	    outputFileNameXml = "<OutputFileName>" + escapeXml(outputFileName) + "</OutputFileName>";	
	    layoutXml = "<Layout>" + escapeXml(layout) + "</Layout>";	
	    vdNameXml = "<VDName>" + escapeXml(vdName) + "</VDName>";	
	    lengthXml = "<Length>" + escapeXml(length) + "</Length>";	
	    origUrlXml = "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";	
			
	    // The echoed parameters always come after all data-area replies, in this fixed order.
	    xmlSuffix = controllerOidXml + controllerNameXml + rulesXml 
	        + displayVdConfigXml + outputFileNameXml + layoutXml + vdNameXml + lengthXml + origUrlXml;

		xmlPrefix += xmlSuffix;
		
		return xmlPrefix;
    } // end of getXMLStringFromWebPlugin

	/**
	 * Same escaping as the summary step: the five XML special characters become entities and null
	 * comes back as null.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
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
	 * Collects the array disks of every virtual disk listed in xmlData. It returns the
	 * concatenated replies of the per-disk queries, or an empty string when there is no ObjID or
	 * parsing fails before the first query.
	 */
	public String getArrayDisksXMLForVirtualDisks(String xmlData, String file){
		String newXmlData = "";
		int i;

		// The reply can hold several top-level elements, and a well-formed document needs a single
		// root, so it is wrapped in <Root> before parsing.
		StringBufferInputStream xsInput = new StringBufferInputStream ("<Root>" + xmlData + "</Root>");	
      	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    	try{
	        // parse XMLData
    		DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			try {
		        Document doc = docBuilder.parse(xsInput);
	            // getElementsByTagName finds ObjID elements at any depth, in document order. For
	            // example, ObjIDs 5 and 9 produce VirtualDiskOID=5 then VirtualDiskOID=9, and
	            // their replies are joined in that order.
	            NodeList objIDsNodeList = doc.getElementsByTagName("ObjID");
        		// One array is reused across iterations; all three slots are overwritten on every
        		// pass.
        		String cmd[] = new String[3];
	            if(objIDsNodeList.getLength() > 0){
	            	for (i=0; i<objIDsNodeList.getLength(); i++) {
	                    // The first child is expected to be the ObjID's text node. An empty
	                    // <ObjID/> has no child, so the next lines throw and the inner catch ends
	                    // the loop, keeping only the replies gathered so far.
	                    Node objIDNode = objIDsNodeList.item(i).getFirstChild();

	            		cmd[0] = "omacmd=getArrayDisksForVirtualDisk";
	                    cmd[1] = "VirtualDiskOID="+objIDNode.getNodeValue();
	                    cmd[2] = "FILE="+file;
	            		String cmdResult = sendCmdToDA("ssda", cmd);
	                    newXmlData += cmdResult; 
	                }
	            } 
			}
			catch(Exception ex){
				System.out.println("Inner Exception\n" + ex.toString());
				_log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + ex.toString());
			}
		}catch (ParserConfigurationException ex) {
			System.out.println("Parser Exception\n" + ex.toString());
			_log.write(1, "ControllerWebPlugin.getXMLString: Parser Exception " + ex.toString());
		}
        return newXmlData;
    }

}
