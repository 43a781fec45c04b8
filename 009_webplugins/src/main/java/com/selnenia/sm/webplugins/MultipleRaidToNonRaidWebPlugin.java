/*
 * Builds the XML for the page that converts several RAID disks to non-RAID, which the base class
 * renders with mrtomnr.xsl through xslDocument. The XML is the controller's array disk list from
 * getArrayDisksForController, followed by escaped ControllerOID, ControllerName and convertOption
 * tags and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * This WebPlugin displays the Multiple Raid To NonRaidConversion text page. 
 */
public class MultipleRaidToNonRaidWebPlugin extends OMSMDataAreaWebPlugin
{
	public MultipleRaidToNonRaidWebPlugin()
	{
		// Set the XSL document to be transformed with the XML.
		super.xslDocument = "mrtomnr.xsl";
	}
	public String getHelpContextName(HttpServletRequest request)
	{

		return "Array";
	}
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String sXML = "";
		String sMRTMNRXML = "";

		

		String sControllerOid = request.getParameter("ControllerOID");
		String sControllerName=request.getParameter("ControllerName");
		String sConvertOption=request.getParameter("convertOption");
		System.out.println("convertOptionTag =" + sConvertOption);
		
		// A missing parameter passes through escapeXml as null and is concatenated as the text
		// "null" inside its tag.
		String sControllerOidTag = "<ControllerOID>" + escapeXml(sControllerOid) + "</ControllerOID>";
		String sControllerNameTag = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
		String sconvertOptionTag = "<convertOption>" + escapeXml(sConvertOption) + "</convertOption>";

		
		
		// Without a non-empty controller OID no command is sent, and the page gets only the tags
		// with no disk list.
		if ( (sControllerOid != null) && (!sControllerOid.equals("")) )
		{
			int nSize = 2;
			String argv[] = new String[nSize];
			
			argv[0] = "omacmd=" + "getArrayDisksForController";
			argv[1] = "ControllerOID=" + sControllerOid;
			
			String outgoingArgv[] = new OMSMUtils().AddInfoToargv(request, argv);
			sXML = sXML + sendCmdToDA("ssda", outgoingArgv);
		}
		else
		{
			_logger.write(
					9,
					"OMSM: " + this.getClass().getName()
							+ ": Invalid controller oid passed in");
		}

		sMRTMNRXML = sXML+ sControllerOidTag + sControllerNameTag+sconvertOptionTag;
		// A failure while building the back link is ignored, and the XML is returned without that
		// link.
		try {
			sMRTMNRXML = sMRTMNRXML
					+ OMSMUtils.CreateLinkToPreviousPage(request, "false");
		} catch (Exception ex) {
		}

		return sMRTMNRXML;
	}

	/**
	 * Replaces the five XML special characters with entities in a single pass, so each ampersand
	 * is escaped exactly once; for example, a<&b becomes a&lt;&amp;b.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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
