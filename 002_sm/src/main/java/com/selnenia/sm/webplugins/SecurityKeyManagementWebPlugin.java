/*
 * Builds the XML data for a security key page for one controller. getXMLStringFromWebPlugin echoes
 * the key id, key status and controller id as escaped fragments and places them before the reply
 * of one sendCmdToDA call. It returns either the error GetError finds in that combined text, or
 * the text plus a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class SecurityKeyManagementWebPlugin extends OMSMDataAreaWebPlugin 
{
	public SecurityKeyManagementWebPlugin()
	{
		xslDocument = OMSMNotification.A_B_C_D("");
	}
	

	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("");
	}
	
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		OMSMNotification.A_B_C_D("");

		// Entry is logged at level 9; the matching log further down runs only when no error was
		// found.
		this._logger.write(9, OMSMNotification.A_B_C_D("")
				+ getClass().getName() + OMSMNotification.A_B_C_D(""));  

		
		String controller_id = request.getParameter(OMSMNotification.A_B_C_D(""));   
		String SecurityKeyId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String SecurityKeyStatus = request.getParameter(OMSMNotification.A_B_C_D(""));
		String cmdResponse = "";
		String inputFieldsStr;
		
		inputFieldsStr = OMSMNotification.A_B_C_D("") + escapeXml(SecurityKeyId)
		+ OMSMNotification.A_B_C_D("");
		inputFieldsStr+= OMSMNotification.A_B_C_D("") + escapeXml(SecurityKeyStatus)
		+ OMSMNotification.A_B_C_D("");
		inputFieldsStr+= OMSMNotification.A_B_C_D("") + escapeXml(controller_id)
		+ OMSMNotification.A_B_C_D("");

		String [] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + controller_id};

		argv = ( new OMSMUtils()).AddInfoToargv( request, argv);
		
		// Unlike the other plugins here, the echoed fields come before the command reply, and
		// GetError receives both together.
		cmdResponse = inputFieldsStr + sendCmdToDA (OMSMNotification.A_B_C_D(""), argv);
		
		String err = GetError( cmdResponse, request);
		
		// A non-null error is returned on its own, skipping the second log and the previous-page
		// link.
		if ( err != null)
			return err;


		this._logger.write(9, OMSMNotification.A_B_C_D("")
				+ getClass().getName() + OMSMNotification.A_B_C_D(""));  

		try
		{
			cmdResponse += OMSMUtils.CreateLinkToPreviousPage( request, OMSMNotification.A_B_C_D(""));
		}
		catch (Exception e)
		{	
		}      
		return cmdResponse;

	}

	/**
	 * Returns null for null, else a copy with &, <, >, " and ' replaced by their XML entities.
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
