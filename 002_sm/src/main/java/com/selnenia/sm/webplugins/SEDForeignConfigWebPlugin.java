/*
 * Builds the XML data for a page about one physical disk. getXMLStringFromWebPlugin sends one
 * command carrying the controller id through sendCmdToDA. It then appends escaped fragments
 * echoing the submitted disk fields and a link back to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SEDForeignConfigWebPlugin extends OMSMDataAreaWebPlugin 
{
	public SEDForeignConfigWebPlugin() {
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}
	
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("");
	}
	
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
			
		String st = OMSMNotification.A_B_C_D("");
		String cmdName = "";
		String cmdResp = "";

	   	String controller_id = request.getParameter(OMSMNotification.A_B_C_D(""));
		String disk_identifier = request.getParameter(OMSMNotification.A_B_C_D(""));
		String PDState = request.getParameter(OMSMNotification.A_B_C_D(""));
		String VDGroup_id = request.getParameter(OMSMNotification.A_B_C_D(""));

		String OldStateStr =  OMSMNotification.A_B_C_D("") + escapeXml(PDState)
							 + OMSMNotification.A_B_C_D("");					

		String arrayPosition = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		String inputFieldsStr = OMSMNotification.A_B_C_D("")
		+ escapeXml(controller_id) +  OMSMNotification.A_B_C_D("");					
		inputFieldsStr += OMSMNotification.A_B_C_D("") + escapeXml(disk_identifier) + 
				OMSMNotification.A_B_C_D(""); 

		String oldVDGroupStr = OMSMNotification.A_B_C_D("")
									+ escapeXml(VDGroup_id)
									+ OMSMNotification.A_B_C_D("");

		String oldPDPositionStr = OMSMNotification.A_B_C_D("")
								+ escapeXml(arrayPosition)
								+ OMSMNotification.A_B_C_D("");
		
		// The controller id is appended unescaped to the second argument, so a missing value
		// becomes "null"; AddInfoToargv then extends the array before sending.
		String [] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + controller_id};
		
		argv = ( new OMSMUtils()).AddInfoToargv( request, argv);
				
		cmdName = OMSMNotification.A_B_C_D("");
		
		// Call the DA
		cmdResp = sendCmdToDA (cmdName, argv); 
		
	   	// Result order: initial text, command reply, controller and disk fields, old state, then
	   	// old array position.
	   	st += cmdResp + inputFieldsStr + OldStateStr + oldPDPositionStr;

		// The group fragment is always built but appended only when the group parameter was sent,
		// so its absence adds no "null" text.
		if (VDGroup_id != null)
			st += oldVDGroupStr;

        try
		{
        	// If building the link throws, the exception is dropped and the page is returned
        	// without the link.
        	st += OMSMUtils.CreateLinkToPreviousPage( request, OMSMNotification.A_B_C_D(""));
		}
		catch (Exception e){}
        
		return st;
	}

	/**
	 * Null stays null; &, <, >, " and ' become XML entities, e.g. a<b becomes a&lt;b.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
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
