/*
 * Builds the XML fragment for a virtual disk partition tasks page. Request parameters are escaped
 * and wrapped in elements, then cache pool properties fetched from the "ssda" data area are added.
 * The parent class renders the fragment with the stylesheet named in the constructor.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class VDPartitionTasksWebPlugin extends OMSMDataAreaWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();

	public VDPartitionTasksWebPlugin() {
		super();
		// xmlEscape is inherited and is set here to this page's stylesheet name.
		this.xslDocument = "parttsk.xsl";

	}
	
	/**
	 * Get required user rights.
	 */
	@Override
	public int getRequiredUserRights() {
		return 1;
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return "vdtkrcn1";
	}	

	/**
	 * Escapes XML special characters; null becomes the text "null".
	 */
	private static String xmlEscape(String value) {
		// StringBuilder starts at the input length and grows as entities are appended; for example
		// "a<b" becomes "a&lt;b".
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

public String getXMLStringFromWebPlugin(HttpServletRequest request) {

	String OMACMDData = "";

	String ControllerOID = request.getParameter("ControllerOID");
	String ControllerName = request.getParameter("ControllerName");
	String VirtualDiskName = request.getParameter("VirtualDiskName");

	String VDPartitionOID = request.getParameter("VDPartitionOID");
	String VirtualDiskOID = request.getParameter("VirtualDiskOID");
	String Action = request.getParameter("Action");
	String DeviceName = request.getParameter("DeviceName");
	String CallingFromVDPartitionPage = request.getParameter("CallingFromVDPartitionPage");

	// A missing parameter appears as the text null inside its element, because xmlEscape passes it
	// through String.valueOf.
	String ControllerXML = "<ControllerOID>" + xmlEscape(ControllerOID)
			+ "</ControllerOID>";
	String ControllerNameXML = "<ControllerName>" + xmlEscape(ControllerName)
			+ "</ControllerName>";
	String VirtualDiskOIDXML = "<VirtualDiskOID>" + xmlEscape(VirtualDiskOID)
		+ "</VirtualDiskOID>";
	String VirtualDiskNameXML = "<VirtualDiskName>" + xmlEscape(VirtualDiskName)
		+ "</VirtualDiskName>";
	String VDPartitionXML = "<VDPartitionOID>" + xmlEscape(VDPartitionOID)
			+ "</VDPartitionOID>";
	String ActionXML = "<Action>" + xmlEscape(Action)
			+ "</Action>";
	String DeviceNameXML = "<DeviceName>" + xmlEscape(DeviceName)
			+ "</DeviceName>";
	String CallingFromVDPartitionPageXML = "<CallingFromVDPartitionPage>" + xmlEscape(CallingFromVDPartitionPage)
			+ "</CallingFromVDPartitionPage>";

	// Query the fluid cache pool for its cache store count and HA state
	String[]  argvNoComponent ={"omacmd=getFluidCachePoolProperties", "Nexus=true"}; 
	OMSMUtils oMSMUtilsObj = new OMSMUtils();
	// The command arguments get request-derived information added by OMSMUtils before they are
	// sent, and the reply text is accumulated into OMACMDData.
	String[] NewArgv 			= oMSMUtilsObj.AddInfoToargvNoNexusFlag(request, argvNoComponent);
	OMACMDData += sendCmdToDA("ssda", NewArgv);
	System.out.println("\n getFluidCachePoolProperties =\n\n" + OMACMDData);
	
	// Both values are parsed from the command reply and inserted into the XML as returned, without
	// going through xmlEscape.
	String CacheStoreCount = new OMSMUtils().queryNodeNameValue(OMACMDData, "CacheStoreCount", 0);
	String CachePoolISHA 	= new OMSMUtils().queryNodeNameValue(OMACMDData, "CachePoolISHA", 0);
	String CacheStoreCountXml = "<CacheStoreCount>" + CacheStoreCount + "</CacheStoreCount>";
	String CachePoolISHAXml = "<CachePoolISHA>" + CachePoolISHA + "</CachePoolISHA>";

	// The link to the previous page is built but not included in the result
	try {
		// Any exception here is swallowed, so a failure while building the link does not stop the
		// page data from being returned.
		OMSMUtils.CreateLinkToPreviousPage(request, "false");
	} catch (Exception e) {
	}

	// The elements are concatenated without a root element, so callers receive a fragment, with
	// CallingFromVDPartitionPage placed after the cache values.
	String XMLString = ControllerXML
			+ ControllerNameXML
			+ VirtualDiskOIDXML
			+ VirtualDiskNameXML
			+ VDPartitionXML
			+ ActionXML
			+ DeviceNameXML
			+ CacheStoreCountXml
			+ CachePoolISHAXml
			+ CallingFromVDPartitionPageXML;

		return XMLString;
	}

}
