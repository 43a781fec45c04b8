/*
 * Prepares the confirmation page rendered with rstconf.xsl for a controller. Before that, it sends
 * setVDBlink for each virtual disk named in a colon-separated VDiskOID list. The replies are
 * joined and checked with GetError together with the echoed identifiers. If no error is reported,
 * the result is replaced by the controller's virtual disk list and the same identifiers.
 */
package com.selnenia.sm.webplugins;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeResetWebPlugin extends OMSMDataAreaWebPlugin
{
	public VDBlinkBeforeResetWebPlugin()
        {
                super();
               xslDocument = "rstconf.xsl";
        }

        public String getHelpContextName(HttpServletRequest req)
        {
                return "Contrl";
        }

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		_logger.write(9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");

		String s="";

		String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String strVDiskOID = request.getParameter("VDiskOID");
		String VDiskName =  request.getParameter("VDiskName");
		String blink = request.getParameter("Blink");

		String strControllerOID = new StringBuffer().append("<ControllerOID>").append(escapeXml(ControllerOID)).append("</ControllerOID>").toString();
		String strControllerName = new StringBuffer().append("<ControllerName>").append(escapeXml(ControllerName)).append("</ControllerName>").toString();
		// The VDiskOID tag echoes the whole colon-separated list, not a single disk.
		String strVDiskOID2 = new StringBuffer().append("<VDiskOID>").append(escapeXml(strVDiskOID)).append("</VDiskOID>").toString();
		String VDiskName2 = new StringBuffer().append("<VDiskName>").append(escapeXml(VDiskName)).append("</VDiskName>").toString();
		String Blink2 = new StringBuffer().append("<Blink>").append(escapeXml(blink)).append("</Blink>").toString();

		String action =request.getParameter("Action");
		// vdcount must be a decimal integer; a missing or non-numeric value makes parseInt throw
		// NumberFormatException.
		int vdcount =Integer.parseInt(request.getParameter("vdcount"));
				
		// VDiskOID holds disk identifiers separated by colons, and vdcount says how many to take.
		// Example: "3:5" with vdcount 2 sends VirtualDiskOID=3, then VirtualDiskOID=5.
		StringTokenizer st = new StringTokenizer(strVDiskOID,":");
		
		_logger.write(9,"OMSM: " + getClass().getName() + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9,"OMSM: " + getClass().getName() + ": Action = " + action);

		String [] temp = new String[vdcount];
		// vdcount must not exceed the number of tokens, since nextToken throws
		// NoSuchElementException once they run out. With vdcount 0, no command is sent, and
		// GetError sees only the tags.
		for(int j=0; j<vdcount; j++)
		{
			 temp[j] = st.nextToken();
			//Code to blink VD		
	               String[] argv = new String[2];
	               argv[0]="omacmd=setVDBlink";
	               argv[1] = new StringBuffer().append("VirtualDiskOID=").append(temp[j]).toString();
			
			OMSMUtils util = new OMSMUtils();
	               String[] input = util.AddInfoToargv(request, argv);
			// Replies are appended rather than overwritten, so GetError sees the output of every
			// disk's command.
			s = new StringBuffer().append(s).append(sendCmdToDA("ssda",input)).toString();

		}// end of for j

		s=new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskName2).append(Blink2).toString();

		_logger.write(9,"OMSM: " + getClass().getName() + ": Action executed. Checking for error status.");		

		String err=GetError(s,request);
		if (err!=null)
			return err;

		// The blink replies are dropped here; the returned page shows the controller's virtual
		// disks instead.
		s="";
		String[] argv = new String[2];
		argv[0]="omacmd=getVirtualDisksForController";
		argv[1]= new StringBuffer().append("ControllerOID=").append(ControllerOID).toString();
		OMSMUtils util = new OMSMUtils();
		String[] input = util.AddInfoToargv(request, argv);
		s = sendCmdToDA("ssda",input);	
		s=new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskName2).append(Blink2).toString();
		return s;
	}

	private static String escapeXml(String v)
	{
		if (v == null)
			return null;
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
			switch (c)
			{
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&apos;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
}
