/*
 * Builds the XML data for the virtual disk partition task page. It escapes eight request
 * parameters into their own elements. It then asks the "ssda" agent for the fluid cache pool
 * properties and adds two values from that reply. The result is a flat run of sibling elements
 * with no root element, and the parxsk.xsl stylesheet set in the constructor renders it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;

public class VDPartitionTasksWebPlugin extends OMSMDataAreaWebPlugin {
	private static final OMALogging _log = OMALogging.getInstance();

	public VDPartitionTasksWebPlugin() {
		// The stylesheet name goes into the inherited xslDocument field, which the base class uses
		// to pick the page's XSL.
		xslDocument = "parttsk.xsl";
	}

	/**
	 * Returns a copy with the five XML special characters replaced by entity references, checking
	 * one character at a time, so "A&B<1>" becomes "A&amp;B&lt;1&gt;". A null input returns null,
	 * and Java string concatenation then writes the text "null" inside the element.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public int getRequiredUserRights() // Determines what permission a user must
	// have to access this webplugin's URL
	{
		return 1;
	}

	public String getHelpContextName(final HttpServletRequest request) // Returns
	// the
	// user
	// context
	// for
	// this
	// URL
	{
		return "vdtkrcn1";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		// sets the intial value here.
		String controllerOid = "";
		String macCntrlName = "";
		String vd_name = "";
		String vd_oid = "";
		String vd_part_oid = "";
		String xmlResult = "";
		String deviceUrl = "";
		String cacheStoreCount = "";
		String cachePoolIsHa = "";
		String cnt = "";
		String fromVdPartitionPage = "";
		String toReturn = "";
		
		// getParameter returns null for any parameter the request lacks, and that null flows on
		// through escapeXml.
		controllerOid = (String) request.getParameter("ControllerOID");
		macCntrlName = (String) request.getParameter("ControllerName");
		vd_name = (String) request.getParameter("VirtualDiskName");		
		vd_part_oid = (String) request.getParameter("VDPartitionOID");
		vd_oid = (String) request.getParameter("VirtualDiskOID");
		cnt = (String) request.getParameter("Action");
		deviceUrl = (String) request.getParameter("DeviceName");
		fromVdPartitionPage = (String) request.getParameter("CallingFromVDPartitionPage");

		// Each request value is escaped so that characters such as < or & in a name cannot break
		// the surrounding markup.
		String cntrlBlock = "<ControllerOID>" + escapeXml(controllerOid) + "</ControllerOID>";
		String macCntrlBlock = "<ControllerName>" + escapeXml(macCntrlName) + "</ControllerName>";
		String vdiskBlock = "<VirtualDiskOID>" + escapeXml(vd_oid) + "</VirtualDiskOID>";
		String vdiskNameBlock = "<VirtualDiskName>" + escapeXml(vd_name) + "</VirtualDiskName>";
		String vdPartitionBlock = "<VDPartitionOID>" + escapeXml(vd_part_oid) + "</VDPartitionOID>";
		String actionNumberBlock = "<Action>" + escapeXml(cnt) + "</Action>";
		String deviceUrlBlock = "<DeviceName>" + escapeXml(deviceUrl) + "</DeviceName>";
		String fromVdPartitionPageBlock = "<CallingFromVDPartitionPage>" + escapeXml(fromVdPartitionPage) + "</CallingFromVDPartitionPage>";

			// get the fluid cache pool properties

			String[] argvLicenseIsActive = { "omacmd=getFluidCachePoolProperties", "Nexus=true"};	
			// OMSMUtils builds a new argument array from the request and the two base arguments,
			// and it replaces the local array before dispatch.
			argvLicenseIsActive = new OMSMUtils().AddInfoToargvNoNexusFlag(request, argvLicenseIsActive);
			// sendCmdToDA sends the command to the "ssda" agent and returns its reply text, which
			// is parsed below.
			xmlResult = sendCmdToDA("ssda", argvLicenseIsActive);		
	
			System.out.println("\n getFluidCachePoolProperties =\n\n" + xmlResult);

			// Both values are read from the agent's reply, not from the request, and are written
			// below without escaping.
			cacheStoreCount = new OMSMUtils().queryNodeNameValue(xmlResult, "CacheStoreCount", 0);
			cachePoolIsHa = new OMSMUtils().queryNodeNameValue(xmlResult, "CachePoolISHA", 0);

			String cacheStoreCountBlock = "<CacheStoreCount>" + cacheStoreCount + "</CacheStoreCount>";
			String cachePoolIsHaBlock = "<CachePoolISHA>" + cachePoolIsHa + "</CachePoolISHA>";
			// Element order is fixed here, with the request echoes first, then the two pool
			// values, and the calling-page flag last.
			String toxml = cntrlBlock + macCntrlBlock + vdiskBlock + 
							vdiskNameBlock + vdPartitionBlock + actionNumberBlock + deviceUrlBlock +
							cacheStoreCountBlock + cachePoolIsHaBlock + fromVdPartitionPageBlock;

			// the link back to the previous page is built but not added to the result
			try {
				toReturn = OMSMUtils.CreateLinkToPreviousPage(request, "false");
			} catch (Exception e) {
				// do nothing
			}
		return toxml;
	}
}
