package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Controller Flush Info Web Plugin
 */
public class CtrlFlushInfoWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * Constructor of the Controller Flush Info Web Plugin
	 */
	public CtrlFlushInfoWebPlugin()
	{
		super();
		xslDocument = "ctrflush.xsl";
	}

    /**
     * Method that tells HTML which 
     * help content to display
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
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOid = request.getParameter("ControllerOID");
	    String controllerName = request.getParameter("ControllerName");
	    // href is a field, not a local, so the value outlives this call.
	    href = request.getParameter("HREF");        
	    String controllerOidXml = "<ControllerOID>" + xmlEscapeParam(controllerOid) + "</ControllerOID>";
	    String controllerNameXml = "<ControllerName>" + xmlEscapeParam(controllerName) + "</ControllerName>";
        String hrefXml = "<HREF>" + xmlEscapeParam(href) + "</HREF>";
        
	    _logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);        
        // Send the getVirtualDisksForController command to DA
        // Create the arguments for the command
        String argv[] = { "omacmd=getVirtualDisksForController",
                          "ControllerOID=" + controllerOid };

        // Add the request info to the command and send it to the DA
        String result = sendCmdToDA( "ssda", new OMSMUtils().AddInfoToargv(request, argv) );
        // The parameter elements are appended before the error check, so GetError sees the
        // combined text.
        result = result + controllerOidXml + controllerNameXml + hrefXml;
        
        _logger.write( 9, "OMSM: " + this.getClass().getName() + ": getVirtualDisksForController() executed. Checking for error status.");        	    
        String errorMessage = GetError(result, request);
       	// When GetError reports a problem, its message is returned instead of the disk list and
       	// the parameter elements.
       	if (errorMessage != null)
       	{
    	    return errorMessage;
		}
        
        return result;
	}

	/**
	 * Turns & < > " ' into entity references and copies all other characters. A null value stays
	 * null.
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
