/*
 * Builds the XML for the first step of a virtual disk reconfiguration, rendered by reconfig.xsl,
 * and caches the agent data in the HTTP session between requests. A request without a Table
 * parameter asks the "ssda" data agent for the advanced reconfiguration capabilities, the
 * controller's channels, the virtual disk and the controller. It also registers a return link and
 * stores the combined reply under the session key "advanced". A request that carries Table reuses
 * that cached reply instead, so an earlier request without Table must have filled the cache. In
 * both cases the escaped request tags are appended afterwards.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * StorageManager WebPlugin that displays the capabilities available for a
 * reconfiguration operation.
 * 
 */
public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin
{
    private static final OMALogging logger	= OMALogging.getInstance();

    public ReconfigureVDWebPlugin()
    {
        this.xslDocument = "reconfig.xsl";
    }
    
    @Override
	public int getRequiredUserRights()
	{
		return 1;
	}
    
	public String getHelpContextName(HttpServletRequest request)
	{
		String contextName = "";
		String ManageSSC = request.getParameter("ManageSSC");
		// ManageSSC equal to 1, in any case, selects the cache resize help context; any other
		// value, including a missing one, selects vdtkrcn1.
		if (ManageSSC != null && ManageSSC.equalsIgnoreCase("1"))
		{
			contextName = "cachecresize";
		}
		
		else
		{
			contextName = "vdtkrcn1";
		}

		return contextName;
	}
    
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
    	// getSession(false) returns null when no session exists, and both branches below use
    	// session, so a session must already be open.
    	HttpSession session = request.getSession(false);

    	//Request Parameters
    	String controllerOIDStr = "";
    	String controllerName = "";
    	String tableID = "";
    	String virtualDiskOIDStr = "";
    	String vDeviceName = "";
    	String vDiskName = "";

		String ManageSSC = "";

    	//UIP Variables
    	String uipCntrlOIDTag = "";
    	String uipCntrlNameTag = "";
    	String uipVirtualDiskOIDTag = "";
    	String uipVDiskName = "";
    	String uipVDeviceName = "";
    	String uipManageSSC = "";

    	String uipTableID = "";

    	String ret = "";

		_logger.write( 9, "OMSM: "+this.getClass().getName()+": Starts.");

    	controllerOIDStr = request.getParameter("ControllerOID");
    	controllerName = request.getParameter("ControllerName");
    	tableID = request.getParameter("Table");
    	virtualDiskOIDStr = request.getParameter("VirtualDiskOID");
    	vDeviceName = request.getParameter("VDeviceName");
    	vDiskName = request.getParameter("VDiskName");
    	ManageSSC = request.getParameter("ManageSSC");

    	// Whether Table is present decides the branch, not its value; even an empty Table value
    	// reuses the cache.
    	if (tableID != null)
    	{
    		// reuse the data cached in the session on the first request
    		ret += (String)session.getValue("advanced");
    	}
    	else
    	{
    		// call DA getCapsForReconfigure with "advanced" rule 
    		String advanced_argv[] = { "omacmd=getCapsForReconfigure",
		    	    		   "ControllerOID=" + controllerOIDStr,
		    	    		   "VirtualDiskOID=" + virtualDiskOIDStr,
		    	    		   "Rules=3"
		    	             };
    		
    		advanced_argv = new OMSMUtils().AddInfoToargv(request, advanced_argv);
	    	ret += sendCmdToDA("ssda",advanced_argv);
    	   
    		// get channel information
    		String chan_argv[] = { "omacmd=getChannelsForController",
    				"ControllerOID=" + controllerOIDStr };
			chan_argv = new OMSMUtils().AddInfoToargv(request, chan_argv);
			ret += sendCmdToDA("ssda", chan_argv);

    		// get VD information
    		String vd_argv[] = { "omacmd=getVirtualDisk",
    				"VirtualDiskOID=" + virtualDiskOIDStr };
    		vd_argv = new OMSMUtils().AddInfoToargv(request, vd_argv);
    		ret += sendCmdToDA("ssda", vd_argv);

    		// get Controller information
    		String con_argv[] = { "omacmd=getController",
    				"ControllerOID=" + controllerOIDStr };
    		con_argv = new OMSMUtils().AddInfoToargv(request, con_argv);
    		ret += sendCmdToDA("ssda", con_argv);

    		// The return link is registered only on this fetching path, not when the cache is
    		// reused.
    		CreateReturnLink(request, controllerOIDStr);
			// This overwrites any earlier cached value, so each request without Table refreshes
			// the cache for later requests that carry Table.
			session.putValue("advanced",ret);
    	}
    	
    	uipCntrlOIDTag = "<ControllerOID>" + encodeXmlText(controllerOIDStr) + "</ControllerOID>";
    	uipCntrlNameTag = "<ControllerName>" + encodeXmlText(controllerName) + "</ControllerName>";
    	// Without a Table parameter, this tag holds the text null.
    	uipTableID = "<Table>" + encodeXmlText(tableID) + "</Table>";
    	uipVirtualDiskOIDTag = "<VirtualDiskOID>" + encodeXmlText(virtualDiskOIDStr) + "</VirtualDiskOID>";
    	uipVDiskName = "<VDiskName>" + encodeXmlText(vDiskName) + "</VDiskName>";
    	uipVDeviceName = "<VDeviceName>" + encodeXmlText(vDeviceName) + "</VDeviceName>";
		uipManageSSC = "<ManageSSC>" + encodeXmlText(ManageSSC) + "</ManageSSC>";
    	
    	ret += uipCntrlOIDTag;
    	ret += uipCntrlNameTag;
    	ret += uipTableID;
    	ret += uipVirtualDiskOIDTag;
    	ret += uipVDiskName;
    	ret += uipVDeviceName;
		ret += uipManageSSC;
    	return ret;
    }

    private static String encodeXmlText(String value)
    {
    	return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
    			.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
