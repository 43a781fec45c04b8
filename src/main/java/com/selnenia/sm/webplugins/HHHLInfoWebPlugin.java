/*
 * Builds the XML for an HHHL adapter information page, styled by hhhlinfo.xsl. It clears the
 * return-link stack and pushes a link keyed by the channel. It then sends two ssda queries in
 * turn: the NVMe adapter for the controller and channel, and then the enclosures on that channel.
 * Their replies come first in the output, followed by the ID, CHID, ChangeStatus and Locale
 * elements.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class HHHLInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	public HHHLInfoWebPlugin()
	{
		xslDocument = "hhhlinfo.xsl";		
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return "hhhlin";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml ="";
		String HHHLXml="";
		String EnclosureXml="";
		String ControllerOID = null;
		String ChannelOIDTag = null;
		String ControllerOIDTag  = null;
		

		OMSMUtils.ClearReturnLinksStack(request);
		String ChangeStatus = request.getParameter("ChangeStatus");
		String Locale = request.getLocale().toString();
		String LocaleTag = "<Locale>"+Locale + "</Locale>";
		ControllerOID = request.getParameter("ControllerOID");
		String ChannelOID    =   request.getParameter("ChannelOID");
		
		// The controller and channel OIDs are emitted under the short element names ID and CHID,
		// escaped with CharConverter.xmlEscape.
		ControllerOIDTag = "<ID>" + CharConverter.xmlEscape(ControllerOID) + "</ID>";
		ChannelOIDTag = "<CHID>" + CharConverter.xmlEscape(ChannelOID)+ "</CHID>";
		String ChangeStatusTag = "<ChangeStatus>" + CharConverter.xmlEscape(ChangeStatus)+ "</ChangeStatus>";
		
		CreateReturnLink(request, ChannelOID);

		String [] argv = new String[3];
		OMSMUtils util = new OMSMUtils();
		
		argv[0] = "omacmd=getNVMeAdapter";
		argv[1] = "ControllerOID=" + ControllerOID;
		argv[2] = "ChannelOID=" + ChannelOID;
		argv = util.AddInfoToargv(request, argv);
	
		
		HHHLXml=  sendCmdToDA("ssda", argv);
		
		String [] argv1 = new String[2];
		OMSMUtils util1 = new OMSMUtils();

		// The enclosure query carries only the channel OID, not the controller.
		argv1[0]= "omacmd=getEnclosuresForNVMeAdapter";
		argv1[1]= "ChannelOID=" + ChannelOID;
		argv1 = util1.AddInfoToargv(request, argv1);
		
		
		EnclosureXml= sendCmdToDA("ssda", argv1);
		// The adapter reply comes before the enclosure reply, and both come before the parameter
		// and locale elements.
		xml = HHHLXml+ EnclosureXml + ControllerOIDTag +ChannelOIDTag+ ChangeStatusTag +LocaleTag;

		return xml;		 
	}
}
