/*
 * Builds the XML data for a virtual-disk rename page: it reads the controller and virtual-disk
 * identifiers from the request, asks the data agent for that controller's details, and appends the
 * request values as escaped XML elements. The constructor picks vdrename.xsl through the inherited
 * xslDocument field, and the return link is created before the agent is queried.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDRenameWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Only sets the stylesheet name; every other behaviour comes from OMSMDataAreaWebPlugin.
	 */
	public VDRenameWebPlugin()
	{
		super.xslDocument   = "vdrename.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	/**
	 * Returns the data agent response for the controller, followed by
	 *
	 *       <ControllerOID></ControllerOID>
	 *       <ControllerName></ControllerName>
	 *       <VDiskOID></VDiskOID>
	 *       <VDiskName></VDiskName> <!-- current name -->
	 *       <VDeviceName></VDeviceName>
	 *
	 */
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
		String returnstring = "";
		// Sized for exactly the command and OID entries written below; argv is then replaced by
		// whatever array AddInfoToargv returns.
		String[] argv = new String[2];
		int index = 0;
		OMSMUtils omsmUtils = new OMSMUtils();

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		// Any missing parameter is null here; escapeXml passes null through and string
		// concatenation then writes the text "null" inside the element.
		controllerOid = (String)request.getParameter(   "ControllerOID");
		controllerName = (String)request.getParameter(  "ControllerName");
		vDiskOid = (String)request.getParameter(        "VDiskOID");
		vDiskName = (String)request.getParameter(       "VDiskName");
		vDeviceName = (String)request.getParameter(     "VDeviceName");

		// Values are escaped before being embedded so that request text cannot open or close
		// elements in the returned XML.
		controllerOid_Return_String_XML = "<" + "ControllerOID" + ">" + escapeXml(controllerOid) + "</" + "ControllerOID" +">";
		controllerName_Return_String_XML = "<" + "ControllerName" + ">" + escapeXml(controllerName) + "</" + "ControllerName" +">";
		vDiskOid_Return_String_XML = "<" + "VDiskOID" + ">" + escapeXml(vDiskOid) + "</" + "VDiskOID" +">";
		vDiskName_Return_String_XML = "<" + "VDiskName" + ">" + escapeXml(vDiskName) + "</" + "VDiskName" +">";
		vDeviceName_Return_String_XML = "<" + "VDeviceName" + ">" + escapeXml(vDeviceName) + "</" + "VDeviceName" +">";

		_logger.write(9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);
		_logger.write(9, "OMSM: " + this.getClass().getName() + ": VDiskOID = " + vDiskOid + ", VDiskName = " + vDiskName);

		// Generate the return link to Details panel
		CreateReturnLink(request, vDiskOid);

		//get controller info from the data agent
		argv[index++] = "omacmd=getController";
		argv[index++] = "ControllerOID=" + controllerOid;
		argv = omsmUtils.AddInfoToargv(request, argv);
		// Because returnstring still holds "", this line stores just the agent's reply.
		returnstring = returnstring + sendCmdToDA("ssda",argv);
		daResponse = daResponse + returnstring;

		//build returnvalue
		returnstring = daResponse + controllerOid_Return_String_XML + controllerName_Return_String_XML + vDiskOid_Return_String_XML + vDiskName_Return_String_XML + vDeviceName_Return_String_XML;

		return returnstring;
	}

	/**
	 * Escapes ampersands first so that the entities added by the later replacements are not
	 * escaped again; for example "a<b&c" becomes "a&lt;b&amp;c". Quotes are left unchanged.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
