/*
 * Returns the SNMP settings page data. It asks hipda for its SNMP set status and extracts
 * IsSNMPset with OMACSUtil, emitting it in an SNMPSet element. That element defaults to "false"
 * when the reply is empty or lacks the value. An onLoad element carrying the escaped operation
 * parameter is prepended when onload is present and not "false". The page requires user rights
 * value 7.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SNMPconfgWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return 7;
	}

	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "SNMP.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String responseXML = "false";
		
		OMACSUtil cs_util = new OMACSUtil();

		String snmpStatusCmd[] = { "omacmd=getSNMPsets" };

		String snmpStatus = sendCmdToDA("hipda", snmpStatusCmd);

		String snmpSet = "";

		String IsSNMPSet = "false";

		// An empty reply skips parsing and keeps IsSNMPSet at "false".
		if (!(snmpStatus.equalsIgnoreCase("")))
		{
			cs_util.getAstrFromXML(snmpStatus, "SMStatus");

			snmpSet = cs_util.getAstrFromXML(snmpStatus, "IsSNMPset");

			if (snmpSet != null)
			{
				IsSNMPSet = snmpSet;
			}
		}

		boolean onLoadArgExists = false;

		String pwd = "";

		pwd = httpReq.getParameter("operation");

		if (pwd == null)
			pwd = "";

		String onLoad = "";

		// For example, onload=true or onload=1 sets the flag, while onload=FALSE in any letter
		// case, or no onload at all, does not.
		if ((onLoad = httpReq.getParameter("onload")) != null && !onLoad.equalsIgnoreCase("false"))
		{
			onLoadArgExists = true;
		}
		if (onLoadArgExists == true)
		{
			responseXML = "<onLoad pwd=\"" + escapeXmlAttribute(pwd) + "\" />" + "<SNMPSet>" + IsSNMPSet + "</SNMPSet>";
		}
		else
		{
			responseXML = "<SNMPSet>" + IsSNMPSet + "</SNMPSet>";
		}
		return responseXML;
	}

	/**
	 * Applies the same five-character entity escaping as PowerSupplyWebPlugin, and null becomes
	 * the text "null".
	 */
	private static String escapeXmlAttribute(String value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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
}
