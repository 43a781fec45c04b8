/*
 * Prepares the rebuild-rate page drawn with rbldrate.xsl without sending any command to the data
 * area. It reads the controller OID, the controller name and the rebuild rate from the request and
 * calls CreateReturnLink with the controller OID. It then returns the three values as escaped XML
 * elements.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
* @initial class  - SetRebuildRateWebPlugin
* Description - Set rebuild rate for Controller.  
*/ 
public class SetRebuildRateWebPlugin extends OMSMDataAreaWebPlugin
{
	public SetRebuildRateWebPlugin()
	{
		super.xslDocument = "rbldrate.xsl";
	}

	public String getHelpContextName(HttpServletRequest request)
	{
		return("Contrl");
	}
	
	/**
	* Function Name - getXMLStringFromWebPlugin(HttpServletRequest request)
	*/
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String controllerOID = "", controllerOIDStr = "";
  	     String controllerName = "", controllerNameStr = "";
  	     String rebuildrate = "", rebuildrateStr = "";
  	    
		 _logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		 
		 controllerOID           = request.getParameter("ControllerOID");
		 controllerName           = request.getParameter("ControllerName");
		 rebuildrate           = request.getParameter("RebuildRate");

		 // The output carries these element names, not the request parameter names; for example,
		 // the RebuildRate parameter comes out as <Rebuildrate>.
		 controllerOIDStr  = "<ControllerOID>" + escapeXml(controllerOID) + "</ControllerOID>";
		 controllerNameStr  = "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		 rebuildrateStr  = "<Rebuildrate>" + escapeXml(rebuildrate) + "</Rebuildrate>";

		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName); 
		
		this.CreateReturnLink( request, controllerOID );
		
		// The elements are returned in the order ControllerOID, ControllerName, Rebuildrate, and a
		// missing parameter appears as the text null inside its element.
		return(controllerOIDStr + controllerNameStr + rebuildrateStr);
	}

	/**
	 * Escapes <, >, &, " and ' as entities and copies all other characters, so 5&'x' becomes
	 * 5&amp;&apos;x&apos;. Null input returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	
}
