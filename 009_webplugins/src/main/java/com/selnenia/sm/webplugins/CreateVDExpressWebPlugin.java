/*
 * Produces the XML for the first page of the express virtual-disk wizard.
 * getXMLStringFromWebPlugin asks the ssda data access layer for the express creation caps and the
 * controller's array disks. When DisplayVDConfig is "true", it also asks for the controller's
 * virtual disks and, through getArrayDisksXMLForVirtualDisks, for the array disks of each one. The
 * replies are concatenated in that order and followed by the request parameters echoed as escaped
 * XML elements. getArrayDisksXMLForVirtualDisks parses the virtual disk reply to find each disk id
 * and issues one data access call per id.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.StringBufferInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateVDExpressWebPlugin extends OMADataAreaWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();
	
	public CreateVDExpressWebPlugin()
	{
		System.out.println("Inside constructor CreateVDExpressWebPlugin");
	}

	public int getRequiredUserRights() {
		return 1;
	}

	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "cvdexp.xsl");
	}

	public String getHelpContextName( HttpServletRequest req )
	{
		return( "vdexpwz1" ) ;
	}

	public String getApplicationName() {
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {

		String el_CreateVD = "", thxml = "", abc = "",el_ClearForeignConfig = "";
		String el_DelFreespace = "", el_ControllerName ="";
		String el_ControllerOID = "", el_Layout = "", el_Length = "",  el_VDName = "";
		String el_GetCapsResultStatus = "", el_Action = "", el_FILE = "";
		String el_Rules ="", el_DisplayVDConfig = "",el_backToPhysicalDisk = "";
		String el_backToTop = "", el_Minosdrivesize ="", el_Maxosdrivesize = "";
		String el_ClearForeignConfigEnable = "";
		String el_ForeignAdiskFound = "";
		String el_RebuildAdiskFound = "";

		req.getSession(false); // Retrieve session

		String strControllerOID = req.getParameter( "ControllerOID" );
		String strControllerName = req.getParameter( "ControllerName" );
		String strRules = req.getParameter( "Rules" );
		String strDisplayVDConfig = req.getParameter("DisplayVDConfig");
		String strOutputFileName = req.getParameter("OutputFileName");
		String strLayout = req.getParameter( "Layout" );
		String strVDName = req.getParameter( "VDName" );
		String strLength = req.getParameter( "Length" );
		String strOrigURL = req.getParameter("OrigURL");
		String strMinosdrivesize= req.getParameter("Minosdrivesize");
		String strMaxosdrivesize= req.getParameter("Maxosdrivesize");

		_logger.write(1,  "OMSM: " + this.getClass().getName() +
				" Minosdrivesize = "+strMinosdrivesize);
		_logger.write(1,  "OMSM: " + this.getClass().getName() +
				" Maxosdrivesize = "+strMaxosdrivesize);
		String strClearForeignConfigEnable = req.getParameter( "ClearForeignConfigEnable" );
		String strForeignAdiskFound = req.getParameter( "ForeignAdiskFound" );
		String strRebuildAdiskFound = req.getParameter( "RebuildAdiskFound" );

		// A String needs to be set to something so that we do not pass a null string to the Data Access
		// If it is null
		if ( null == strDisplayVDConfig )
			strDisplayVDConfig = "false";
		if ( null == strRules )
			strRules = "0";
		// A missing bound resets both bounds to "0": Minosdrivesize=50 with no Maxosdrivesize is
		// sent as 0 and 0.
		if (null == strMinosdrivesize || null == strMaxosdrivesize ) {
			strMinosdrivesize = "0";
			strMaxosdrivesize = "0";
		}
		// The command array is sized to its content, 5 entries normally and 6 when
		// ClearForeignConfigEnable is present, so no blank slot is sent.
		int x;
		if (null == strClearForeignConfigEnable) {
			x = 5;
		}else {
			x = 6;
		}
		String argv[] = new String[x] ;

		argv[0] = "omacmd=getCapsForCreateVDExpress";
		argv[1] = "ControllerOID=" + strControllerOID;
		argv[2] = "Rules=" + strRules;		
		argv[3] = "Minosdrivesize="+strMinosdrivesize;
		argv[4] = "Maxosdrivesize="+strMaxosdrivesize;
		if (null != strClearForeignConfigEnable) {
			argv[5] = "ClearForeignConfigEnable=" + strClearForeignConfigEnable;
		}

		OMSMUtils omsmUtil=new OMSMUtils();
		argv = omsmUtil.AddInfoToargv(req,argv);

		el_CreateVD = thxml;		
		el_CreateVD += sendCmdToDA("ssda", argv);
		// The array disk request carries only the command and the controller OID before
		// AddInfoToargv extends it.
		String sendArgs[] = new String[2];
		sendArgs[0] = "omacmd=getArrayDisksForController";
		sendArgs[1] = "ControllerOID=" + strControllerOID;

		omsmUtil=new OMSMUtils();
		sendArgs = omsmUtil.AddInfoToargv(req,sendArgs);

		el_CreateVD = el_CreateVD + sendCmdToDA("ssda", sendArgs);

		// strDisplayVDConfig was defaulted to "false" above, so this comparison never sees null;
		// only the exact lowercase "true" adds the virtual disk data.
		if (strDisplayVDConfig.equals("true")) {

			// Send to data access to get the virtual disks for this controller

			String sendArgs1[] = new String[2];
			sendArgs1[0] = "omacmd=getVirtualDisksForController";
			sendArgs1[1] = "ControllerOID=" + strControllerOID;

			omsmUtil=new OMSMUtils();
			sendArgs1 = omsmUtil.AddInfoToargv(req,sendArgs1);
			String outputVDCreated = sendCmdToDA("ssda", sendArgs1);
			el_CreateVD += outputVDCreated;

			// The virtual disk reply is both appended and parsed for ids; "false" is passed as the
			// FILE flag on each per-disk request.
			String arrayDisksXMLForVirtualDisks = getArrayDisksXMLForVirtualDisks(outputVDCreated,"false");
			el_CreateVD += arrayDisksXMLForVirtualDisks;
		}

		// Build XML
		el_ControllerOID = "<ControllerOID>" + escapeXml(strControllerOID) + "</ControllerOID>";
		el_ControllerName = "<ControllerName>" + escapeXml(strControllerName) + "</ControllerName>";
		el_Rules = "<Rules>" + escapeXml(strRules) + "</Rules>";
		el_DisplayVDConfig = "<DisplayVDConfig>" + escapeXml(strDisplayVDConfig) + "</DisplayVDConfig>";
		el_backToPhysicalDisk = "<OutputFileName>" + escapeXml(strOutputFileName) + "</OutputFileName>";
		el_Layout = "<Layout>" + escapeXml(strLayout) + "</Layout>";
		el_VDName = "<VDName>" + escapeXml(strVDName) + "</VDName>";
		el_Length = "<Length>" + escapeXml(strLength) + "</Length>";
		el_backToTop = "<OrigURL>" + escapeXml(strOrigURL) + "</OrigURL>";
		el_Minosdrivesize = "<Minosdrivesize>"+ escapeXml(strMinosdrivesize) + "</Minosdrivesize>";
		el_Maxosdrivesize = "<Maxosdrivesize>"+ escapeXml(strMaxosdrivesize) + "</Maxosdrivesize>";

		// The echoed elements follow the data access replies in a fixed order; the three elements
		// below are added only when their parameters exist.
		el_CreateVD += el_ControllerOID + el_ControllerName + el_Rules + el_DisplayVDConfig + el_backToPhysicalDisk + el_Layout + el_VDName + el_Length + el_backToTop + el_Minosdrivesize + el_Maxosdrivesize;
		if (null != strClearForeignConfigEnable) {
			el_ClearForeignConfigEnable = "<ClearForeignConfigEnable>" + escapeXml(strClearForeignConfigEnable) + "</ClearForeignConfigEnable>";
			el_CreateVD += el_ClearForeignConfigEnable;
		}
		if (null != strForeignAdiskFound) {
			el_ForeignAdiskFound = "<ForeignAdiskFound>" + escapeXml(strForeignAdiskFound) + "</ForeignAdiskFound>";
			el_CreateVD += el_ForeignAdiskFound;
		}
		if (null != strRebuildAdiskFound) {
			el_RebuildAdiskFound = "<RebuildAdiskFound>" + escapeXml(strRebuildAdiskFound) + "</RebuildAdiskFound>";
			el_CreateVD += el_RebuildAdiskFound;
		}
		return el_CreateVD;
	}

	/**
	 * Ampersand goes first so that later entities are not escaped twice: "x&y>z" becomes
	 * "x&amp;y&gt;z". A null input yields null, which concatenation writes as the text null.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Wraps outputVDCreated in a Root element so that a reply holding several top-level elements
	 * parses as one document. The first child of each ObjID element is read as a virtual disk id
	 * and sent as getArrayDisksForVirtualDisk with the given FILE flag. The replies are
	 * concatenated, so two ObjID elements give two calls and two fragments. Any failure while
	 * parsing or reading a node is logged, and the text gathered so far is returned; that text is
	 * empty if the parse itself failed.
	 */
	public String getArrayDisksXMLForVirtualDisks( String outputVDCreated, String fileflag ) {

		String el_ArrayDisksForVD = "";
		// The same array is reused for every virtual disk; all three slots are overwritten on each
		// pass of the loop.
		String sendArgs[] = new String[3];

		StringBufferInputStream sbis = new StringBufferInputStream( "<Root>" + outputVDCreated + "</Root>" );
		Document doc1;

		// DOCUMENT BUILDER
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			try {

				// PARSE
				doc1 = builder.parse( sbis );

				// Get list of VD tags
				NodeList nodeLst = doc1.getElementsByTagName("ObjID");
				// Loop through the VDs and get the array disks of each
				if ( nodeLst.getLength() > 0 ) {

					for (int j = 0; j < nodeLst.getLength(); j++)
					{
						Node nodeID = nodeLst.item(j);
						Node nodeVID = nodeID.getFirstChild();
						String vdid = nodeVID.getNodeValue();
						sendArgs[0] = "omacmd=getArrayDisksForVirtualDisk";
						sendArgs[1] = "VirtualDiskOID=" + vdid;
						sendArgs[2] = "FILE=" + fileflag;
						el_ArrayDisksForVD += sendCmdToDA("ssda", sendArgs);
					}
				}
			} catch (Exception e) {
				System.out.println( "Inner Exception\n" + e.toString() );
				logger.write( 1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString() );
			}
		} catch (ParserConfigurationException e) {
			System.out.println( "Parser Exception\n" + e.toString() );
			logger.write( 1, "ControllerWebPlugin.getXMLString: Parser Exception " + e.toString() );
		}
		return el_ArrayDisksForVD;
	}
}
