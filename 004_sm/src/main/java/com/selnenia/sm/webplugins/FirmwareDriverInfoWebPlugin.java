/*
 * Builds the XML for a controller's firmware and driver page. It reads ControllerOID and
 * ControllerName from the request, sends a getController command with the caller's user details to
 * the "ssda" data agent, and returns the agent's reply followed by the escaped OID and name
 * elements for fwdriver.xsl to render.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/** Shows the firmware and driver information of a controller.
 * */
public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * Only the constructor writes through this static logger; the data method logs through the
	 * inherited _logger.
	 */
	private static final OMALogging _log=OMALogging.getInstance();

	/** Constructor. */
	public FirmwareDriverInfoWebPlugin()
	{
	    super();
	    _log.write(9,"Inside constructor FirmwareDriverInfoWebPlugin");
	}

	public int getRequiredUserRights()
	{
		return 1;
	}
    public String getXSLPath()
    {
        return    this.getXSLDocPath("sm","common","fwdriver.xsl");
    }
	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}
	public String getApplicationName()
	{
		return "sm";
	}


	/** Returns the controller details together with
	 *  the controller OID and name. */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		_logger.write(9, "OMSM: "+ this.getClass().getName() +": Retrieving parameters passed into webplugin");
		// Either parameter may be null; escapeXml then writes the four letters null into the
		// element.
		String sControllerOID = request.getParameter("ControllerOID");
		String sControllerName = request.getParameter("ControllerName");

		// Build controller OID and controller name.
		String sControllerOIDXML = "<ControllerOID>"+escapeXml(sControllerOID)+"</ControllerOID>";
		String sControllerNameXML = "<ControllerName>"+escapeXml(sControllerName)+"</ControllerName>";

		_logger.write(9, "OMSM: "+ this.getClass().getName() +": ControllerOID = "+sControllerOID +", ControllerName = "+sControllerName);

		//*******
		//	Query the controller details.
		//*******

		String cardinfoCmd[] = new String []
		{
		"omacmd=getController",
		"ControllerOID="+sControllerOID
		};

		// Retrieve the controller information from the data agent.
		String sFirmwareInfo = sendCmdToDA("ssda", new OMSMUtils().AddInfoToargv(request, cardinfoCmd ));

        // The agent reply comes first, then ControllerOID, then ControllerName; the empty strings
        // add nothing to the result.
        String tempResp = ""+ sFirmwareInfo +""+ sControllerOIDXML +""+ sControllerNameXML +"";

		_logger.write(9, "OMSM: "+ this.getClass().getName() +": getController() executed. Checking for error status.");

		return tempResp;
	}

	/**
	 * Replaces each of the five XML-special characters with its entity and copies every other
	 * character, so "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;"; a null argument becomes
	 * "null" through String.valueOf.
	 */
	private static String escapeXml(String s)
	{
		String v = String.valueOf(s);
		StringBuffer sb = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
