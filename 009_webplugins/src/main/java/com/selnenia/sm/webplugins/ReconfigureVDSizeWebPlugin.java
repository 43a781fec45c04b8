/*
 * Builds the XML for the size step of a virtual disk reconfiguration, rendered by recfgsz.xsl.
 * getXMLStringFromWebPlugin first escapes the request values into tags. It then optionally turns
 * the colon-separated array disk ID list into Nexus IDs, with one getArrayDisk agent call per ID.
 * Next it asks the "ssda" data agent for the reconfiguration capabilities under the requested
 * rules, then for the virtual disk, then for the controller. The three replies are joined in that
 * order and followed by the request tags.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * StorageManager WebPlugin that displays the capabilities available for a
 * reconfiguration operation.
 * 
 */
public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin
{
    private static final OMALogging logger	= OMALogging.getInstance();

    public ReconfigureVDSizeWebPlugin()
    {
        this.xslDocument = "recfgsz.xsl";
    }
    
    @Override
	public int getRequiredUserRights()
	{
		return 1;
	}
    
    public String getHelpContextName(HttpServletRequest request)
    {
    	return "vdtkrcn2";
    }
    
    public String getXMLStringFromWebPlugin( HttpServletRequest request )
    {
        //Request Parameters
    	String controllerOIDStr = "";
    	String controllerName = "";
    	String virtualDiskOIDStr = "";
    	String idList = "";
    	String rules = "";
    	String vDiskName = "";
    	String vDeviceName = "";

    	//UIP Variables
    	String uipCntrlOIDTag = "";
    	String uipCntrlNameTag = "";
    	String uipVirtualDiskOIDTag = "";
    	String uipRules = "";
    	String uipVDiskName = "";
    	String uipVDeviceName = "";
    	String uipIDList = "";


    	String ret = "";

    	controllerOIDStr = request.getParameter("ControllerOID");
    	controllerName = request.getParameter("ControllerName");
    	virtualDiskOIDStr = request.getParameter("VirtualDiskOID");
    	idList = request.getParameter("IDList");
    	rules = request.getParameter("Rules");
    	vDeviceName = request.getParameter("VDeviceName");
    	vDiskName = request.getParameter("VDiskName");


    	// These tags are built from the raw request values before the Nexus translation below, so
    	// the IDList tag always carries the IDs exactly as the request sent them.
    	uipCntrlOIDTag = "<ControllerOID>" + encodeXmlText(controllerOIDStr) + "</ControllerOID>";
    	uipCntrlNameTag = "<ControllerName>" + encodeXmlText(controllerName) + "</ControllerName>";
    	uipVirtualDiskOIDTag = "<VirtualDiskOID>" + encodeXmlText(virtualDiskOIDStr) + "</VirtualDiskOID>";
    	uipRules = "<Rules>" + encodeXmlText(rules) + "</Rules>";
    	uipVDiskName = "<VDiskName>" + encodeXmlText(vDiskName) + "</VDiskName>";
    	uipVDeviceName = "<VDeviceName>" + encodeXmlText(vDeviceName) + "</VDeviceName>";
    	uipIDList = "<IDList>" + encodeXmlText(idList) + "</IDList>";

    	// If we are using Nexus, replace each array disk ID in the list
    	// by its Nexus ID
    	if (new OMSMUtils().UseNexus().equals("true") && idList != null) 	
		{
    		String nexusList = "";
    		String daCmdArgs[] = new String[3];
    		StringTokenizer tokenizer = new StringTokenizer(idList, ":");
    		// The token count is taken once, so the loop calls nextToken exactly that many times.
    		// Consecutive colons yield no empty tokens, so 1::2 gives two IDs, and an empty list
    		// gives none and leaves idList empty.
    		int itemcount = tokenizer.countTokens();
    			    		
    		for (int i = 0; i < itemcount; i++)
    			
    		{
    			String ArrayDiskOID = tokenizer.nextToken();
    			daCmdArgs[0] = "omacmd=getArrayDisk";
				daCmdArgs[1] = "ControllerOID=" + controllerOIDStr;
    			daCmdArgs[2] = "ArrayDiskOID=" + ArrayDiskOID;
    			
        		// Each per-disk query is sent as built here, without going through AddInfoToargv
        		// like the later calls.
        		String daXMLResultString = sendCmdToDA("ssda", daCmdArgs);
        		
        		// The first Nexus ID starts the list and each later one is joined with a colon,
        		// keeping the input format; for example two IDs 4:7 become two Nexus values
        		// separated by one colon.
        		if (i == 0) // first one in list
        			nexusList = new OMSMUtils().queryNodeNameValue(daXMLResultString, "Nexus", 0);
        		else // Place : between each ID in the list
        			nexusList += ":" + new OMSMUtils().queryNodeNameValue(daXMLResultString, "Nexus", 0);
    		}
    	
    		idList = nexusList;
    		_logger.write( 9,
    			"DEVOMSM: " + this.getClass().getName() + "NIDList = " + idList );
		}
    	
     	// call DA getCapsForReconfigure with the requested rule 
    	String da_argv[] = { "omacmd=getCapsForReconfigure",
    			"ControllerOID=" + controllerOIDStr,
    			"VirtualDiskOID=" + virtualDiskOIDStr,
    			"Rules=" + rules,
    			"IDList=" + idList};
    	da_argv = new OMSMUtils().AddInfoToargv(request, da_argv);
    	ret += sendCmdToDA("ssda",da_argv);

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
    	
    	ret += uipCntrlOIDTag;
    	ret += uipCntrlNameTag;
    	ret += uipIDList;
    	ret += uipVirtualDiskOIDTag;
    	ret += uipRules;
    	ret += uipVDiskName;
    	ret += uipVDeviceName;

    	return ret;
    }

    private static String encodeXmlText(String value)
    {
    	return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
    			.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
