package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * The FanInfoWebPlugin corresponds to the DataArea for fan information.
 */

public class FanInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();
	
	public int getRequiredUserRights()
	{
		return (1);
	}
	
	public String getXSLPath() 
	{
		return this.getXSLDocPath("sm", "common", "faninfo.xsl");
    }
	
	public String getHelpContextName(HttpServletRequest request) 
	{
    	return "Contrl";
    }
	
	public String getApplicationName()
	{
		return "sm";
	}

	/**
	 * Escapes &, <, >, " and ' for element text. A null input returns null, which concatenation
	 * writes as "null".
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return (null);
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return (sb.toString());
	}
	
	
	/**
	 * Returns the fans of an enclosure and their associated health from the DataAgent as XML.
	 * <p>
	 * The Data Agent commands used in this method are:
	 * 
	 * <pre>
	 * omacmd=getEnclosureFans EnclosureOID=&lt;OIDSTRING base&gt;
	 * omacmd=getAssocHealth assoc=fans ObjID=&lt;OIDSTRING base&gt;
	 * </pre>
	 * 
	 * @param request
	 *            an instance of the HttpServletRequest
	 * @return XMLString - the Data Agent responses followed by the ControllerOID, Name and EnclosureOID elements
	 */
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{ 
		String temp = "";
		String fans = "";
		String controllerOID="";
		String controllerName="";
        String enclosureOID = ""; 
        String[] argv;
        String xmlString = "";
        String tempList="";
        OMSMUtils _utils;
        
        controllerOID = request.getParameter("ControllerOID");
        enclosureOID = request.getParameter("EnclosureOID");
        controllerName = request.getParameter("Name");
    	
    	// The parameter elements are built first but appended after both Data Agent responses.
    	temp = "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID>";
    	tempList = tempList + temp;
    	temp = "<Name>"+escapeXml(controllerName)+"</Name>";
    	tempList = tempList + temp;
    	temp = "<EnclosureOID>"+escapeXml(enclosureOID)+"</EnclosureOID>";
    	tempList = tempList + temp;

		argv = new String[2];
		argv[0] = "omacmd=getEnclosureFans";
		argv[1] = "EnclosureOID="+enclosureOID;
	
		_utils = new OMSMUtils();
		// argv is replaced by the returned array, which is why the next command builds a fresh
		// three-slot array instead of reusing this one.
		argv = _utils.AddInfoToargv(request , argv);
	    	
	    fans = fans + sendCmdToDA("ssda", argv);
	    	
	    argv = new String[3];
		argv[0] = "omacmd=getAssocHealth";
		argv[1] = "assoc=fans";
		argv[2] = "ObjID="+enclosureOID;
	    	
	    _utils = new OMSMUtils();
		// This command goes through AddInfoToargvNoNexusFlag, not AddInfoToargv like
		// getEnclosureFans. Each helper stays paired with its own command.
		argv = _utils.AddInfoToargvNoNexusFlag(request , argv);
		fans= fans + sendCmdToDA("ssda", argv);
		// Resulting order: fan list, fan health, then ControllerOID, Name and EnclosureOID.
		xmlString = fans + tempList;
		
	    return (xmlString);
	}
}
