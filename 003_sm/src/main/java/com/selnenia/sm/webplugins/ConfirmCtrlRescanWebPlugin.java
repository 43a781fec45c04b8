package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

//*****************************************************************************
//
//Description:  This will confirm re-scan operation starts, 
//***************************************************************************** 
public class ConfirmCtrlRescanWebPlugin extends OMSMDataAreaWebPlugin {
	
	public ConfirmCtrlRescanWebPlugin() {
		super();
		this.xslDocument = OMSMNotification.A_B_C_D("");
	}

	private static String escapeXml(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getHelpContextName(HttpServletRequest request) {
		return OMSMNotification.A_B_C_D("");
	}

	//-------------------------------------------------------------------
	// Summary: The purpose of this web plugin is to display the "confirmation 
	//          screen" for user to proceed with the operation or cancel it.  
	// Params:  HttpServletRequest object
	// Return: The XML string to be sent to web for processing
	//--------------------------------------------------------------------
	public String getXMLStringFromWebPlugin(HttpServletRequest request) 
	{
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		
		String controllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
		String controllerName = request.getParameter(OMSMNotification.A_B_C_D(""));
		String targetId = request.getParameter(OMSMNotification.A_B_C_D(""));

		// The properties carry the controller ID, name and target ID.
		String strArrayProperties = OMSMNotification.A_B_C_D("") +
			escapeXml(controllerID) + OMSMNotification.A_B_C_D("");
		
		strArrayProperties += OMSMNotification.A_B_C_D("") + 
									  escapeXml(controllerName) + OMSMNotification.A_B_C_D("");
		
		strArrayProperties += OMSMNotification.A_B_C_D("") + 
		  escapeXml(targetId) + OMSMNotification.A_B_C_D("");
		
		try {
			// Append the 'back to ..' link
				strArrayProperties += OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));	
		} catch (Exception e){ 
			// its OK we don't want to include this link in that case
		} 
		
		_logger.write(9,
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + strArrayProperties);

		return strArrayProperties;
	}
}
