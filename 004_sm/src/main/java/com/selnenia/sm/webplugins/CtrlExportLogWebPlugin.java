package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMACSUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Controller Export Log Web Plugin
 */
public class CtrlExportLogWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * Constructor of the Controller Export Log Web Plugin
	 */
	public CtrlExportLogWebPlugin()
	{
		super();
		xslDocument = "ctrlelog.xsl";
	}

    /**
     * Method that tells HTML which help content to display
     * 
     * @return String Help file name
     */
	public String getHelpContextName(HttpServletRequest request)
    {
        return "Contrl";
    }
	
	/**
	 * Retrieves the parameters passed to this web plugin from HTML
	 * 
	 * @param request An HttpServletRequest object provides request information for HTTP servlets.
	 * @return String XML data sent by this web plugin.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String installPath;
        String serverHostName;
    
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving install path and server host name");
        // Read before any parameter is used. getHostName() must not return null, or toString()
        // throws.
        serverHostName = OMACSUtil.getInstance().getHostName().toString();
        
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOid = request.getParameter("ControllerOID");
	    String controllerName = request.getParameter("ControllerName");
	    _logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);
	    String serverHostNameXml = "<ServerHostName>" + serverHostName + "</ServerHostName>";
	    String controllerOidXml = "<ControllerOID>" + xmlEscapeParam(controllerOid) + "</ControllerOID>";
	    String controllerNameXml = "<ControllerName>" + xmlEscapeParam(controllerName) + "</ControllerName>";
	    
	    // Built from the raw ControllerOID before the DA command is sent.
	    CreateReturnLink(request,controllerOid);
	    
	    // get the install path, then return the whole string
	    String argv[] = { "omacmd=getInstallPath" };
	    // The DA reply goes at the front of the result unchanged. The escaped controller elements
	    // and the host name element follow it in that order.
	    installPath = sendCmdToDA( "ssda", argv );
        String xml_Data = installPath + controllerOidXml + controllerNameXml + serverHostNameXml;
        
		return xml_Data;
	}

	/**
	 * Escapes the five XML special characters. The buffer starts at the input length and grows as
	 * entities lengthen it. A null value returns null rather than an empty string.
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
