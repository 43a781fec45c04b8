package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * Controller Pause IO Web Plugin
 */
public class CtrlPauseIOWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * Constructor of the Controller Pause IO Web Plugin
	 */
	public CtrlPauseIOWebPlugin()
	{
		super();
		xslDocument = "pauseio.xsl";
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
	    _logger.write( 9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
	    String controllerOid = request.getParameter("ControllerOID");
	    String controllerName = request.getParameter("ControllerName");
	    // Stored in a field rather than a local, so it remains set on this instance.
	    href = request.getParameter("HREF");
	    _logger.write( 9, "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOid + ", ControllerName = " + controllerName);
	    String controllerOidXml = "<ControllerOID>" + xmlEscapeParam(controllerOid) + "</ControllerOID>";
	    String controllerNameXml = "<ControllerName>" + xmlEscapeParam(controllerName) + "</ControllerName>";
        String hrefXml = "<HREF>" + xmlEscapeParam(href) + "</HREF>";
	    // No DA command is sent. The result is only the three escaped parameter elements.
	    String xml_Data = controllerOidXml + controllerNameXml + hrefXml;
		return xml_Data;
	}

	/**
	 * Escapes the five XML special characters. For example, x>y becomes x&gt;y. A null value
	 * returns null.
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
