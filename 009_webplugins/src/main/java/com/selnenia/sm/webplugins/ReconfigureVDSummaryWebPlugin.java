/*
 * Builds the XML for the summary step of a virtual disk reconfiguration, rendered by recfgsum.xsl.
 * getXMLStringFromWebPlugin may first send the chosen disk ID list through a pass-through get
 * command. It then fetches the virtual disk and its array disks from the "ssda" data agent and
 * appends escaped tags for the request values. The VDOCEPossible and PercentageValue tags are
 * added only when VDOCEPossible is 1.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * StorageManager WebPlugin that displays the summary of a virtual disk
 * reconfiguration operation.
 * 
 */
public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin
{
    public ReconfigureVDSummaryWebPlugin()
    {
        this.xslDocument = "recfgsum.xsl";
    }
    
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}
    
	public String getHelpContextName(HttpServletRequest request)
	{
		return "vdtkrcn3";
	}
    
	public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
        //Request Parameters
    	String controllerOIDStr = "";
    	String controllerName = "";
    	String virtualDiskOIDStr = "";
    	String length = "";
    	String idList = "";
    	String layout = "";
    	String VDOCEPossible = "";
    	String PercentageValue = "";

    	//UIP Variables
    	String uipCntrlOIDTag = "";
    	String uipCntrlNameTag = "";
    	String uipVirtualDiskOIDTag = "";
    	String uipLength = "";
    	String uipIDList = "";
    	String uipLayout = "";
    	String uipVDOCEPossible = "";
    	String uipPercentageValue = "";

    	String ret = "";

    	controllerOIDStr = request.getParameter("ControllerOID");
    	controllerName = request.getParameter("ControllerName");
    	virtualDiskOIDStr = request.getParameter("VirtualDiskOID");
    	length = request.getParameter("Length");
    	layout = request.getParameter("Layout");
    	VDOCEPossible = request.getParameter("VDOCEPossible");
    	PercentageValue = request.getParameter("PercentageValue");
    	idList = request.getParameter("IDList");
    	
		// The literal text null is treated like a missing parameter, and in both cases the
		// pass-through is skipped.
		if (idList != null && idList.equals("null") != true){
			
	    	// Pass the ID list through to the DCS interface
	    	String da_argv[] = new String[4] ;

	    	da_argv[0]= "omacmd=sendPassThruCmdToDCSIF";
	    	// NumDCSIFArgs matches the number of paramN entries that follow: param0 carries the
	    	// verb get and param1 the whole ID list, giving 2.
	    	da_argv[1]= "NumDCSIFArgs=" + 2;
	    	da_argv[2]= "param" + 0 + "=get";
	    	da_argv[3]= "param" + 1 + "=" + idList; 
	    	da_argv = new OMSMUtils().AddInfoToargv(request, da_argv);
	    	ret += sendCmdToDA("ssda",da_argv);
    	}
 
		// Get VD information
		String vd_argv[] = { "omacmd=getVirtualDisk",
				"VirtualDiskOID=" + virtualDiskOIDStr };
		vd_argv = new OMSMUtils().AddInfoToargv(request, vd_argv);
		// The virtual disk is fetched whether or not the pass-through ran, and its reply is
		// appended after any pass-through reply.
		ret += sendCmdToDA("ssda", vd_argv);
    	
    	// Get list of ArrayDisksForVD
    	String adsFvd_argv[] = { "omacmd=getArrayDisksForVirtualDisk",
    			"VirtualDiskOID=" + virtualDiskOIDStr };
    	adsFvd_argv = new OMSMUtils().AddInfoToargv(request, adsFvd_argv);
    	ret += sendCmdToDA("ssda", adsFvd_argv);

    	// The tags are built after the agent calls, so every agent reply comes before every
    	// request tag in the result.
    	uipCntrlOIDTag = "<ControllerOID>" + encodeXmlText(controllerOIDStr) + "</ControllerOID>";
    	uipCntrlNameTag = "<ControllerName>" + encodeXmlText(controllerName) + "</ControllerName>";
    	uipVirtualDiskOIDTag = "<VirtualDiskOID>" + encodeXmlText(virtualDiskOIDStr) + "</VirtualDiskOID>";
    	uipLength = "<Length>" + encodeXmlText(length) + "</Length>";
    	uipLayout = "<Layout>" + encodeXmlText(layout) + "</Layout>";
    	uipIDList = "<IDList>" + encodeXmlText(idList) + "</IDList>";
    	uipVDOCEPossible = "<VDOCEPossible>" + encodeXmlText(VDOCEPossible) + "</VDOCEPossible>";
    	uipPercentageValue = "<PercentageValue>" + encodeXmlText(PercentageValue) + "</PercentageValue>";

    	ret += uipCntrlOIDTag;
    	ret += uipCntrlNameTag;
    	ret += uipVirtualDiskOIDTag;
    	ret += uipLength;
    	ret += uipLayout;
    	ret += uipIDList;
    	// The match on 1 ignores case. Any other value, including a missing one, leaves out both
    	// tags, even though they were built above in every case.
    	if (VDOCEPossible != null && VDOCEPossible.equalsIgnoreCase("1"))
    	{
        	ret += uipVDOCEPossible;
    		ret += uipPercentageValue;
    	}

		_logger.write(9, "OMSM: "+this.getClass().getName()+": Finished." );

		return ret;
    }

	private static String encodeXmlText(String value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
