/*
 * Builds the confirmation page XML for dedicated hot spare changes on one virtual disk, rendered
 * through dhsfinal.xsl. It fetches the virtual disk from the "ssda" data area and returns
 * GetError's result early if that result is non-null. Otherwise it looks up the assigned spare and
 * the unassigned spare when those parameters are present. It then appends the request's
 * identifying parameters as escaped tags.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Web plugin for Create Dedicated Hotspare confirm page.
 */

public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin {
	public DedHotspareFinalWebPlugin() {
		// The stylesheet is chosen by setting the inherited xslDocument field.
		xslDocument = "dhsfinal.xsl";
	}

	/**
	 * Return context help name.
	 */
	public String getHelpContextName(HttpServletRequest request) {
		return "vdtkdhs";
	}

    public String getXMLStringFromWebPlugin (HttpServletRequest request)
	{
		// Retrieve Parameters
        //
        String controllerOID = "";
        String controllerNMStr = "";
        String virtualDiskOID = "";
        String virtualDiskName = "";
        String strChangeMade = "";
        String strDHS = "";
        String strUSDHS = "";

        // Declare local variables
        //
        String xmlStr = "";
		String[] argv;        // For sending commands to DA
        String strResults = "";
        String xmlControllerOID = "";
        String xmlControllerNM = "";
        String xmlVirtualDiskOID = "";
        String xmlVirtualDiskName = "";
        String xmlChangeMade = "";
       
		controllerOID = request.getParameter("ControllerOID");
		controllerNMStr = request.getParameter("ControllerName");
		virtualDiskOID = request.getParameter("VDiskOID");
		virtualDiskName = request.getParameter("VDiskName");
		strChangeMade = request.getParameter("ChangeMade");
		strDHS = request.getParameter("AssignedDHS");
		strUSDHS = request.getParameter("UnassignedDHS");
		
        _logger.write(9,this.getClass().getName()+": Parameters passed in:");
        _logger.write(9,this.getClass().getName()+": - ControllerOID=" + controllerOID);
        _logger.write(9,this.getClass().getName()+": - ControllerName=" + controllerNMStr);
        _logger.write(9,this.getClass().getName()+": - VDiskOID="      + virtualDiskOID);
        _logger.write(9,this.getClass().getName()+": - VDiskName="     + virtualDiskName);
        _logger.write(9,this.getClass().getName()+": - Change Made="   + strChangeMade);
        _logger.write(9,this.getClass().getName()+": - List of assigned DHS="   + strDHS);
        _logger.write(9,this.getClass().getName()+": - List of unassigned DHS="   + strUSDHS);

        xmlControllerOID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		xmlControllerNM = "<ControllerName>" + escapeXml(controllerNMStr) + "</ControllerName>";
        xmlVirtualDiskOID = "<VDiskOID>" + escapeXml(virtualDiskOID) + "</VDiskOID>";
		xmlVirtualDiskName = "<VDiskName>" + escapeXml(virtualDiskName) + "</VDiskName>";
		xmlChangeMade = "<ChangeMade>" + escapeXml(strChangeMade) + "</ChangeMade>";

	    // Execute Display Dedicated Hotspare Page Command    
	    argv = new String[2];
	    argv[0] = "omacmd=getVirtualDisk";
	    argv[1] = "VirtualDiskOID=" + virtualDiskOID;
	    strResults = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
	    xmlStr += strResults;
	    // A non-null string from GetError is returned in place of the XML, so neither spare lookup
	    // runs and no parameter tags are added.
	    String strErrorStr = GetError(strResults,request);
	    if (strErrorStr != null) {
	    	return strErrorStr;
	    }
	    // A missing or empty value skips the lookup. The whole parameter string goes into a single
	    // ArrayDiskOID argument, and the reply is wrapped in AssignedDHS, which keeps it apart
	    // from the UnassignedDHS reply.
	    if (strDHS != null && !strDHS.equalsIgnoreCase("")) {
	    	String strUAD = "<AssignedDHS>";
	    	argv[0] = "omacmd=getArrayDisk";
		    argv[1] = "ArrayDiskOID=" + strDHS;
		    strResults = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
		    strUAD += strResults;
		    strUAD += "</AssignedDHS>";
	    	xmlStr += strUAD;
	    }
	    // The unassigned spare follows the same pattern. argv is reused, and both slots are
	    // overwritten before each send.
	    if (strUSDHS != null && !strUSDHS.equalsIgnoreCase("")) {
	    	String strUSAD = "<UnassignedDHS>";
	    	argv[0] = "omacmd=getArrayDisk";
		    argv[1] = "ArrayDiskOID=" + strUSDHS;
		    strResults = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, argv));
		    strUSAD += strResults;
		    strUSAD += "</UnassignedDHS>";
	    	xmlStr += strUSAD;
	    }

	    // Append the parameter tags
	    xmlStr += xmlControllerOID;
	    xmlStr += xmlControllerNM;
        xmlStr += xmlVirtualDiskOID;
	    xmlStr += xmlVirtualDiskName;
	    xmlStr += xmlChangeMade;

		// Parameter tags always end the output, after the virtual disk reply and any spare
		// replies.
		return xmlStr;
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// & is replaced first so the entities added afterwards are not escaped again. For example,
		// "a&<b" becomes "a&amp;&lt;b", whereas replacing & last would turn &lt; into &amp;lt;.
		// Null stays null.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}
