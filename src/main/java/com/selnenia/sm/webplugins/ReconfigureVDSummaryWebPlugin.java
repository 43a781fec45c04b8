/*
 * Builds the XML for the reconfigure summary page, rendered with recfgsum.xsl. If IDList holds a
 * real value, a pass-through "get" for that list is sent first, then the virtual disk and its
 * array disks are fetched by VirtualDiskOID. The escaped request values are appended after the DA
 * replies. The VDOCE elements are appended only when VDOCEPossible is "1".
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Web plugin to do the get Virtual Disk info action.
 * <p>
 * Input: ControllerOID
 */
public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Entity-escapes &, <, >, " and ' so request values can be embedded as element text; a null
	 * value comes out as the text "null".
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

	public ReconfigureVDSummaryWebPlugin() {
		super();
		xslDocument = "recfgsum.xsl";
	}	

  	/**
	 * This web command applies view rights
	 * @return the view access rights
	 */
	public int getRequiredUserRights()	{
		return 1;
	}		
  
    //
    // XSL methods below (see app objects for rules)
    //

  /**
   * Returns the name of this applet's help object and help file.
   * @param request - HttpServletRequest from web plugins
   * @return the name of this command to get the proper help file.
   */
  public String getHelpContextName(HttpServletRequest request) 
  {
  	return "vdtkrcn3";
  }
  

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String retXMLStr = "";
        String escapedReadStr = "";
        String[] argv = null;
        String[] argv_temp = null;

        String ControllerOID = "";
        String ControllerName = "";
        String VirtualDiskOID = "";
        String IDList = "";
        String VDOCEPossible = "";
        String VDOCEPercent = "";
        String Length = "";
        String Layout = "";

        String ControllerOIDSelectionString = "";
        String ControllerNameSelectionString = "";
        String VirtualDiskOIDSelectionString = "";
        String IDListSelectionString = "";
        String VDOCEPossibleSelectionString = "";
        String VDOCEPercentSelectionString = "";
        String LengthSelectionString = "";
        String LayoutSelectionString = "";

        /* Retrieve the parameters from the incoming HttpServletRequest */

        ControllerOID = request.getParameter("ControllerOID");
        ControllerName = request.getParameter("ControllerName");
        VirtualDiskOID = request.getParameter("VirtualDiskOID");
        Length = request.getParameter("Length");
        Layout = request.getParameter("Layout");
        VDOCEPossible = request.getParameter("VDOCEPossible");
        // The percentage arrives in the PercentageValue parameter and is echoed back under the
        // same element name.
        VDOCEPercent = request.getParameter("PercentageValue");
        IDList  = request.getParameter("IDList");

        OMSMUtils omsmutils = new OMSMUtils();
        // Skips the pass-through both when the parameter is absent and when it carries the literal
        // text "null".
        if( (IDList != null) && (!IDList.equals("null")))
        {
            argv = new String[4];

            // NumDCSIFArgs=2 matches the two paramN entries that follow; for IDList "3:4" the
            // command carries param0=get and param1=3:4.
            argv[0] = "omacmd=" + "sendPassThruCmdToDCSIF";
            argv[1] = "NumDCSIFArgs=2";
            argv[2] = "param0=get";
            argv[3] = "param1=" + IDList;

            argv = omsmutils.AddInfoToargv(request,argv);

            retXMLStr += sendCmdToDA("ssda", argv);
        }

        // These two commands run in every case; a missing VirtualDiskOID is sent as
        // "VirtualDiskOID=null".
        argv = new String[2];
        argv[0] = "omacmd=getVirtualDisk";
        argv[1] = "VirtualDiskOID=" + VirtualDiskOID;

        argv = omsmutils.AddInfoToargv(request,argv);

        retXMLStr += sendCmdToDA("ssda", argv);

        argv = new String[2];
        argv[0] = "omacmd=getArrayDisksForVirtualDisk";
        argv[1] = "VirtualDiskOID=" + VirtualDiskOID;

        argv = omsmutils.AddInfoToargv(request,argv);

        retXMLStr += sendCmdToDA("ssda", argv);

        ControllerOIDSelectionString    = "<ControllerOID>"    + escapeXml(ControllerOID)    + "</ControllerOID>";
        ControllerNameSelectionString   = "<ControllerName>"   + escapeXml(ControllerName)   + "</ControllerName>";
        VirtualDiskOIDSelectionString   = "<VirtualDiskOID>"   + escapeXml(VirtualDiskOID)   + "</VirtualDiskOID>";
        LengthSelectionString           = "<Length>"           + escapeXml(Length)           + "</Length>";
        LayoutSelectionString           = "<Layout>"           + escapeXml(Layout)           + "</Layout>";
        // The IDList element is emitted even when the pass-through was skipped, then holding
        // "null".
        IDListSelectionString           = "<IDList>"           + escapeXml(IDList)           + "</IDList>";
        VDOCEPossibleSelectionString    = "<VDOCEPossible>"    + escapeXml(VDOCEPossible)    + "</VDOCEPossible>";
        VDOCEPercentSelectionString     = "<PercentageValue>"  + escapeXml(VDOCEPercent)     + "</PercentageValue>";

        retXMLStr += ControllerOIDSelectionString;
        retXMLStr += ControllerNameSelectionString;
        retXMLStr += VirtualDiskOIDSelectionString;
        retXMLStr += LengthSelectionString;
        retXMLStr += LayoutSelectionString;
        retXMLStr += IDListSelectionString;
        // Case-insensitive check on "1"; for any other value or null, both VDOCEPossible and
        // PercentageValue are left out, even if PercentageValue was sent.
        if(VDOCEPossible != null && VDOCEPossible.equalsIgnoreCase("1"))
        {
            retXMLStr += VDOCEPossibleSelectionString;
            retXMLStr += VDOCEPercentSelectionString;
        }


        // Logs at level 9 with the runtime class name before returning.
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Finished.");

        return retXMLStr;  
    }
}
