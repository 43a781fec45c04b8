package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

//*****************************************************************************
// Summary:   Displays Controller Info to the User.  
//             
//  
// Children:  None.
//*****************************************************************************
public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin {

	
	//--------------------------------------------------------------------
	// Summary : Constructor
	// Params  : None
	// Return  : None 
	//--------------------------------------------------------------------
	public ControllerInfoWebPlugin() 
	{
		super();
		this.xslDocument = OMSMNotification.A_B_C_D("");
	}

	//--------------------------------------------------------------------
	// Summary : Encodes the XML special characters of a text value
	// Params  : String value
	// Return  : String, the encoded value
	//--------------------------------------------------------------------
	private static String escapeXml(String value)
	{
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


	//--------------------------------------------------------------------
	// Summary : Returns the help context name for this webplugin
	//--------------------------------------------------------------------
	public String getHelpContextName(HttpServletRequest request) 
	{	
		return OMSMNotification.A_B_C_D("");
	}


	//-------------------------------------------------------------------
	// Summary : The purpose of this generic web plugin is to display detailed  
	//           controller information on the browser
	// Params: HttpServletRequest object
	// Return: XML string
	//--------------------------------------------------------------------
	public String getXMLStringFromWebPlugin (HttpServletRequest request)
	{
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		
		String objectId = request.getParameter(OMSMNotification.A_B_C_D(""));
		String name = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		String strObjectIdProperty = 
				OMSMNotification.A_B_C_D("") + escapeXml(objectId) + OMSMNotification.A_B_C_D("");
		String strNameProperty = 
				OMSMNotification.A_B_C_D("") + escapeXml(name) + OMSMNotification.A_B_C_D("");
			
	    OMSMUtils.ClearReturnLinksStack(request);

		_logger.write(9,
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + 
				objectId + OMSMNotification.A_B_C_D("") + name);
		
		// Create the 'back to ..' link with common url
		CreateReturnLink(request, objectId);

		String [] forRequest = new String[2];
		forRequest[0] = OMSMNotification.A_B_C_D("");
		forRequest[1] = OMSMNotification.A_B_C_D("") + objectId;

		// Add information (service tag etc.)to those arguments according to the product type.
		OMSMUtils Frame = new OMSMUtils();
		forRequest = Frame.AddInfoToargv(request, forRequest); 
		
		String server_admin_command = OMSMNotification.A_B_C_D(""); 
		
		String strSMData = sendCmdToDA(server_admin_command, forRequest);
		
		String strReturn = strSMData + strObjectIdProperty + strNameProperty;
    	
		_logger.write(9,
			OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("")); 
		
		// Check the returned data for any error, if any then show the error screen with the 
		//'back to ..' link.
		String strError = GetError( strReturn, request);
    	if (strError != null)
			return strError;

		return strReturn;
	}
}
