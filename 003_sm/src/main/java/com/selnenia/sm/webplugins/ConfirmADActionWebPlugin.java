package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

//*****************************************************************************
// Summary:   This webplugin will show the confirmation message to the user
//            with the option of proceeding with the operation or canceling it.
//*****************************************************************************

public class ConfirmADActionWebPlugin extends OMSMDataAreaWebPlugin {

	//--------------------------------------------------------------------
	// Summary : Constructor
	// Params  : None
	// Return  : None 
	//--------------------------------------------------------------------
	public ConfirmADActionWebPlugin() {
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
		
		String adname = request.getParameter(OMSMNotification.A_B_C_D(""));
		String hostname = request.getParameter(OMSMNotification.A_B_C_D(""));
		String usrName = request.getParameter(OMSMNotification.A_B_C_D(""));
		String usrPwd = request.getParameter(OMSMNotification.A_B_C_D(""));
		String depth = request.getParameter(OMSMNotification.A_B_C_D(""));
		String iou = request.getParameter(OMSMNotification.A_B_C_D(""));
		String ouname = request.getParameter(OMSMNotification.A_B_C_D(""));
		String Tree = request.getParameter(OMSMNotification.A_B_C_D(""));
		String OUnames = request.getParameter(OMSMNotification.A_B_C_D(""));
		String Objects = request.getParameter(OMSMNotification.A_B_C_D(""));
		String vDirectory = request.getParameter(OMSMNotification.A_B_C_D(""));

		String strHostname = OMSMNotification.A_B_C_D("") + escapeXml(hostname)
				+ OMSMNotification.A_B_C_D("");
		String strAdname = OMSMNotification.A_B_C_D("") + escapeXml(adname)
				+ OMSMNotification.A_B_C_D("");
		String strUsrName = OMSMNotification.A_B_C_D("") + escapeXml(usrName) + OMSMNotification.A_B_C_D("");
		String strUsrPwd = OMSMNotification.A_B_C_D("") + escapeXml(usrPwd)
				+ OMSMNotification.A_B_C_D("");
		String strDepth = OMSMNotification.A_B_C_D("") + escapeXml(depth) + OMSMNotification.A_B_C_D("");
		String strIou = OMSMNotification.A_B_C_D("") + escapeXml(iou) + OMSMNotification.A_B_C_D("");
		String strOuname = OMSMNotification.A_B_C_D("") + escapeXml(ouname) + OMSMNotification.A_B_C_D("");
		String strTree = OMSMNotification.A_B_C_D("") + escapeXml(Tree)
				+ OMSMNotification.A_B_C_D("");
		String strOUnames = OMSMNotification.A_B_C_D("") + escapeXml(OUnames)
				+ OMSMNotification.A_B_C_D("");
		String strObjects = OMSMNotification.A_B_C_D("") + escapeXml(Objects)
				+ OMSMNotification.A_B_C_D("");
		String strVDirectory = OMSMNotification.A_B_C_D("") + escapeXml(vDirectory)
				+ OMSMNotification.A_B_C_D("");
		
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + adname);		
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + depth);		
		_logger.write(9, 
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + ouname);		

		String strHeader = OMSMNotification.A_B_C_D("");

		// Build an array of arguments for the command-line application, which specifies what to confirm.  
		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + depth;
		
		// Add information (service tag)to those arguments according to the product type.
		OMSMUtils Frame = new OMSMUtils();
		argv = Frame.AddInfoToargv(request, argv); 

		String server_admin_command = OMSMNotification.A_B_C_D("");

		// Send the command to the data area.
		String strSMData = strHeader + sendCmdToDA(server_admin_command, argv);

		// The set of properties passed on depends on the value of the Objects parameter.
		String strReturn;
		if (Objects != null && Objects.equals(OMSMNotification.A_B_C_D(""))) {
			strReturn = strSMData + strAdname + strHostname + strTree + strOUnames + strObjects
					+ strDepth + strIou + strOuname + strVDirectory;
		} else {
			strReturn = strSMData + strAdname + strHostname + strUsrName + strUsrPwd
					+ strDepth + strIou + strOuname;
		}

		try {
			strReturn += OMSMUtils.CreateLinkToPreviousPage(request, OMSMNotification.A_B_C_D(""));	
		} catch (Exception e){// its OK we don't want to include this link in that case
		} 
			
		_logger.write(9,
				OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		return strReturn;
	
	}
}
