/*
 * Builds the XML for a page showing an enclosure's power supplies, rendered by psinfo.xsl.
 * getXMLStringFromWebPlugin clears the stored return links and then makes two "ssda" data agent
 * calls for the enclosure: one for its power supplies and one for their associated health. Both
 * replies are followed by escaped tags for the controller OID, the enclosure name and the
 * enclosure OID.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * StorageManager WebPlugin that displays the power supplies of an enclosure
 */
public class PSInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging logger	= OMALogging.getInstance();

	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}

	@Override
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "psinfo.xsl");
	}

	@Override
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	@Override
	public String getApplicationName()
	{
		return "sm";
	}

	@Override
	public String getXMLStringFromWebPlugin( HttpServletRequest request )
	{
		String DisplayOID = "";
		String xmlstring = "";
		String ArgVector[] = new String[2];

		OMSMUtils.ClearReturnLinksStack(request);
		DisplayOID = request.getParameter("ControllerOID");
		String EnclosureOID = request.getParameter("EnclosureOID");
		// The enclosure name comes from the plain Name parameter; the controller OID is only
		// echoed back to the page and is never sent to the agent.
		String EnclosureName = request.getParameter("Name");

		String cntrlOID	   =  "<ControllerOID>" + encodeXmlText(DisplayOID) + "</ControllerOID>";
		String uipLevelOID =  "<EnclosureOID>"  + encodeXmlText(EnclosureOID) + "</EnclosureOID>";
		String uipName     =  "<Name>"          + encodeXmlText(EnclosureName)    + "</Name>";


		ArgVector[0] = "omacmd=getEnclosurePowerSupplies";
		ArgVector[1] = "EnclosureOID=" + EnclosureOID;

		ArgVector = new OMSMUtils().AddInfoToargv(request,ArgVector);
		xmlstring += sendCmdToDA("ssda", ArgVector);

		// append in power supply health too.
		ArgVector = new String[3];
		ArgVector[0] = "omacmd=getAssocHealth";
		ArgVector[1] = "assoc=psupplies";
		ArgVector[2] = "ObjID=" + EnclosureOID;

		// Unlike the first call, the health query is prepared with AddInfoToargvNoNexusFlag.
		ArgVector = new OMSMUtils().AddInfoToargvNoNexusFlag(request, ArgVector);
		xmlstring += sendCmdToDA("ssda", ArgVector);

		xmlstring += cntrlOID;
		xmlstring += uipName;
		xmlstring += uipLevelOID;
		
		return xmlstring;
	}

	private static String encodeXmlText(String value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
