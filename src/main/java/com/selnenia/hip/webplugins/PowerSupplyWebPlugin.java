/*
 * Builds the power supply page from the poid parameter. It echoes the poid in a ServletArguments
 * element and appends hipda's power supply properties. When the returned SMStatus equals 0x100, it
 * also appends dceda objects of one type inside an RSMObject element. A read is recorded last.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PowerSupplyWebPlugin extends OMADataAreaWebPlugin
{
	public int getRequiredUserRights()
	{
		return 1;
	}

	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "PwrSup.xsl");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest httpReq)
	{
		String XMLStr = "";
		
		String poid = httpReq.getParameter("poid");

		String cmdstr[] = { "omacmd=getpwrsupplyprops", "poid=" + poid, "debugXMLFile=PowerSupply" };
		// The poid passes through escapeXmlAttribute, so a"b is written as a&quot;b, and a missing
		// poid is written as the text "null".
		XMLStr = XMLStr + "<ServletArguments POID=\"" + escapeXmlAttribute(poid) + "\">";
		XMLStr += "</ServletArguments>";
		XMLStr += sendCmdToDA("hipda", cmdstr);
		// Wrapping everything in an OMA element gives the parser a single root to search for
		// SMStatus.
		String rsmXML = "<OMA>" + XMLStr + "</OMA>";
		GenericXMLParser p = new GenericXMLParser("s32", rsmXML, "SMStatus");

		// An SMStatus of 0x100 adds the RSM controller objects to the response
		if (0x100 == p.get_s32())
		{
			String dceCmdStr[] = { "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true",
					"showobjhead=true", "byobjtype=56" };
			XMLStr = XMLStr + "<RSMObject>";
			XMLStr = XMLStr + sendCmdToDA("dceda", dceCmdStr);
			XMLStr = XMLStr + "</RSMObject>";
		}
		
		String featureTrackInstanceCmd[]={"omacmd=featuretrackinstance","interface=GUI","featurename=PowerSuppliesInformation","operation=read"};
		sendCmdToDA("hipda", featureTrackInstanceCmd);
		
		return XMLStr;
	}

	/**
	 * Replaces each of the five XML special characters with its entity reference and copies every
	 * other character unchanged. String.valueOf turns null into "null", so the result is never
	 * null.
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

	public static void main(String[] args)
	{
		OMADataAreaWebPlugin webPlugin = new PowerSupplyWebPlugin();
		webPlugin.setWebPlugin();
	}

}
