package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin to display information about a power supply.
 * <p>
 * Input: ControllerOID, EnclosureOID and Name (of connector)
 * <p>
 */
public class PSInfoWebPlugin extends OMADataAreaWebPlugin
{
	//
	// Class variables
	//
	private static final OMALogging _log = OMALogging.getInstance();	

	/**
	 * Constructor. Calls super().
	 */
	public PSInfoWebPlugin()	 {
		super();
	}

	/**
	 * This webplugin requires at least view access.
	 * @return the view access rights
	 */
	public int getRequiredUserRights()	{
		return 1;
	}		

	//
	// XSL methods below (see base class for rules)
	//

	/**
	 * @return The full path to the app's XSL doc
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "psinfo.xsl");
	}

	/**
	 * Returns the name of the help context to be used in the wizard.
	 * @param request - HttpServletRequest object.
	 */
	public String getHelpContextName(HttpServletRequest request) {
		return "Contrl";
	}

	public String getApplicationName()
	{
		return "sm";
	}

	/**
	 * String.valueOf turns null into "null", so this never returns null, and a missing parameter
	 * shows as the text null.
	 */
	private static String escapeXml(String value)
	{
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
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

	//
	// This overrides the base-class definition
	//
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String retXMLStr = "";
		String escapedReadStr = "";
		String[] argv = null;
		String[] argv_temp = null;

		String StandardParameters = "";
		String spare2 = "";
		String spare3 = "";
		String spare4 = "";
		String spare5 = "";
		String spare6 = "";

		// Clear the Stack as for the time being we DON'T have ReturnLinks on	
		// this page
		OMSMUtils.ClearReturnLinksStack(request);

		// Retrieve the parameters from the incoming HttpServletRequest
		String ControllerOID = request.getParameter("ControllerOID");
		String EnclosureOID = request.getParameter("EnclosureOID");
		String Name = request.getParameter("Name");	

		// Prepare the output XML string. This string will later be returned by the 
		// method to go to the HTTP Servlet.
		// Include both ControllerOID and other parameters in the output for the
		// benefit of the applet.
		StandardParameters   = "<ControllerOID>"  + escapeXml(ControllerOID) + "</ControllerOID>" +  
							   "<Name>" + escapeXml(Name) + "</Name>" +  
							   "<EnclosureOID>"  + escapeXml(EnclosureOID) + "</EnclosureOID>";
			
		
		/* Get the power supplies of the enclosure. */
		{
			OMSMUtils omsmutils = new OMSMUtils();
			String tempargv[] = new String[2];
			tempargv[0] = "omacmd=getEnclosurePowerSupplies";
			// EnclosureOID goes into the command unescaped; a missing parameter is sent as
			// "EnclosureOID=null".
			tempargv[1] = "EnclosureOID=" + EnclosureOID;
			argv = omsmutils.AddInfoToargv(request, tempargv);
		}
		retXMLStr += sendCmdToDA("ssda", argv);
		
		// Retrieve all assoc health for the input EnclosureOID
		{
			OMSMUtils omsmutils = new OMSMUtils();
			String tempargv[] = new String[3];
			tempargv[0] = "omacmd=getAssocHealth";
			tempargv[1] = "assoc=psupplies";
			tempargv[2] =  "ObjID=" + EnclosureOID;
			// The health query is built with AddInfoToargvNoNexusFlag, while the power supply
			// query uses AddInfoToargv.
			argv_temp = omsmutils.AddInfoToargvNoNexusFlag(request,tempargv); 
		}	
		retXMLStr += sendCmdToDA("ssda", argv_temp);
		
		// The echoed parameters go last, after both DA replies.
		retXMLStr += (StandardParameters);

		return retXMLStr;
	} 

}
