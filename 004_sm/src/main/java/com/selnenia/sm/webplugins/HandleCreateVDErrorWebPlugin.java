/*
 * Echoes the ControllerOID, ControllerName and ErrorCode request parameters back as three escaped
 * XML elements for cvderror.xsl, without contacting the data agent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class HandleCreateVDErrorWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log=OMALogging.getInstance();

	public int getRequiredUserRights()
	{
		return 1;
	}

    public String getXSLPath()
    {
        return    this.getXSLDocPath("sm","common","cvderror.xsl");
    }

	public String getHelpContextName(HttpServletRequest request)
	{
		return "Contrl";
	}

	public String getApplicationName()
	{
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// Only the controller and error code fields are filled in; the others are unused.
		String controllerOID="", controllerName="", volumeOID="", volumeName="", volname="", href="", index="", errorCode="";
		String tempRespX = "";

		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		errorCode = request.getParameter("ErrorCode");

		// The elements always appear in this order; a missing parameter yields the text null,
		// since escapeXml passes its argument through String.valueOf.
		tempRespX = "<ControllerOID>"+escapeXml(controllerOID)+"</ControllerOID><ControllerName>"+escapeXml(controllerName)+"</ControllerName><ErrorCode>"+ escapeXml(errorCode) +"</ErrorCode>";

		String sx = ""+tempRespX+"";

		// Logs the complete XML at level 9 before returning it.
		_log.write(9, "SXML="+sx);

		return sx;
	}

	/**
	 * Maps <, >, &, " and ' to their entities and copies everything else, so "x&y" becomes
	 * "x&amp;y".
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
