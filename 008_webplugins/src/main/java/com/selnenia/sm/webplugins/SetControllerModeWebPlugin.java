/*
 * Builds the XML for the set controller mode page, styled by ctrlmode.xsl. Three ssda queries run
 * in order and their replies are concatenated: the controller, its array (physical) disks, and its
 * virtual disks. An exception during those queries is logged and the XML collected so far is kept.
 * The escaped controller ID, name and action, a return link for the controller and the backToLink
 * output are then appended.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SetControllerModeWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetControllerModeWebPlugin()
	{
		xslDocument = "ctrlmode.xsl";
	}
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml="";
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");		
		String Action = request.getParameter("Action");		
		// All three agent calls share one try block. An exception in the second or third call
		// therefore keeps only the replies gathered before it.
		try
		{					
			String [] argv = new String[2];
			OMSMUtils util = new OMSMUtils();
			// Get the controller, its physical disks and its virtual disks
			argv[0] = "omacmd=getController";
			argv[1] = "ControllerOID=" + ControllerOID;
			argv = util.AddInfoToargv(request, argv);
			xml =  sendCmdToDA("ssda", argv);
					
			// A new two-element array is built for each command because argv now holds the array
			// that AddInfoToargv returned for the previous command.
			argv = new String[2];
			argv[0] = "omacmd=getArrayDisksForController";
			argv[1] = "ControllerOID=" + ControllerOID;
			argv = util.AddInfoToargv(request, argv);
			xml = xml +  sendCmdToDA("ssda", argv);		
	
			argv = new String[2];
			argv[0] = "omacmd=getVirtualDisksForController";
			argv[1] = "ControllerOID=" + ControllerOID;
			argv = util.AddInfoToargv(request, argv);
			xml = xml +  sendCmdToDA("ssda", argv);						

		}
		catch (Exception ex)
		{
			// The error is written to standard output and to the logger at level 1, and processing
			// continues with the tag-building steps.
			System.out.println("Inner Exception\n" + ex.toString());
			_logger.write(1,"SetControllerModeWebPlugin.getXMLStringFromWebPlugin: Parser Exception " + ex.toString());
		}
		
		String ControllerOIDTag = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameTag = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";		
		String ActionTag = "<Action>" + escapeXml(Action) + "</Action>";		
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": " +"ControllerOID = "+ControllerOID+", ControllerName = "+ControllerName);

		CreateReturnLink(request,ControllerOID);
		
		xml = xml + ControllerOIDTag + ControllerNameTag + ActionTag;
		
		xml = xml + backToLink("", request);
		
		return xml;
	}	

	/**
	 * Escapes character by character, replacing each input character at most once. A null input
	 * returns null, which shows up as null in the element.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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
		
}
