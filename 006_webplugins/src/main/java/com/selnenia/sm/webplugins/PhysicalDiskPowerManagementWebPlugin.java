package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class PhysicalDiskPowerManagementWebPlugin extends 
		OMSMDataAreaWebPlugin  {
	
	public PhysicalDiskPowerManagementWebPlugin()  {
		super();
		// The base class uses this file name to choose the stylesheet for this page.
		xslDocument = "pwrmang.xsl";
	}	

	public int getRequiredUserRights() {
		return 1;
	}	

	//
	// Required by the abstract base class.
	// Returns the name of this applet's help object and help file.
	//
	public String getHelpContextName(HttpServletRequest request)
	{
		return "cntkmpdp";
	}

	//
	// This overrides the base class definition
	//
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String retXMLStr = "";
		String escapedStr = "";

		// Name of this webplugin's implementation claass
		String webpluginName = this.getClass().getName();

		_logger.write(9, "OMSM: " + webpluginName + ": Retrieving parameters passed into webplugin");

		// Retrieve the ControllerOID
		String ControllerOID = request.getParameter("ControllerOID");

		// Retrieve the controller name
		String ControllerName = request.getParameter("ControllerName");

		// Build the Selection String that has all the info about controller whose array summary needs to be prepared
		String ControllerOIDSelectionString = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ControllerNameSelectionString = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";

		// Set up the return link back into this page in case the user clicks one
		// of the return link buttons. Power settings that are being viewed here are
		// based on a particular controller.
		CreateReturnLink(request, ControllerOID);

		_logger.write(9, "OMSM: " + webpluginName + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);

		// Query the DA for the array info (including the power settings) of
		// the controller the user has highlighted.
		{
			String[] tempargv = new String[2];
			tempargv[0]  = "omacmd=getSingleControllerArrayInfo";
			tempargv[1]  = "ControllerOID=" + ControllerOID;
			
			OMSMUtils omsmutils = new OMSMUtils();
			String[] argv = omsmutils.AddInfoToargv(request, tempargv);
			escapedStr = sendCmdToDA("ssda", argv);
		}

		retXMLStr += escapedStr;
		retXMLStr += ControllerOIDSelectionString;
		retXMLStr += ControllerNameSelectionString;

		// Assemble the string to return to the HTTP transaction object.
		OMSMUtils omsmutils = new OMSMUtils();
		// The time tags are added only when the DA reply has a DisableLDPSTime node. For example,
		// 01:30:00 yields UserSetTime0=01, UserSetTime1=30 and UserSetTime2=00.
		String StrDisableLDPSTime = omsmutils.queryNodeNameValue(retXMLStr, "DisableLDPSTime", 0);
		if (StrDisableLDPSTime != null) {
			retXMLStr += SplitTime("UserSetTime", StrDisableLDPSTime);
	    }
		
		try
		{
			retXMLStr += OMSMUtils.CreateLinkToPreviousPage(request, "false");
		}
		catch(Exception e)
		{
			//If the link stack is empty. Ignore.
		};
		return retXMLStr;
	}
	
	
	/**
	 * Splits a ':'-separated time string (e.g. hh:mm:ss) into numbered XML tags,
	 * one per part.
	 * @param _strTagname - The tag name prefix; the part index is appended to it. Normally it will be
	 * UserSetTime or ControllerTime
	 * @param _strTime - String in hh:mm:ss format
	 * @return - String The xml string with one tag per time part.
	 */
	protected static String SplitTime(String _strTagname, String _strTime)
	{
		int index = 0;
		int ItemCount = 0;
		String []strSplitItems = null;
		String ts = "";
		
		
		// _strTime must not be null. String.split drops trailing empty parts, so "01:30:" gives
		// two tags, and an empty string gives a single empty tag. The parts are inserted without
		// escaping.
		strSplitItems = _strTime.split(":");
		ItemCount = strSplitItems.length;

		for(index = 0; index < ItemCount; index++)
		{
			ts += "<" + _strTagname + index + ">" + strSplitItems[index] +
				   "</" + _strTagname + index + ">"; 
		}
		
		return ts;
	}

	/**
	 * Escapes the five XML special characters. A null value becomes the text "null".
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

}
