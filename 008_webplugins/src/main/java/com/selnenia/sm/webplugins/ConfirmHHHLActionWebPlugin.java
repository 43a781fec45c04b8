/*
 * Builds the XML data for an HHHL action confirmation page, which is rendered with the
 * hhhlcnfirm.xsl stylesheet set in the constructor. getXMLStringFromWebPlugin reads four request
 * parameters and asks the ssda agent for the NVMe adapter identified by the controller and
 * channel. It then appends the escaped parameters as elements, followed by a link to the previous
 * page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class ConfirmHHHLActionWebPlugin extends OMSMDataAreaWebPlugin
{
	public ConfirmHHHLActionWebPlugin()
	{
		xslDocument = "hhhlcnfirm.xsl";		
	}
	public String getHelpContextName(HttpServletRequest request)
	{
		return "hhhlin";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String xml;
		
        _logger.write(9,"OMSM: " + this.getClass().getName() + ": " + "Retrieving parameters passed into webplugin");
		String ControllerOID = request.getParameter("ControllerOID");
		String ChannelOID    =   request.getParameter("ChannelOID");	
		String Action    =   request.getParameter("Action");		
		String aDiskOID = request.getParameter("ADiskOID");
		
		String ControllerOIDTag = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
		String ChannelOIDTag= "<ChannelOID>" + escapeXml(ChannelOID) + "</ChannelOID>";
		String ActionTag= "<Action>" + escapeXml(Action) + "</Action>";
		String aDiskOIDTag = "<ADiskOID>"+escapeXml(aDiskOID)+"</ADiskOID>";
						
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": "+"ControllerOID = "+ControllerOID);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": "+"action = "+Action);
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": "+"channelOID = "+ChannelOID);
		
		String [] argv = new String[3];
		OMSMUtils util = new OMSMUtils();
		xml = "";
		
		argv[0] = "omacmd=getNVMeAdapter";
		argv[1] = "ControllerOID=" + ControllerOID;
		argv[2] = "ChannelOID=" + ChannelOID;
		// The array that gets sent is the one AddInfoToargv returns, so it is stored back into
		// argv.
		argv = util.AddInfoToargv(request, argv);
		
		xml = xml + sendCmdToDA("ssda", argv);

		// The parameter elements come after the agent reply. A missing parameter becomes the text
		// null inside its element, because escapeXml returns null and string concatenation prints
		// it as null.
		xml = xml + ControllerOIDTag + ChannelOIDTag + ActionTag+ aDiskOIDTag;

		// add the link back to the previous page
		try
		{
			// If building the back link throws, the exception is swallowed and the XML gathered so
			// far is returned without the link.
			xml = xml + OMSMUtils.CreateLinkToPreviousPage(request,"false");
		}
		catch (Exception ex)
		{
		}

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": "+"End function.");
		return xml;
	}

	/**
	 * Replaces the five XML special characters with entities. The & is replaced first so the
	 * ampersands of entities added later are not escaped again; for example, a<b becomes a&lt;b
	 * and not a&amp;lt;b.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
		{
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
