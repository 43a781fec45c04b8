/*
 * Prepares the page shown before a virtual disk is deleted, with an optional blink of that disk
 * first. When Action is "blinkvd", getXMLStringFromWebPlugin sends setVDBlink and runs the reply
 * through GetError. If no error comes back, it discards that reply. It then returns the disk's
 * array disk list followed by the escaped identifiers for delvd.xsl.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeDeleteWebPlugin extends OMSMDataAreaWebPlugin 
{
 
	public VDBlinkBeforeDeleteWebPlugin()
        {
                super();
                // xslDocument is an inherited field; setting it in the constructor names the
                // stylesheet, and this class defines no getXSLPath of its own.
                xslDocument = "delvd.xsl";
   	 }

        public String getHelpContextName(HttpServletRequest req)
        {
                return "Contrl" ;
        }

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String s="";
		_logger.write(9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");		
	
        	String ControllerOID = request.getParameter("ControllerOID");
		String ControllerName = request.getParameter("ControllerName");
		String strVDiskOID = request.getParameter("VDiskOID");
		String VDiskName =  request.getParameter("VDiskName");
		String Blink =request.getParameter("Blink");
            // NumBootPart is only echoed back as a tag; no command here uses it.
            java.lang.String NumBootPart  = request.getParameter("NumBootPart");
                
		String strControllerOID = new StringBuffer().append("<ControllerOID>").append(escapeXml(ControllerOID)).append("</ControllerOID>").toString();
		String strControllerName = new StringBuffer().append("<ControllerName>").append(escapeXml(ControllerName)).append("</ControllerName>").toString();
		String strVDiskOID2 = new StringBuffer().append("<VDiskOID>").append(escapeXml(strVDiskOID)).append("</VDiskOID>").toString();
		String VDiskOID3 = new StringBuffer().append("<VDiskName>").append(escapeXml(VDiskName)).append("</VDiskName>").toString();
            	String Blink2 = new StringBuffer().append("<Blink>").append(escapeXml(Blink)).append("</Blink>").toString();
            	String NumPart2 = new StringBuffer().append("<NumBootPart>").append(escapeXml(NumBootPart)).append("</NumBootPart>").toString();
                
		String action =request.getParameter("Action");
		
		_logger.write(9,"OMSS: " + getClass().getName() + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9,"OMSS: " + getClass().getName() + ": Action = " + action + ": NumBootPart = "+NumBootPart);
		// For any other Action, no command is sent, s stays empty, and GetError checks only the
		// echoed tags.
		if(action.equals("blinkvd"))
		{
		//Code to stop/(Start) blinking a VD

				String[] argv = new String[2];
			argv[0]="omacmd=setVDBlink";
			argv[1] = new StringBuffer().append("VirtualDiskOID=").append(strVDiskOID).toString();	
						
			OMSMUtils util = new OMSMUtils();
			String[] input = util.AddInfoToargv(request, argv);
			s = sendCmdToDA("ssda",input);
				
		}// end of if action equals blinkvd

		s=new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskOID3).append(Blink2).append(NumPart2).toString();
		_logger.write(9,"OMSM: " + getClass().getName() + ": Action executed. Checking for error status.");

		// A non-null result from GetError replaces the whole page, so the array disk query below
		// runs only when no error is reported.
		String err=GetError(s, request);
		if(err!=null)
			return err;

		// Resetting s drops the blink reply, so it does not appear in the returned XML.
		s="";
		String[] param = new String[2];
			param[0]="omacmd=getArrayDisksForVirtualDisk";
			param[1]= new StringBuffer().append("VirtualDiskOID=").append(strVDiskOID).toString();
			OMSMUtils ut = new OMSMUtils();
			String[] input = ut.AddInfoToargv(request,param);
			s = new StringBuffer().append(s).append(sendCmdToDA("ssda",input)).toString();
			// The same six tags are appended again so the stylesheet gets them alongside the disk
			// list.
			s = new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskOID3).append(Blink2).append(NumPart2).toString();
		
	
		return s;

	}// end of getxmlstring

	/**
	 * Maps &, <, >, double quote and single quote to entities and passes every other character
	 * through; null stays null.
	 */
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
