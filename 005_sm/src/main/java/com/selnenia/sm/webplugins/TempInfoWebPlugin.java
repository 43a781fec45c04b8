/*
 * Produces the XML for one enclosure's temperature probe page. It sends two "ssda" commands: one
 * lists the enclosure's temperature probes and one fetches the health of the probes associated
 * with it. It then appends the request's identifiers as escaped tags for tempinfo.xsl.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class TempInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();
       public int getRequiredUserRights()
       {
               return 1;
       }

        public String getXSLPath()
        {
		return getXSLDocPath("sm","common","tempinfo.xsl");
        }

	public String getHelpContextName(HttpServletRequest req) 
	{
		return "Contrl";	 
	}

	public String getApplicationName() {
		return "sm";
	}

	/**
	 * Replaces the five XML special characters with entities, so "A<B" becomes "A&lt;B". A null
	 * input is returned as null, and appending that null to a StringBuffer writes the text "null"
	 * into the tag.
	 */
	private static String xmlEscape(String v)
	{
		if (v == null) return v;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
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
	
        public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String osid = "";
		String s="";
		String sEnclosure = "";
		String sAssoc = "";
		String nexusID="";
		
		_logger.write(9,"OMSM: " + getClass().getName() + ": Inside TempInfoWebPlugin");		
	
        	String ControllerOID = request.getParameter("ControllerOID");		
	 	String EnclosureOID  = request.getParameter("EnclosureOID" );
        	String ChannelOID    = request.getParameter("ChannelOID"   );
      		// Name arrives in the forward URL that SubmitTempProbeWebPlugin builds for its
      		// "tempinfo" action.
      		String Name = request.getParameter("Name");
		// Only the echoed tags are escaped; the command arguments below carry the raw
		// EnclosureOID.
		String strCtlOID = new StringBuffer().append("<ControllerOID>").append(xmlEscape(ControllerOID)).append("</ControllerOID>").toString();
		String strEncOID = new StringBuffer().append("<EnclosureOID>").append(xmlEscape(EnclosureOID)).append("</EnclosureOID>").toString();
		String strCrtl = new StringBuffer().append("<ChannelOID>").append(xmlEscape(ChannelOID)).append("</ChannelOID>").toString();
		String strName = new StringBuffer().append("<Name>").append(xmlEscape(Name)).append("</Name>").toString();
		
		// Send Cmd to DA
		String[] argv = new String[2];

		argv[0]="omacmd=getEnclosureTemperatureProbes";

		argv[1]= new StringBuffer().append("EnclosureOID=").append(EnclosureOID).toString();	
		
		OMSMUtils util = new OMSMUtils();
		String[] input = util.AddInfoToargv(request,argv);		
		s=new StringBuffer().append(sEnclosure).append(sendCmdToDA("ssda",input)).toString();	
		String[] param1 = new String[3];
		param1[0]="omacmd=getAssocHealth";
		param1[1]="assoc=tempprobes";
		param1[2]= new StringBuffer().append("ObjID=").append(EnclosureOID).toString();

		OMSMUtils ut1 = new OMSMUtils();
               	// The health query is built with AddInfoToargvNoNexusFlag, while the probe list
               	// uses AddInfoToargv.
               	String[] argv1 = ut1.AddInfoToargvNoNexusFlag(request,param1);
		s=new StringBuffer().append(s).append(sendCmdToDA("ssda",argv1)).toString();
	
		// The output order is the probe list, the health reply, then the ControllerOID, Name,
		// EnclosureOID and ChannelOID tags.
		s = new StringBuffer().append(s).append(strCtlOID).append(strName).append(strEncOID).append(strCrtl).toString();
		return s;

	}
}
