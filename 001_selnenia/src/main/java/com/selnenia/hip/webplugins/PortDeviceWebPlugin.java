package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class PortDeviceWebPlugin extends OMADataAreaWebPlugin {

	/**
	 * Constructor for PortDeviceWebPlugin.
	 */
	public PortDeviceWebPlugin() {
	}

	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "portdev.xsl"));
	}

	private static String escapeXmlAttr(String v) {
		if (v == null) return "null";
		StringBuilder sb = new StringBuilder(v.length());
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


   	public String getXMLStringFromWebPlugin( HttpServletRequest request )
   	{
		String[] cmds = new String[2];
		String poid;
		String portid = "";
		cmds[0] = "omacmd=getportdevice";
		poid = request.getParameter("poid");
		portid = request.getParameter("portid");
		cmds[1] = "poid=" + ((poid == null) ? "" : poid);

 		String s = sendCmdToDA("hipda" , cmds);
		s += "<Port oid=\"" + escapeXmlAttr(poid) + "\" id=\"" + escapeXmlAttr(portid) + "\"/>";

 		return(s);
	}

}
