/*
 * Builds the XML for the summary page of a multiple RAID to non-RAID conversion, rendered with
 * mrtmnrsm.xsl. It wraps the getArrayDisk reply for the chosen destination disk in a
 * DestinationDisk element. It then appends escaped controller, destination and convert-option tags
 * and a previous-page link.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class MultipleRaidtoNonRaidSummaryWebPlugin extends OMSMDataAreaWebPlugin
{

	public MultipleRaidtoNonRaidSummaryWebPlugin()
	{
		
		super.xslDocument = "mrtmnrsm.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest request){
		return "adtkcb";
	}

	/**
	 * The ampersand replacement must come first; running it later would re-escape the entities
	 * already inserted, turning < into &amp;lt;.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		System.out.println("entry Sumary page");
		String sXML = "";
		String sMRTMNRSMXML = "";
		String sArrayOid = "";
		
		String sArrayOidTag = "";
		

		String sControllerOid = request.getParameter("ControllerOID");
		String sControllerName=request.getParameter("ControllerName");
		String sDestinationOid=request.getParameter("DestinationDiskOID");
		String sConvertOption=request.getParameter("convertOption");
		
		String sControllerOidTag = "<ControllerOID>" + escapeXml(sControllerOid) + "</ControllerOID>";
		String sControllerNameTag = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";		
		String sDestOID = "<DestinationDiskOID>" + escapeXml(sDestinationOid) + "</DestinationDiskOID>";
		String sconvertOptionTag = "<convertOption>" + escapeXml(sConvertOption) + "</convertOption>";
		
		sXML=sXML + "<DestinationDisk>";
	
		int nSize = 2;
		String argv[] = new String[nSize];
		
		
		
		argv[0] = "omacmd=" + "getArrayDisk";
		// The destination OID is sent to the command as read from the request; only the XML copies
		// below are escaped.
		argv[1] = "ArrayDiskOID=" + sDestinationOid;
		
		String outgoingArgv[] = new OMSMUtils().AddInfoToargv(request, argv);
		sXML = sXML + sendCmdToDA("ssda", outgoingArgv);
		sXML = sXML + "</DestinationDisk>";
		
		sMRTMNRSMXML = sXML + sControllerOidTag + sControllerNameTag+sDestOID+sconvertOptionTag;
		// Exceptions from the back link are dropped, and the XML is returned without it.
		try {
			sMRTMNRSMXML = sMRTMNRSMXML
					+ OMSMUtils.CreateLinkToPreviousPage(request, "false");
		} catch (Exception ex) {
		}
				
			
		System.out.println("sXML =" + sMRTMNRSMXML);
		return sMRTMNRSMXML;
	}
}
