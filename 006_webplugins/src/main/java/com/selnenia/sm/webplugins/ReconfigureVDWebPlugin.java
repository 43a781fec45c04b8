package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Web plugin to do the Reconfigure action.
 * <p>
 * Input: ControllerOid
 */
public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();	

    // Input: ControllerOID, ControllerName

    public ReconfigureVDWebPlugin()	 {
        super();
        xslDocument = "reconfig.xsl";
    }
    
	/**
	 * This web plugin requires view access;
	 * @return the view access rights
	 */
	public int getRequiredUserRights()	{
		return 1;
	}		

    //
    // XSL methods below (see app objects for rules)
    //
    
    //
    // Required by the abstract base class.
    //
    public String getHelpContextName(HttpServletRequest request)
    {
    	String helpKey = "";
    	// Check if the input is to reconfigure the array for improved performance.
    	String strIsPerfMonOpt = request.getParameter("ManageSSC");
    	// Only ManageSSC=1, in any letter case, selects the cache-resize help. A missing or other
    	// value falls back to vdtkrcn1.
    	if((strIsPerfMonOpt != null) && (strIsPerfMonOpt.equalsIgnoreCase("1")))
    	{
    		helpKey = "cachecresize";
    	}
    	else
    	{
    		helpKey = "vdtkrcn1";
    	}
        return helpKey;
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

	/*
	 * This overrides the base-class definition
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)	{
		String retXMLStr = "";
		String escapedReadStr = "";
		String strEscaped_temp = "";
		String[] argv = null;
		String[] argv_temp = null;

		String ControllerOID = "";
		String ControllerName = "";
		String VirtualDiskOID = "";
		String VDeviceName = "";
		String VDiskName = "";
		String Table = "";
		// ManageSSC parameter as passed in the request
		String IsManageSSC = "";

		String ControllerOIDSelectionString = "";
		String ControllerNameSelectionString = "";
		String VirtualDiskOIDSelectionString = "";
		String TableSelectionString = "";
		String VDeviceNameSelectionString = "";
		String VDiskNameSelectionString = "";
		String AdvancedStringFromSession = ""; // The XML for the advanced page
		String ManageSSCSelectionString = "";

		String webpluginName = this.getClass().getName();

		// Retrieve the session object
		HttpSession session = request.getSession(false);
		_logger.write(9, "OMSM: " + webpluginName + ": Starts.");
		
		// Retrieve the parameters from the incoming HttpServletRequest
		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		Table = request.getParameter("Table");
		VirtualDiskOID = request.getParameter("VirtualDiskOID");
		VDeviceName = request.getParameter("VDeviceName");
		VDiskName = request.getParameter("VDiskName");
		// The ManageSSC value is passed back in the output because the page script cannot read it
		// from the URL.
		IsManageSSC = request.getParameter("ManageSSC");
		
		/* Get the advanced information only if the user has not clicked on any
		 * link after he enters the reconfigure action.
		 */
		if(Table == null)
		{
			// Doing the get only for the First time. In all other cases
			// the information is planted in the SESSION.
		
			/* Get the capabilities object */
			argv = new String[4];
			// This block runs only on first entry, when there is no Table parameter. It makes four
			// DA calls and caches the combined replies in the session under "advanced". The rules
			// value is fixed here rather than taken from the request.
			argv[0] = "omacmd=getCapsForReconfigure";
			argv[1] = "ControllerOID=" + ControllerOID;
			argv[2] = "VirtualDiskOID=" + VirtualDiskOID;
			argv[3] = "Rules=3";
		
			OMSMUtils omsmutils = new OMSMUtils();
			argv = omsmutils.AddInfoToargv(request,argv);
			strEscaped_temp = sendCmdToDA("ssda", argv);
			retXMLStr += strEscaped_temp;
			strEscaped_temp = "";
			omsmutils = new OMSMUtils();

			/* Get the channels object for the controller*/
			{
				argv = new String[2];
				argv[0] = "omacmd=getChannelsForController";
				argv[1] = "ControllerOID=" + ControllerOID;

				argv = omsmutils.AddInfoToargv(request,argv);
			}
			strEscaped_temp = sendCmdToDA("ssda", argv);
			retXMLStr += strEscaped_temp;
			strEscaped_temp = "";
		
			/* Get the virtualdisk object  for the virtual disk*/
			{
				argv = new String[2];
				argv[0] = "omacmd=getVirtualDisk";
				argv[1] = "VirtualDiskOID=" + VirtualDiskOID;

				argv = omsmutils.AddInfoToargv(request,argv);
			}
			strEscaped_temp = sendCmdToDA("ssda", argv);
			retXMLStr += strEscaped_temp;
			strEscaped_temp = "";

			/* Get the controller object  for the Controller OID*/
			{
				argv = new String[2];
				argv[0] = "omacmd=getController";
				argv[1] = "ControllerOID=" + ControllerOID;

				argv = omsmutils.AddInfoToargv(request,argv);
			}
			strEscaped_temp = sendCmdToDA("ssda", argv);
			retXMLStr += strEscaped_temp;
			strEscaped_temp = "";

			// The return link is set only on first entry. Later requests carrying Table keep the
			// link from the first request.
			CreateReturnLink(request, ControllerOID);	
			// Keep the advanced page XML in the session for later requests.
			session.putValue("advanced", retXMLStr);
		}
		else
		{
			// Just get the advanced from the session rather than recreating it		
			AdvancedStringFromSession = (String)session.getValue("advanced");
			// If the session holds no "advanced" entry, string concatenation appends the text
			// "null".
			retXMLStr += AdvancedStringFromSession;

		}

		// The selection tags are built from the current request on both paths and are not part of
		// the cached "advanced" XML. On first entry Table is null, so its tag contains the text
		// "null".
		ControllerOIDSelectionString    = "<ControllerOID>"    + escapeXml(ControllerOID)    + "</ControllerOID>";
		ControllerNameSelectionString   = "<ControllerName>"   + escapeXml(ControllerName)   + "</ControllerName>";
		TableSelectionString		    = "<Table>"     	   + escapeXml(Table)    + "</Table>";
		VirtualDiskOIDSelectionString   = "<VirtualDiskOID>"   + escapeXml(VirtualDiskOID)   + "</VirtualDiskOID>";
		VDiskNameSelectionString        = "<VDiskName>"        + escapeXml(VDiskName)        + "</VDiskName>";
		VDeviceNameSelectionString      = "<VDeviceName>"      + escapeXml(VDeviceName)      + "</VDeviceName>";
		ManageSSCSelectionString 		= "<ManageSSC>"        + escapeXml(IsManageSSC)      + "</ManageSSC>";

		// Assemble the string to return to the HTTP transaction object.
		retXMLStr += ControllerOIDSelectionString;
		retXMLStr += ControllerNameSelectionString;
		retXMLStr += TableSelectionString;
		retXMLStr += VirtualDiskOIDSelectionString;
		retXMLStr += VDiskNameSelectionString;
		retXMLStr += VDeviceNameSelectionString;
		// Need to send ManageSSC as part of output as JavaScript cannot get this from URL.
		retXMLStr += ManageSSCSelectionString;
		return retXMLStr;
	}
}
