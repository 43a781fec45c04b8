/*
 * Builds the XML for the summary page of a member replace, with "repmesum.xsl" as its stylesheet
 * name. getXMLStringFromWebPlugin escapes the six request parameters into elements. It then asks
 * the ssda target for the virtual disk and for each of the two array disks, and wraps the disk
 * replies in SourceDisk and DestinationDisk elements. If GetError reports a problem with the
 * virtual-disk reply, that error string is returned in place of the whole page. The parameter
 * elements are appended after all three replies.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ReplaceMemberSummaryWebPlugin extends OMSMDataAreaWebPlugin {
	public ReplaceMemberSummaryWebPlugin() {
		xslDocument = "repmesum.xsl";
	}
	
	public String getHelpContextName(HttpServletRequest Request)
    {
        return "adtkcb";
    }

	/**
	 * All are declared up front and assigned once the parameters are read; sData starts empty so
	 * the += appends below have a base.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest Request)
	{
		String[] argv;
		String sPDiskInfo;
		String sErrorXML;
		String sControllerOIDXML;
		String sControllerNameXML;
		String sVDiskOIDXML;
		String sVDiskNameXML;
		String sSourceDiskOIDXML;
		String sDestinationDiskOIDXML;
		String sData = "";

		//Retrieve the parameters passed to the webplugin
		String sControllerOID = Request.getParameter("ControllerOID");
		String sControllerName = Request.getParameter("ControllerName");
		String sVDiskOID = Request.getParameter("VDiskOID");
		String sVDiskName = Request.getParameter("VDiskName");
		String sSourceDiskOID = Request.getParameter("SourceDiskOID");
		String sDestinationDiskOID = Request.getParameter("DestinationDiskOID");
		
		_logger.write(9, this.getClass().getName() + ": " + "Parameters passed in:");
		_logger.write(9, this.getClass().getName() + ": " + "- ControllerOID=" + sControllerOID);
		_logger.write(9, this.getClass().getName() + ": " + "- ControllerName=" + sControllerName);
		_logger.write(9, this.getClass().getName() + ": " + "- VDiskOID=" + sVDiskOID);
		_logger.write(9, this.getClass().getName() + ": " + "- VDiskName=" + sVDiskName);
		_logger.write(9, this.getClass().getName() + ": " + "- Selected source disk OID=" + sSourceDiskOID);
		_logger.write(9, this.getClass().getName() + ": " + "- Selected destination disk OID=" + sDestinationDiskOID);
		
		sControllerOIDXML = "<ControllerOID>" + escapeXml(sControllerOID) + "</ControllerOID>";
		sControllerNameXML = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
		sVDiskOIDXML = "<VDiskOID>" + escapeXml(sVDiskOID) + "</VDiskOID>";
		sVDiskNameXML = "<VDiskName>" + escapeXml(sVDiskName) + "</VDiskName>";
		// Unlike the select page, these two elements are always emitted, so a missing parameter
		// gives the text "null" in the element.
		sSourceDiskOIDXML = "<SourceDiskOID>" + escapeXml(sSourceDiskOID) + "</SourceDiskOID>";
		sDestinationDiskOIDXML = "<DestinationDiskOID>" + escapeXml(sDestinationDiskOID) + "</DestinationDiskOID>";

 		//Get VDisk info
 		argv = new String[] {"omacmd=getVirtualDisk",
				"VirtualDiskOID=" + sVDiskOID };
 		
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		
 		sPDiskInfo = sendCmdToDA("ssda", argv);
 		// Only the virtual-disk reply is passed to GetError; a non-null result ends the method
 		// before any array-disk command is sent.
 		sErrorXML = GetError(sPDiskInfo, Request);
 		if ( sErrorXML != null ) return sErrorXML;
 		sData += sPDiskInfo;
 		
		//Get the information for the source disk
 		sData += "<SourceDisk>";
		argv = new String[] {"omacmd=getArrayDisk",
				"ArrayDiskOID=" + sSourceDiskOID };
 		
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		
		sPDiskInfo = sendCmdToDA("ssda", argv);

 		sData += sPDiskInfo + "</SourceDisk>";
		
 		//Get the information for the destination disk
		sData += "<DestinationDisk>";
		argv = new String[] {"omacmd=getArrayDisk",
				"ArrayDiskOID=" + sDestinationDiskOID };
		
		argv = new OMSMUtils().AddInfoToargv(Request, argv);
		
		sPDiskInfo = sendCmdToDA("ssda", argv);

		sData += sPDiskInfo + "</DestinationDisk>";
 		
		//Send the gathered data along to the web page.
		return sData + sControllerOIDXML + sControllerNameXML + sVDiskOIDXML + sVDiskNameXML
				+ sSourceDiskOIDXML + sDestinationDiskOIDXML;
	}

	/**
	 * This is the same single-pass escape as the select page: each of & < > " ' becomes its
	 * entity, for example "a'b" becomes "a&apos;b", and null comes back as null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) return null;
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
