/*
 * Prepares the page shown before a virtual disk is initialized or formatted, with an optional
 * blink of the disk first. The "menu" parameter chooses the stylesheet. The "task" parameter
 * decides whether setVDBlink is sent. The blink reply and the echoed identifiers go through
 * GetError. If it reports nothing, the result is replaced by the disk's array disk list and the
 * same identifiers.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeInitWebPlugin extends OMSMDataAreaWebPlugin 
{

	public VDBlinkBeforeInitWebPlugin()
        {
                super();
      
        }

	/**
	 * Only an exact "format" value selects formatvd.xsl. A missing menu parameter or any other
	 * value, including "Format", falls back to initvd.xsl. The null test comes before equals so
	 * that a missing parameter does not throw a NullPointerException.
	 */
	public String getXSLPath(HttpServletRequest request)
        {
                String param2 = request.getParameter("menu");
		_logger.write(9,"Alex: " + getClass().getName() + "menu = "+param2);
		if (param2 != null && param2.equals("format"))
			return getXSLDocPath("sm","common","formatvd.xsl");
		return getXSLDocPath("sm","common","initvd.xsl");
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
		String VDeviceName = request.getParameter("VDeviceName");
		String blink=request.getParameter("Blink");

		String strControllerOID = new StringBuffer().append("<ControllerOID>").append(escapeXml(ControllerOID)).append("</ControllerOID>").toString();		
		String strControllerName = new StringBuffer().append("<ControllerName>").append(escapeXml(ControllerName)).append("</ControllerName>").toString();		
		String strVDiskOID2 = new StringBuffer().append("<VDiskOID>").append(escapeXml(strVDiskOID)).append("</VDiskOID>").toString();
		String VDiskName2 = new StringBuffer().append("<VDiskName>").append(escapeXml(VDiskName)).append("</VDiskName>").toString();
            	String VDeviceName2 = new StringBuffer().append("<VDeviceName>").append(escapeXml(VDeviceName)).append("</VDeviceName>").toString();
            	String Blink2 = new StringBuffer().append("<Blink>").append(escapeXml(blink)).append("</Blink>").toString();
            
		String action =request.getParameter("Action");
		// Action is only escaped and echoed as a tag; the task parameter, not Action, decides
		// whether a command is sent.
		String Action2 = new StringBuffer().append("<Action>").append(escapeXml(action)).append("</Action>").toString();

		String task=request.getParameter("task");		
		
		_logger.write(9,"OMSM: " + getClass().getName() + ": ControllerOID = " + ControllerOID + ", ControllerName = " + ControllerName);
		_logger.write(9,"OMSM: " + getClass().getName() + ": Action = " + action + ": task = " + task);

		// For any task value other than "blinkvd", s stays empty, and GetError sees only the tags.
		if(task.equals("blinkvd"))
                {
                //Code to stop/(Start) blinking a VD 
              
                        String[] argv = new String[2];
                        argv[0]="omacmd=setVDBlink";
                        argv[1] = new StringBuffer().append("VirtualDiskOID=").append(strVDiskOID).toString();
                                             
                        OMSMUtils util = new OMSMUtils();
                        String[] input = util.AddInfoToargv(request, argv);
                        s = sendCmdToDA("ssda",input);

			_logger.write(9,"OMSM: " + getClass().getName() + ": blink vd executed.");
			
		} // end of if task blinkvd

		// get error status

		s=new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskName2).append(Blink2).append(VDeviceName2).append(Action2).toString();
	
		_logger.write(9,"OMSM: " + getClass().getName() + ": cshecking for error status.");		
		// An error string from GetError is returned instead of the page, so the array disk query
		// runs only when no error is found.
		String err=GetError(s,request);
		if(err!=null)
			return err;

		// Clearing s keeps the blink reply out of the returned XML.
		s="";
		String[] param = new String[2];
			param[0]="omacmd=getArrayDisksForVirtualDisk";
			param[1]= new StringBuffer().append("VirtualDiskOID=").append(strVDiskOID).toString();
			OMSMUtils ut = new OMSMUtils();
			String[] input = ut.AddInfoToargv(request,param);			
			s = new StringBuffer().append(s).append(sendCmdToDA("ssda",input)).toString();
			// The seven tags follow the disk list in this order: ControllerOID, ControllerName,
			// VDiskOID, VDiskName, Blink, VDeviceName, Action.
			s = new StringBuffer().append(s).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(VDiskName2).append(Blink2).append(VDeviceName2).append(Action2).toString();		
	
		return s;
	}// end of getxmlstring

	/**
	 * Entity-escapes &, <, >, " and ', so "a&b" becomes "a&amp;b"; null is returned unchanged.
	 */
	private static String escapeXml(String v)
	{
		if (v == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.length(); i++)
		{
			char c = v.charAt(i);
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
