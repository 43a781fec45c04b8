/*
 * Produces the XML for the virtual disk initialize or format page. When task is "blinkvd", a
 * setVDBlink command is sent first. Its reply, together with the request values repeated as XML,
 * passes through GetError, and a non-null result replaces the page data. Otherwise the array disks
 * of the virtual disk are fetched and followed by the same repeated elements, with Action last.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeInitWebPlugin extends OMSMDataAreaWebPlugin
{
	 /**
	  * Takes the request so the stylesheet can depend on the menu parameter: "format" selects
	  * formatvd.xsl, and any other value selects initvd.xsl.
	  */
	 public String getXSLPath(HttpServletRequest request)
    {
	 	String xsl = null;

			String tmpstring = request.getParameter("menu");
			_logger.write(9,"Srik: "+this.getClass().getName()+"menu = "+tmpstring);
			// The null check comes first, so a missing menu parameter also selects initvd.xsl.
			if (tmpstring != null && tmpstring.equals("format")){
				xsl = getXSLDocPath("sm", "common", "formatvd.xsl");
			}
			else
         	xsl = getXSLDocPath("sm", "common", "initvd.xsl");

         return xsl;
    }

	public String getHelpContextName(HttpServletRequest request){
		return "Contrl";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String retString = "";
		String daRet = "", daCmd = "";
		_logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");

		String controlloid = request.getParameter("ControllerOID");
		String contname = request.getParameter("ControllerName");
		String vdiskoid = request.getParameter("VDiskOID");
		String vdiskName = request.getParameter("VDiskName");
		String vdeviceName = request.getParameter("VDeviceName");
		String blink = request.getParameter("Blink");
				
		String controlloidxml = "<ControllerOID>" + escapeXml(controlloid) + "</ControllerOID>";
		String cnamexml = "<ControllerName>" + escapeXml(contname) + "</ControllerName>";
		String vdiskoidxml = "<VDiskOID>" + escapeXml(vdiskoid) + "</VDiskOID>";
		String vdsknamexml = "<VDiskName>" + escapeXml(vdiskName) + "</VDiskName>";
		String blinkxml = "<Blink>" + escapeXml(blink) + "</Blink>";
		String vdevicexml = "<VDeviceName>" + escapeXml(vdeviceName) + "</VDeviceName>";


		String action = request.getParameter("Action");
		// Action is only repeated into the XML; the blink is driven by the separate task
		// parameter.
		String actionxml = "<Action>" + escapeXml(action) + "</Action>";

		String task = request.getParameter("task");

		_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controlloid + ", ControllerName = "+contname);
		_logger.write(9,"OMSM: "+this.getClass().getName()+": Action = " + action + ": task = " + task);

		// task must be present because equals is called on it directly. Any other value leaves
		// daRet empty, so only the repeated elements reach GetError.
		if(task.equals("blinkvd")) {
			daCmd += "omacmd=";
			daCmd += "setVDBlink";

			String[] argv = new String[2];
			argv[0] = daCmd;
			argv[1] = "VirtualDiskOID=" + vdiskoid;

			String[] argvNP = new OMSMUtils().AddInfoToargv(request,argv);
			daRet = sendCmdToDA("ssda",argvNP);
			_logger.write(9,"OMSM: "+this.getClass().getName()+": blink vd executed.");
		}

		daRet = daRet + controlloidxml+cnamexml+vdiskoidxml+vdsknamexml+blinkxml+vdevicexml+actionxml;

	 	_logger.write(9,"OMSM: "+this.getClass().getName()+": cshecking for error status.");

		retString = GetError(daRet,request);
	 	if(retString != null)
			return retString;
		// Reset so neither the blink reply nor the checked elements appear in the returned XML.
		retString = "";

		String cmd = "omacmd=";
		cmd += "getArrayDisksForVirtualDisk";

		String arrdsk = "VirtualDiskOID=";
	    arrdsk += vdiskoid;

		String[] argv2 = new String[2];


		argv2[0] = cmd;
		argv2[1] = arrdsk;

		String[] argv2NP = new OMSMUtils().AddInfoToargv(request,argv2);

		retString = retString + sendCmdToDA("ssda",argv2NP);


		// Seven elements are appended, the same set given to GetError, with actionxml added last.
		retString = retString+controlloidxml+cnamexml+vdiskoidxml+vdsknamexml+blinkxml+vdevicexml;
		retString += actionxml;
		
        return retString;
    }

	/**
	 * Entity-escapes &, <, >, double and single quotes one character at a time, so "x&y" becomes
	 * "x&amp;y"; a null input returns null.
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
