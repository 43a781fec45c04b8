package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDSplitMirrorWebPlugin extends OMSMDataAreaWebPlugin
{
	
    /**
    * Constructor sets the xsl document used for rendering
    */ 
    public VDSplitMirrorWebPlugin()
    {
	xslDocument = "vdsplmir.xsl";	//get the xsl file to use for rendering.
    }
    public String getHelpContextName(HttpServletRequest req) {
    return "Contrl";
    }

	/**
	 * Get the dataarea xml string for the split mirror page
	 *
	 * @param  req
	 * @return the xml string.
	 * 
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest req) {
		// xmlString contains the data to be used to render the split mirror page.
		String xmlString = "";
	
		// Print out formatted log messages.
		_logger.write(9, "OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

		
		// Retrieve the controller ID from the request parameters
		String sOMAControllerID		= req.getParameter("ControllerOID");
		String sControllerName		= req.getParameter("ControllerName");
		String sOMAVirtualDiskID 	= req.getParameter("VDiskOID");
		String sVirtualDiskName		= req.getParameter("VDiskName");
		String sVirtualDiskDevName	= req.getParameter("VDeviceName");

		String sOMAControllerID_xml 	= "<ControllerOID>" + escapeXml(sOMAControllerID) + "</ControllerOID>";  
		String sControllerName_xml      = "<ControllerName>" + escapeXml(sControllerName) + "</ControllerName>";
		String sOMAVirtualDiskID_xml 	= "<VDiskOID>" + escapeXml(sOMAVirtualDiskID) + "</VDiskOID>";
		String sVirtualDiskName_xml	= "<VDiskName>" + escapeXml(sVirtualDiskName) + "</VDiskName>";
		String sVirtualDiskDevName_xml  = "<VDeviceName>" + escapeXml(sVirtualDiskDevName) + "</VDeviceName>";


		_logger.write(9, "OMSM: "+this.getClass().getName()+": ControllerOID = "+sOMAControllerID+", ControllerName = "+sControllerName);		
		_logger.write(9, "OMSM: "+this.getClass().getName()+": VDiskOID = "+sOMAVirtualDiskID+", VDiskName = "+sVirtualDiskName);		

		String[] argv1 = new String[2];
		
		// Format the command string 
		argv1[0] = "omacmd=getArrayDisksForVirtualDisk";
		// The command carries the raw, unescaped VD ID; a missing parameter gives
		// VirtualDiskOID=null.
		argv1[1] = "VirtualDiskOID="+sOMAVirtualDiskID;
		// The returned array is what gets sent.
		argv1 = new OMSMUtils().AddInfoToargv(req, argv1);
		xmlString += sendCmdToDA("ssda", argv1);

	
		// Appended after the daemon reply so the request values follow its output.
		xmlString += sOMAControllerID_xml;
		xmlString += sControllerName_xml;
		xmlString += sOMAVirtualDiskID_xml;
		xmlString += sVirtualDiskName_xml;
		xmlString += sVirtualDiskDevName_xml;

		// The error check runs on the whole string, echoed parameters included; when GetError
		// returns a value, that replaces the page data.
		String errorString = GetError(xmlString, req);
		if (null != errorString)
			return errorString;

		// Return the XML.
		return xmlString;

	}

	// Escapes markup characters of a request value before embedding it in the XML.
	private static String escapeXml(String value)
	{
		// & must be replaced first, otherwise the entities added by the later replacements would
		// be escaped again. A missing parameter becomes the text null.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
