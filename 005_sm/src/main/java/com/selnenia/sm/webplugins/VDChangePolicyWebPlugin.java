/*
 * Gathers the data for the virtual disk policy page rendered with vdpolicy.xsl. It sends
 * getVirtualDisk for the requested disk and getController for its controller to the "ssda" agent.
 * It returns both replies followed by tags echoing the request's identifiers.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class VDChangePolicyWebPlugin extends OMSMDataAreaWebPlugin 
{
      public VDChangePolicyWebPlugin()
      {
                super();
                xslDocument = "vdpolicy.xsl";
      }

	public String getHelpContextName(HttpServletRequest req) 
	{
		return "Contrl";	 
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String s="";
		// other1 holds the virtual disk reply; other holds the controller reply plus the
		// identifier tags.
		String other="", other1="";

		_logger.write(9,"OMSM: " + getClass().getName() + ": Retrieving parameters passed into webplugin");		
	
        	String ControllerOID = request.getParameter("ControllerOID");		
	 	String ControllerName = request.getParameter("ControllerName")   ;
        	String strVDiskOID   = request.getParameter("VDiskOID")     ;
        	String strVDiskName  = request.getParameter("VDiskName")     ;
      		String VDeviceName = request.getParameter("VDeviceName");

		String strControllerOID = new StringBuffer().append("<ControllerOID>").append(ControllerOID).append("</ControllerOID>").toString();		
		String strControllerName = new StringBuffer().append("<ControllerName>").append(ControllerName).append("</ControllerName>").toString();		
		String strVDiskOID2 = new StringBuffer().append("<VDiskOID>").append(strVDiskOID).append("</VDiskOID>").toString();
		String strVDiskName2 = new StringBuffer().append("<VDiskName>").append(strVDiskName).append("</VDiskName>").toString();
		String VDeviceName2 = new StringBuffer().append("<VDeviceName>").append(VDeviceName).append("</VDeviceName>").toString();
	
	         
		_logger.write(9,"OMSM: " + getClass().getName() + ": ControllerOID = " + 
ControllerOID + ", ControllerName = " + ControllerName );
		_logger.write(9,"OMSM: " + getClass().getName() + ": VDiskOID = " + strVDiskOID + ", VDiskName = " + strVDiskName);

		// Send Cmd to DA
		String[] param = new String[2]; 
		// No GetError check runs on either reply; both are returned as received.
		param[0]="omacmd=getVirtualDisk";
		param[1]= new StringBuffer().append("VirtualDiskOID=").append(strVDiskOID).toString();

		OMSMUtils ut = new OMSMUtils();
		String[] argv = ut.AddInfoToargv(request, param);
		other1 = sendCmdToDA("ssda",argv);

		// param is reused for the second command only after the first reply has come back, so
		// overwriting its two entries cannot change the request already sent.
		param[0]="omacmd=getController";
		param[1]= new StringBuffer().append("ControllerOID=").append(ControllerOID).toString();
	
		OMSMUtils Utilities = new OMSMUtils();
	        String[] input = Utilities.AddInfoToargv(request, param);
		other = sendCmdToDA("ssda",input);
		

		other =new StringBuffer().append(other).append(strControllerOID).append(strControllerName).append(strVDiskOID2).append(strVDiskName2).append(VDeviceName2).toString();
		// The virtual disk reply comes first, then the controller reply, then the five identifier
		// tags.
		s= new StringBuffer().append(other1).append(other).toString();

		return s;
	}
}
