package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Dedicated Hotspare Final Web Plugin
 */
public class DedHotspareFinalWebPlugin extends OMSMDataAreaWebPlugin
{
	/**
	 * Constructor of the Dedicated Hotspare Final Web Plugin
	 */
	public DedHotspareFinalWebPlugin()
	{
		super();
		xslDocument = "dhsfinal.xsl";
	}

    /**
     * Method that tells HTML which 
     * help content to display
     * 
     * @return String Help file name
     */	
	public String getHelpContextName(HttpServletRequest request)
    {
        return "vdtkdhs";
    }
	
	/**
	 * Retrieves the parameters passed to this web plugin from HTML
	 * 
	 * @param request An HttpServletRequest object provides request information for HTTP servlets.
	 * @return String XML data sent by this web plugin.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{	        
        // Output order is the virtual disk data, then the assigned spare data, then the unassigned
        // spare data, then the escaped parameter elements.
        String blank = "";
        // Retrieve the Controller OID and name passed as parameters
        String controllerOid = request.getParameter("ControllerOID");
        String controllerName = request.getParameter("ControllerName");
        // Retrieve the Virtual Disk OID and name passed as parameters
        String vDiskOid = request.getParameter("VDiskOID");
        String vDiskName = request.getParameter("VDiskName");
        String changeMade = request.getParameter("ChangeMade");
        String assignedDHS = request.getParameter("AssignedDHS");
        String unassignedDHS = request.getParameter("UnassignedDHS");
               
        _logger.write( 9, this.getClass().getName() + ": Parameters passed in:");        
        _logger.write( 9, this.getClass().getName() + ": - ControllerOID=" + controllerOid);
        _logger.write( 9, this.getClass().getName() + ": - ControllerName=" + controllerName);
        _logger.write( 9, this.getClass().getName() + ": - VDiskOID=" + vDiskOid);
        _logger.write( 9, this.getClass().getName() + ": - VDiskName=" + vDiskName);
        _logger.write( 9, this.getClass().getName() + ": - Change Made=" + changeMade);
        _logger.write( 9, this.getClass().getName() + ": - List of assigned DHS=" + assignedDHS);
        _logger.write( 9, this.getClass().getName() + ": - List of unassigned DHS=" + unassignedDHS);
        
        // Create the Controller OID XML string
        String controllerOidXml = "<ControllerOID>" + xmlEscapeParam(controllerOid) + "</ControllerOID>";
        String controllerNameXml = "<ControllerName>" + xmlEscapeParam(controllerName) + "</ControllerName>";

        // Create the Virtual Disk OID XML string
        String vDiskOidXml = "<VDiskOID>" + xmlEscapeParam(vDiskOid) + "</VDiskOID>";
        String vDiskNameXml = "<VDiskName>" + xmlEscapeParam(vDiskName) + "</VDiskName>";

        // ChangeMade is only echoed back in the XML. It is never sent to the DA.
        String changeMadeXml = "<ChangeMade>" + xmlEscapeParam(changeMade) + "</ChangeMade>";
        
        String TheXmlData = blank;
         
        // Get the virtual disk information
        String argvVD[] = { "omacmd=getVirtualDisk",
                            "VirtualDiskOID=" + vDiskOid };
        // TheXmlData is still empty here, so this is just the DA reply. Each later step prefixes
        // everything gathered so far.
        String vDiskXMLData = TheXmlData + sendCmdToDA( "ssda", new OMSMUtils().AddInfoToargv(request, argvVD) );   
        
        // Only the virtual disk lookup is checked. On error the message alone is returned and no
        // hot spare query is sent.
        String errorMessage = GetError(vDiskXMLData,request);
        if (errorMessage != null)
        	return errorMessage;        
       	        
        TheXmlData = vDiskXMLData + "<AssignedDHS>";

        // AssignedDHS is sent unchanged as a single ArrayDiskOID value. A missing parameter sends
        // ArrayDiskOID=null.
        String argvAssignedDHS[] = { "omacmd=getArrayDisk",
                                     "ArrayDiskOID=" + assignedDHS };
        String assignedDHSXMLData = TheXmlData + sendCmdToDA( "ssda", new OMSMUtils().AddInfoToargv(request, argvAssignedDHS) );
        TheXmlData = assignedDHSXMLData + "</AssignedDHS>";
            
        TheXmlData += "<UnassignedDHS>";

        // This reply, like the assigned one, is not passed through GetError.
        String argvUnassignedDHS[] = { "omacmd=getArrayDisk",
                                       "ArrayDiskOID=" + unassignedDHS };
        String unassignedDHSXMLData = TheXmlData + sendCmdToDA( "ssda", new OMSMUtils().AddInfoToargv(request, argvUnassignedDHS) );
        TheXmlData = unassignedDHSXMLData + "</UnassignedDHS>";
            
        // Combined IDs and info
        TheXmlData += controllerOidXml;
        TheXmlData += controllerNameXml;
        TheXmlData += vDiskOidXml;
        TheXmlData += vDiskNameXml;
        TheXmlData += changeMadeXml;

		return TheXmlData;
	}

	/**
	 * Escapes & < > " and ' as entities. For example, VD "1" becomes VD &quot;1&quot;. A null
	 * value returns null.
	 */
	private static String xmlEscapeParam(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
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
