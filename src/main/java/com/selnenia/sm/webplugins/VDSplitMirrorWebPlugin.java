/*
 * Builds the XML data for the split-mirror page (vdsplmir.xsl): it reads the controller and
 * virtual-disk identifiers from the request, asks the data agent for the array disks of that
 * virtual disk, and appends the request values as escaped elements. The combined XML is then
 * passed to GetError, and a non-null result is returned in its place.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDSplitMirrorWebPlugin extends OMSMDataAreaWebPlugin
{
	public VDSplitMirrorWebPlugin()
	{
		super.xslDocument   = "vdsplmir.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String daResponse = "";
		String controllerOid = "";
		String controllerName = "";
		String vDiskOid = "";
		String vDiskName = "";
		String vDeviceName = "";
		String controllerOid_Return_String_XML = "";
		String controllerName_Return_String_XML = "";
		String vDiskOid_Return_String_XML = "";
		String vDiskName_Return_String_XML = "";
		String vDeviceName_Return_String_XML = "";
		String xml = "";
		String returnstring = "";
		// Sized for the command and OID entries; argv is then replaced by the array AddInfoToargv
		// returns.
		String[] argv = new String[2];
		int index = 0;
		OMSMUtils omsmUtils = new OMSMUtils();

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		controllerOid = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		vDiskOid = request.getParameter("VDiskOID");
		vDiskName = request.getParameter("VDiskName");
		vDeviceName = request.getParameter("VDeviceName");

		// Escaping keeps request text from breaking the XML structure; missing parameters appear
		// as the text "null".
		controllerOid_Return_String_XML = "<" + "ControllerOID" + ">" + escapeXml(controllerOid) + "</" + "ControllerOID" +">";
		controllerName_Return_String_XML = "<" + "ControllerName" + ">" + escapeXml(controllerName) + "</" + "ControllerName" +">";
		vDiskOid_Return_String_XML = "<" + "VDiskOID" + ">" + escapeXml(vDiskOid) + "</" + "VDiskOID" +">";
		vDiskName_Return_String_XML = "<" + "VDiskName" + ">" + escapeXml(vDiskName) + "</" + "VDiskName" +">";
		vDeviceName_Return_String_XML = "<" + "VDeviceName" + ">" + escapeXml(vDeviceName) + "</" + "VDeviceName" +">";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + vDiskOid + ", VDiskName = " + vDiskName);

		//get the array disks of the virtual disk
		argv[index++] = "omacmd=getArrayDisksForVirtualDisk";
		// The agent expects the key VirtualDiskOID here, while the page parameter is named
		// VDiskOID.
		argv[index++] = "VirtualDiskOID=" + vDiskOid;
		argv = omsmUtils.AddInfoToargv(request, argv);
		daResponse = sendCmdToDA("ssda",argv);
		
		//build returnvalue
		xml = daResponse + controllerOid_Return_String_XML + controllerName_Return_String_XML + vDiskOid_Return_String_XML + vDiskName_Return_String_XML + vDeviceName_Return_String_XML;
		// GetError inspects the complete XML, agent reply included; a non-null string replaces the
		// normal output.
		returnstring = GetError(xml, request);
		if (returnstring != null)
		{
			return returnstring;
		}
		else
		{
			return xml;
		}
	}

	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
