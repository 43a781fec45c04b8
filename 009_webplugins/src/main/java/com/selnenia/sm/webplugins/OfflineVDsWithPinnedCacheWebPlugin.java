/*
 * Builds the XML data for a page listing one controller's virtual disks, which the
 * offlinevdinfo.xsl stylesheet then renders. getXMLStringFromWebPlugin reads the controller OID
 * and name from the request and registers a return link. It then asks the "ssda" data agent for
 * the controller's virtual disks and appends the escaped controller tags and a previous-page link
 * to the agent's reply.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * StorageManager WebPlugin that lists the virtual disks of a single
 * controller for the offline virtual disks with pinned cache page. The
 * controller data is passed into the WebPlugin as a parameter.
 */
public class OfflineVDsWithPinnedCacheWebPlugin extends OMSMDataAreaWebPlugin
{
	public OfflineVDsWithPinnedCacheWebPlugin()
    {
    	// Names the stylesheet that the base class uses to render the XML returned below.
    	this.xslDocument = "offlinevdinfo.xsl";
    }
	@Override
	public String getHelpContextName(HttpServletRequest request)
	{
		return "cntkmpic";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String cntrlOID = "";
		String cntrlName = "";
		String uipCntrlOIDTag = "";
		String uipCntrlNameTag = "";
		String xmlstring = "";
		String daCommand = "";


		_logger.write(
				 9,
		               "OMSM: "+ this.getClass().getName() + ": Retrieving parameters passed into webplugin" );
		    
		cntrlOID	= request.getParameter( "ControllerOID" );
		cntrlName	= request.getParameter( "ControllerName" );
		
		// Request values are escaped before they go inside tags; a missing parameter becomes the
		// text null, because encodeXmlText goes through String.valueOf.
		uipCntrlOIDTag	=  "<ControllerOID>" + encodeXmlText(cntrlOID) + "</ControllerOID>";
		uipCntrlNameTag = "<ControllerName>" + encodeXmlText(cntrlName) + "</ControllerName>" ;
		
		CreateReturnLink(request, cntrlOID);
		
		_logger.write(
				9,
				"OMSM: " + this.getClass().getName() + ": ControllerOID = " 
				+ cntrlOID + ", ControllerName = " + cntrlName);

		daCommand = "omacmd=getVirtualDisksForController";

		String[] argv_channel = { daCommand, "ControllerOID=" + cntrlOID };

		// The array returned by AddInfoToargv replaces argv_channel and is what gets sent, so the
		// assignment is needed.
		argv_channel = new OMSMUtils().AddInfoToargv(request, argv_channel);	
		xmlstring += sendCmdToDA("ssda", argv_channel);	

		xmlstring += uipCntrlOIDTag;
		xmlstring += uipCntrlNameTag;

		_logger.write(
	                9,
	                "OMSM: "+ this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status." );
		
		try
		{

			// If building the previous-page link throws, the exception is dropped and the XML
			// gathered so far is still returned, without the link.
			String toReturn = OMSMUtils.CreateLinkToPreviousPage( request, "false");
			xmlstring += toReturn;
			
		}catch(Exception e){}
		return xmlstring;
	}

	private static String encodeXmlText(String value)
	{
		// The ampersand is replaced first, so the ampersands of the entities added by the later
		// replacements are not escaped a second time.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
	
}
