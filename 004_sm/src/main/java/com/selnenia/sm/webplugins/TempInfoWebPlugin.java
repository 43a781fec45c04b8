/*
 * Builds the XML for an enclosure's temperature probe page, rendered with tempinfo.xsl. Two
 * replies from sendCmdToDA are concatenated in order: the probe list, then the probes' associated
 * health. Four elements repeating the request's ControllerOID, Name, EnclosureOID and ChannelOID
 * are appended after them. escapeXml is applied only to those repeated values, and the command
 * replies go in unchanged.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class TempInfoWebPlugin  extends OMADataAreaWebPlugin
{

    private static final OMALogging _log = OMALogging.getInstance();

	public int getRequiredUserRights(){
		return 1;
	}

	public String getXSLPath(){
		 return getXSLDocPath("sm", "common", "tempinfo.xsl");
	 }

		public String getHelpContextName(HttpServletRequest request){
		return "Contrl";
	}

	public String getApplicationName(){
		return "sm";
	}
				
	 public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String retString = "";
		String ctrlxml;
		String channelxml;
		String enclosurexml;
		String namexml;

		_logger.write(9,"OMSM: "+this.getClass().getName()+": Inside TempInfoWebPlugin");

        String controloid = request.getParameter("ControllerOID");
		String enclosureoid = request.getParameter("EnclosureOID");
		String channeloid = request.getParameter("ChannelOID");
		String name = request.getParameter("Name");

		ctrlxml = "<ControllerOID>"+escapeXml(controloid)+"</ControllerOID>";
		enclosurexml = "<EnclosureOID>"+escapeXml(enclosureoid)+"</EnclosureOID>";
		channelxml = "<ChannelOID>"+escapeXml(channeloid)+"</ChannelOID>";
		namexml = "<Name>"+escapeXml(name)+"</Name>";

		String[] argv = new String[2];

		argv[0] = "omacmd=getEnclosureTemperatureProbes";
		// The enclosure OID goes into the command argument as received; escaping applies only to
		// the XML elements.
		argv[1] = "EnclosureOID="+enclosureoid;
		String[] argvNP = new OMSMUtils().AddInfoToargv(request,argv);
        retString += sendCmdToDA("ssda", argvNP);

		String[] argv2 = new String[3];
		
		argv2[0] = "omacmd=getAssocHealth";
		argv2[1] = "assoc=tempprobes";
		argv2[2] = "ObjID="+enclosureoid;
		
		// The health query uses AddInfoToargvNoNexusFlag, while the probe query above uses
		// AddInfoToargv.
		String[] argv2NP = new OMSMUtils().AddInfoToargvNoNexusFlag(request,argv2);
		retString += sendCmdToDA("ssda", argv2NP);

		retString = retString+ctrlxml+namexml+enclosurexml+channelxml;

		return retString;
	}

	/**
	 * Replaces the five XML special characters with entities one character at a time, so "a<b"
	 * becomes "a&lt;b"; a null input returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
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
