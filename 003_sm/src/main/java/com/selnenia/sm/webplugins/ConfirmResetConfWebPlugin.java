package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

//*****************************************************************************
// Summary:   This webplugin will show the confirmation message to the user
//            with the option of proceeding with the operation or canceling it.
//*****************************************************************************

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin {

	//--------------------------------------------------------------------
	// Summary : Constructor
	// Params  : None
	// Return  : None 
	//--------------------------------------------------------------------
	public ConfirmResetConfWebPlugin() {
		super();
		this.xslDocument = OMSMNotification.A_B_C_D("");
	}

	//--------------------------------------------------------------------
	// Summary : Encodes the XML special characters of a text value
	// Params  : String value
	// Return  : String, the encoded value
	//--------------------------------------------------------------------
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

	//-------------------------------------------------------------------
	// Summary : get the help context name for this webplugin
	// Params  : HttpServletRequest object
	// Return  : String, the name of the help context
	//-------------------------------------------------------------------
	@Override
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
		
		String objectId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String ctrlObjId = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		// Properties carrying the object ID and the controller object ID.
		String strArrayProperties = OMSMNotification.A_B_C_D("") + escapeXml(objectId)
				+ OMSMNotification.A_B_C_D("");
		
		String strReturnArrayProperties = OMSMNotification.A_B_C_D("") + escapeXml(ctrlObjId)
				+ OMSMNotification.A_B_C_D("");
		
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + objectId
				+ OMSMNotification.A_B_C_D("") + ctrlObjId);		

		// Build an array of arguments for the command-line application, which specifies what to confirm.  
		String server_admin_command = OMSMNotification.A_B_C_D("");
		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + objectId;

		// Add information (service tag etc.)to those arguments according to the product type.
		OMSMUtils Frame = new OMSMUtils();
		argv = Frame.AddInfoToargv(request, argv); 

		// Send the command to the data area.
		String strSMData = sendCmdToDA(server_admin_command, argv);

		String strReturn =  strSMData + strArrayProperties +  strReturnArrayProperties; 
		
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));		
		
		// Create the 'back to ..' link with common url
		CreateReturnLink(request, objectId);
		
		String strRet = strReturn + backToLink(OMSMNotification.A_B_C_D(""), request);
		
		return strRet;
	}
}
