/*
 * Builds the XML for the express virtual-disk creation page from as many as three agent commands
 * plus escaped copies of the request values. The first command carries the device type, level and
 * the test1/deviceId pair, plus the scenario when it is present. The second carries only the
 * device type. The third runs only when vdName matches a fixed value. Its reply is both appended
 * and handed to getArrayDisksXMLForVirtualDisks, which sends one further command for each matching
 * element it parses. All agent replies come before the echoed elements in the returned string.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin 
{

    private static final OMALogging _log = OMALogging.getInstance();

	
	public CreateVDExpressWebPlugin()
	{
		// Prints a line to standard output each time an instance is created, in addition to any
		// logging.
		System.out.println(OMSMNotification.A_B_C_D(""));
	}
	

	@Override
	public int getRequiredUserRights() {
		return 1;
	}             

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath(OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""),OMSMNotification.A_B_C_D(""));
	}

	@Override
	public String getHelpContextName(HttpServletRequest req) {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getApplicationName() {
		return OMSMNotification.A_B_C_D("");
	}  

	/**
	 * Every value read from the request is either sent to the agent, echoed back as an element, or
	 * both. UseReGrp and specificType are echoed only and never sent.
	 */
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		
		
		//command for every task should be here that can be used in xml
		String OMSM_DETACHED = OMSMNotification.A_B_C_D("");
		String OMSM_SP_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_EXPRESS_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_SNAPSHOT = OMSMNotification.A_B_C_D("");
		String OMSM_CG_CREATE_TAKE_OVER_SNAPSHOT = OMSMNotification.A_B_C_D("");
		String OMSM_TAKE_OVER_EXPRESS_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_CG_EXPORT_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_DG_EXPRESS_VIRTUAL_DISK_BH_SUMMARY = OMSMNotification.A_B_C_D("");
		String OMSM_CG_IMPORT_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_CG_IMPORT_VIRTUAL_DISK_WIZARD = OMSMNotification.A_B_C_D("");
		String OMSM_SP_ADVANCE_CREATE_VIRTUAL_DISK = OMSMNotification.A_B_C_D("");
		String OMSM_DG_EXPRESS_VIRTUAL_DISK_NO_BH_SUMMARY = OMSMNotification.A_B_C_D("");
		
		String OMSM_CE_VDE_VIRTUAL_DISK_DETAILS_INFO = OMSMNotification.A_B_C_D("");
		String header = OMSMNotification.A_B_C_D("");
		String hotspare = "";
		
		String specificType = OMSMNotification.A_B_C_D("");
		String scenario = OMSMNotification.A_B_C_D("");
		
		//variables to fill out with data from request
		int DAIndex = 0;
		String deviceType = null;
		String deviceName = null;
		// Starts as null here; the default is applied only after the parameter is read, further
		// down.
		String DALevel = null;
		String vdName = null;
		String noofCreateVD = null;
		String Format = null;
		String noofphypd = null;
		String noofvd = null;
		String totalcap = null;
		String availcap = null;
		String RaidPolicy = null;
		String SpnPolicy = null;
		String AvailDiskSize = null;
		String test1 = null;
		String deviceId = null;
		
		String taskType = null;
		String formatSize = null;
		String formatSizeValue = null;
		String snapshots = null;
		
		HttpSession session = req.getSession(false);

		deviceType = req.getParameter(OMSMNotification.A_B_C_D(""));
		deviceName = req.getParameter(OMSMNotification.A_B_C_D(""));
		DALevel = req.getParameter(OMSMNotification.A_B_C_D(""));
		vdName = req.getParameter(OMSMNotification.A_B_C_D(""));
		Format = req.getParameter(OMSMNotification.A_B_C_D(""));
		RaidPolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
		SpnPolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
		hotspare = req.getParameter(OMSMNotification.A_B_C_D(""));
		AvailDiskSize = req.getParameter(OMSMNotification.A_B_C_D(""));
		test1 = req.getParameter(OMSMNotification.A_B_C_D(""));
		deviceId = req.getParameter(OMSMNotification.A_B_C_D(""));

		
		// Both lines log before the defaults are applied, so a missing test1 or deviceId shows up
		// as "null" in the log.
		_logger.write(1,OMSMNotification.A_B_C_D("") +this.getClass().getName()+OMSMNotification.A_B_C_D("")+test1);
		_logger.write(1,OMSMNotification.A_B_C_D("") +this.getClass().getName()+OMSMNotification.A_B_C_D("")+deviceId);
		
		scenario = req.getParameter(OMSMNotification.A_B_C_D(""));
		String UseReGrp=req.getParameter(OMSMNotification.A_B_C_D(""));
		
		specificType = req.getParameter(OMSMNotification.A_B_C_D(""));
		
		
		// This default is required by the equals call on vdName below; without it, a missing
		// parameter throws NullPointerException there.
		if(vdName==null)
			vdName = OMSMNotification.A_B_C_D("");
		
		if(DALevel==null)
			DALevel=OMSMNotification.A_B_C_D("");
		// Both ids are reset together when either one is missing, so the agent never receives one
		// real id paired with one default.
		if(test1==null || deviceId==null){
			test1=OMSMNotification.A_B_C_D("");
			deviceId=OMSMNotification.A_B_C_D("");
		}
		
		// Sets the array length: 5 fixed arguments, plus 1 when a scenario is present. With a
		// scenario the array has 6 slots and preargv[5] is filled, so neither case leaves an empty
		// slot.
		int axtempVar;
		if(scenario==null)
		{
			axtempVar=5;
		}
		else
		{
			axtempVar=6;
		}
		
		String[] preargv = new String[axtempVar];
		preargv[0] = OMSMNotification.A_B_C_D("");
		preargv[1] = OMSMNotification.A_B_C_D("")+deviceType;
		preargv[2] = OMSMNotification.A_B_C_D("")+DALevel;
		preargv[3] = OMSMNotification.A_B_C_D("")+test1;
		preargv[4] = OMSMNotification.A_B_C_D("")+deviceId;
		if(scenario!=null)
		{
			preargv[5] = OMSMNotification.A_B_C_D("")+scenario;
		}
		
		//Adding parameters for session info from servlet.
		String[] postargv = new OMSMUtils().AddInfoToargv(req,preargv);
		
		// The first agent reply follows the header directly.
		String xmlStr = header + sendCmdToDA(OMSMNotification.A_B_C_D(""),postargv);
				
		// The second command carries only the device type, and its reply is appended right after
		// the first.
		String []preargv6 = new String[2];
		preargv6[0] = OMSMNotification.A_B_C_D("");
		preargv6[1] = OMSMNotification.A_B_C_D("")+deviceType;
		String []postargv6 = new OMSMUtils().AddInfoToargv(req,preargv6);
		xmlStr = xmlStr + sendCmdToDA(OMSMNotification.A_B_C_D(""),postargv6);
		
		// temp1 is kept in its own variable because the same reply is appended unchanged and also
		// parsed for the per-element commands.
		if(vdName.equals(OMSMNotification.A_B_C_D("")))
		{
			String []preargv7 = new String[2];
			preargv7[0] = OMSMNotification.A_B_C_D("");
			preargv7[1] = OMSMNotification.A_B_C_D("")+deviceType;
			String []postargv7 = new OMSMUtils().AddInfoToargv(req,preargv7);
			 String temp1=sendCmdToDA(OMSMNotification.A_B_C_D(""),postargv7);
			 xmlStr+=temp1;
			xmlStr+=getArrayDisksXMLForVirtualDisks(temp1,OMSMNotification.A_B_C_D(""));
		}
		
		// Unlike the summary plugin, this page echoes no capacity values.
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceType)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceName)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(DALevel)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(vdName)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(Format)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(RaidPolicy)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(SpnPolicy)+OMSMNotification.A_B_C_D("");	
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(hotspare)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(AvailDiskSize)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(test1)+OMSMNotification.A_B_C_D("");		
		xmlStr += OMSMNotification.A_B_C_D("")+escapeXml(deviceId)+OMSMNotification.A_B_C_D("");	
		
		if(scenario!=null)
		{
			xmlStr += OMSMNotification.A_B_C_D("") + escapeXml(scenario)+OMSMNotification.A_B_C_D("");
		}
		// UseReGrp is read from the request but never sent to the agent; it only appears here, and
		// only when present.
		if(UseReGrp!=null)
		{
			xmlStr += OMSMNotification.A_B_C_D("") + escapeXml(UseReGrp)+OMSMNotification.A_B_C_D("");
		}
		if(specificType!=null)
		{
			xmlStr += OMSMNotification.A_B_C_D("") + escapeXml(specificType)+OMSMNotification.A_B_C_D("");
		}
		return(xmlStr);

	}	

	/**
	 * Same entity escaping as the summary plugin: the five XML-special characters become entities,
	 * null input returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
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
	 * Wraps XMLStr in a fixed prefix and suffix, parses it, and sends one three-argument command
	 * for each matching element: the first child's value plus connectorName. The replies are
	 * concatenated after a fixed starting string. A failure stops the work but keeps what was
	 * already built; for example, if the second command throws, the first reply is still returned.
	 */
	public String getArrayDisksXMLForVirtualDisks(String XMLStr,String connectorName)
	{
		String xmlStr = OMSMNotification.A_B_C_D("");
		StringBufferInputStream vdisins = new StringBufferInputStream(
	            OMSMNotification.A_B_C_D("") + XMLStr +
	            OMSMNotification.A_B_C_D(""));
		
		NodeList vdisksList=null;	
	        DocumentBuilderFactory vdisksFactory = DocumentBuilderFactory.newInstance();
	        // the wrapped text comes from the data agent; external entities are never resolved
	        try {
	            vdisksFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            vdisksFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        } catch (ParserConfigurationException unsupported) {
	            // parser without these features: keep its defaults
	        }
	        try 
	        {
	        	
	            // newDocumentBuilder failures go to the outer ParserConfigurationException
	            // handler; parse and loop failures go to the inner catch.
	            DocumentBuilder vdisksBuilder = vdisksFactory.newDocumentBuilder();
	            try {

	                Document vdisDoc = vdisksBuilder.parse(vdisins);
	                vdisksList = vdisDoc.getElementsByTagName(OMSMNotification.A_B_C_D(""));
	                // One array is reused for every element, and all three slots are rewritten
	                // before each send.
	                String []preargv2 = new String[3];
					String []postargv2 = null;
					
	                // With no matching elements no command is sent, and only the starting string
	                // is returned.
	                if ( vdisksList.getLength() > 0){
	                	for (int i = 0; i < vdisksList.getLength(); i++) {
	    					// An element with no child gives null here, and the call on it throws;
	    					// the inner catch logs this, and the loop stops with the replies
	    					// collected so far.
	    					Node arrayDisks = vdisksList.item(i).getFirstChild();
	    					preargv2[0] = OMSMNotification.A_B_C_D("");
			            	preargv2[1] = OMSMNotification.A_B_C_D("")+ arrayDisks.getNodeValue();
			            	preargv2[2] = OMSMNotification.A_B_C_D("")+connectorName;
			            	// This array is sent as built; it does not go through AddInfoToargv,
			            	// unlike the other commands in this class.
			            	postargv2 = preargv2;
			            	xmlStr = xmlStr + sendCmdToDA(OMSMNotification.A_B_C_D(""),postargv2);
						}   	
	                }
	            } catch (Exception ex) {
	            	 // The error goes both to standard output and to the log at level 1; the
	            	 // caller gets no sign of the failure beyond a shorter result.
	            	 System.out.println(OMSMNotification.A_B_C_D("")+ex.toString());
	            	 _log.write(1,OMSMNotification.A_B_C_D("")+ex.toString());
	    	    }
	        } catch (ParserConfigurationException pce){
	        	 System.out.println(OMSMNotification.A_B_C_D("")+pce.toString());
	        	 _log.write(1,OMSMNotification.A_B_C_D("")+pce.toString());
	    	}
	    	
		return xmlStr;
	}	
}
