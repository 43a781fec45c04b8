/*
 * Extends a parent class's XML with controller and disk data. getXMLStringFromWebPlugin opens with
 * a fixed tag, appends the parent's XML, then appends the output of one command for the request's
 * controller. That output is passed to getArrayDisksXMLForVirtualDisks, which parses it and sends
 * one more command for each matching element. Each of those results is appended to the response.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.sm.OMSMNotification;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSACreateVDExpressWebPlugin extends CreateVDExpressWebPlugin {
	// Logging
	private static final OMALogging _log = OMALogging.getInstance();
	
	public DSACreateVDExpressWebPlugin() {
		System.out.println(OMSMNotification.A_B_C_D(""));
	}
	
	@Override
	public int getRequiredUserRights() {
		return 1;
	}

	@Override
	public String getXSLPath() {
		return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
	}

	@Override
	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getApplicationName() {
		 
		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		OMSMNotification.A_B_C_D("");
		String windowTagBegin = OMSMNotification.A_B_C_D("" );
		String xml = windowTagBegin;
		String [] argv = new String[2];
		String controllerId;
		OMSMNotification.A_B_C_D("");
		request.getSession(false);
		controllerId = request.getParameter(OMSMNotification.A_B_C_D(""));
		// The parent's XML goes between the opening tag and this class's command output; no
		// closing tag is added here.
		xml += super.getXMLStringFromWebPlugin(request);
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + controllerId;
		String retVal = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
		
		xml += retVal;
		
		
		// The second argument is a fixed string, not controllerId; it becomes the third argument
		// of each follow-up command.
		String arrXmlTrace = getArrayDisksXMLForVirtualDisks(retVal,OMSMNotification.A_B_C_D("")) ;
		xml += arrXmlTrace;
		return(xml);
	}
	
	@Override
	public String getArrayDisksXMLForVirtualDisks(String strHBAXML, String controller){
		String arrayDiskOut;
		String strRet=OMSMNotification.A_B_C_D("");
		/*
		 * Parse the HBA xml and get all device Ids that have virtual disk.
		 * for each of them get arraydisk xmls and return all in one single string. 
		 */
		StringBufferInputStream sbIS = new StringBufferInputStream(OMSMNotification.A_B_C_D("")+strHBAXML+OMSMNotification.A_B_C_D(""));
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try{
			// External entities and external DTD loading are turned off before the builder is
			// created; if the parser rejects one of these features, ParserConfigurationException
			// is caught below and the method returns only the initial text.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder parser = dbf.newDocumentBuilder();
			try{
			Document d = parser.parse(sbIS);
			
			NodeList nl = d.getElementsByTagName(OMSMNotification.A_B_C_D(""));
			String [] argv = new String[3];
			if(nl.getLength() > 0){
				for(int i=0; i< nl.getLength(); i++){
						Node n = (Node )nl.item(i);
						// Only the element's first child is read; an element with no child makes
						// getFirstChild return null, and the resulting NullPointerException ends
						// the loop in the inner catch while keeping the results appended so far.
						n = n.getFirstChild();
						// argv is shared across iterations; all three slots are rewritten on each
						// pass.
						argv[0] = OMSMNotification.A_B_C_D("");
						argv[1] = OMSMNotification.A_B_C_D("") + n.getNodeValue();
						argv[2] = OMSMNotification.A_B_C_D("") + controller;
						arrayDiskOut = sendCmdToDA(OMSMNotification.A_B_C_D(""),argv);
						strRet += arrayDiskOut;
				}	
			}
			}
			catch (Exception e) {
				System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
				
				_log.write(
						1,
						OMSMNotification.A_B_C_D("") + e.toString());
				
			}	
		}
		catch (ParserConfigurationException e) {
			System.out.println(OMSMNotification.A_B_C_D("") + e.toString());
			_log.write(
					1,
					OMSMNotification.A_B_C_D("") + e.toString());
		}		
		return strRet;
	}
}
