/*
 * Produces XML for an enclosure's EMM view. The request's controller OID, enclosure OID and name
 * are escaped into XML elements, and two "ssda" commands are sent: one lists the enclosure's EMMs
 * and one asks for the health associated with them. Both replies come first in the result, with
 * the three context elements appended after them. The stylesheet path is resolved under the sm
 * application's common folder.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class EMMInfoWebPlugin extends OMADataAreaWebPlugin
{

	private static final OMALogging _log = OMALogging.getInstance();

	
	public int getRequiredUserRights()
	{
		return 1;
	}

	/**
	 * Replaces <, >, &, " and ' with their entities and copies other characters unchanged; null
	 * returns null, which concatenation later renders as the text null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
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
	
	
	public String getXSLPath()
	{
		return this.getXSLDocPath("sm", "common", "emminfo.xsl");
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		String msg = "";

		String controllerOID = "";
		String enclosureOID = "";
		String enclosureName = "";
		
		String controllerID = "";
		String enclosureID = "";
		String name = "";
			
		String responseStr = "";
		
		String cmdArgs = "";
		String opName = "";
		
		
		/* Retrieve variables passed into this web plugin */
		controllerOID = request.getParameter("ControllerOID");
		// Missing parameters are null here; the raw values feed the command arguments, while the
		// escaped ones feed the XML elements.
		enclosureOID = request.getParameter("EnclosureOID");
		name = request.getParameter("Name");
		
		controllerID = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		enclosureID = "<EnclosureOID>" + escapeXml(enclosureOID) + "</EnclosureOID>";
		enclosureName = "<Name>" + escapeXml(name) + "</Name>";
		
		
		opName = "omacmd=getEnclosureEMMs";
		
		/* Create cmdArgs */
		cmdArgs = "EnclosureOID=" + enclosureOID;
		
		/* Get arguments to pass to function */
		final OMSMUtils omsmUtils =
			new OMSMUtils();
		String opArgs[] = new String[2];
		opArgs[0] = opName;
		opArgs[1] = cmdArgs;

		opArgs = omsmUtils.AddInfoToargv(request, opArgs);
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", opArgs);
		
		responseStr = "";
		responseStr += msg;
		
		opName = "omacmd=getAssocHealth";
		
		/* Get arguments to pass to function */
		final OMSMUtils omsmUtils2 =
			new OMSMUtils();
		String opArgs2[] = new String[3];
		opArgs2[0] = opName;
		// The health query names its association as emms and passes the enclosure OID under the
		// key ObjID rather than EnclosureOID.
		opArgs2[1] = "assoc=emms";
		opArgs2[2] = "ObjID=" + enclosureOID;

		// This second command is prepared with AddInfoToargvNoNexusFlag, whereas the EMM listing
		// above uses AddInfoToargv.
		opArgs2 = omsmUtils2.AddInfoToargvNoNexusFlag(request, opArgs2);
		
		/* Send command to function */
		msg = this.sendCmdToDA("ssda", opArgs2);
		
		responseStr += msg;
		// Context elements go after both replies, in the order controller, name, enclosure.
		responseStr += controllerID + enclosureName + enclosureID;
		
		/* Return string to user */
		return responseStr;
		
	}


	public String getHelpContextName(HttpServletRequest request) {
		String topicName;
		topicName = "emmprin";
		return topicName;
	}
	
	public String getApplicationName()
	{
		return "sm";
	}
}
