/*
 * Builds the data for a controller page that lists the controller's virtual disks. Escaped OID,
 * name and HREF elements are built first. The response of getVirtualDisksForController is put in
 * front of them, and the combined string is checked with GetError. If GetError reports an error,
 * its string replaces the page data. HREF is stored in the inherited href field.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class CtrlFlushInfoWebPlugin extends OMSMDataAreaWebPlugin 
{
	public CtrlFlushInfoWebPlugin()
	{
	    super();
		xslDocument = "ctrflush.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	/**
	 * String.valueOf turns null into the text "null". The ampersand is replaced before the other
	 * characters so that the entities added later are not escaped again: "<&" becomes "&lt;&amp;".
	 */
	private static String xmlEscape(String value)
	{
		String s = String.valueOf(value);
		s = s.replace("&", "&amp;");
		s = s.replace("<", "&lt;");
		s = s.replace(">", "&gt;");
		s = s.replace("\"", "&quot;");
		s = s.replace("'", "&apos;");
		return s;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
	
        	String controllerOID = null;
		String controllerName = null;
		String xmlString;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		href = request.getParameter("HREF");

		// add <ControllerOID> and <ControllerName> tags to return string
		// so that they do not have to be re-queried by the xsl
		xmlString = "<ControllerOID>"+xmlEscape(controllerOID)+"</ControllerOID>";
		xmlString += "<ControllerName>"+xmlEscape(controllerName)+"</ControllerName>";
		xmlString += "<HREF>"+xmlEscape(href)+"</HREF>";
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		
		// Prepend the virtual disks of the controller
		String[] argv = new String[2];
		OMSMUtils utils = new OMSMUtils();

		argv[0] = new String("omacmd=getVirtualDisksForController");
		argv[1] = new String("ControllerOID="+controllerOID);

		// AddInfoToargv's returned array replaces argv, so any arguments it adds are sent with the
		// command.
		argv = utils.AddInfoToargv(request, argv);
 
		xmlString = sendCmdToDA("ssda", argv) + xmlString;

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");
		
		// The check runs on the combined string; a non-null result is returned instead of the page
		// data.
		String errorString = GetError(xmlString,request);
		if (errorString != null) {
			return errorString;
		
		}
		return xmlString;
	}
}
