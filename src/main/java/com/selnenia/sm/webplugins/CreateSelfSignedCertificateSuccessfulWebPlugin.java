/*
 * Builds the XML for the page shown after a self-signed certificate is created. It holds only the
 * return URL taken from the BackTo parameter, wrapped in an OrigURL element and rendered by the
 * dwnldssc.xsl stylesheet.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class CreateSelfSignedCertificateSuccessfulWebPlugin extends OMADataAreaWebPlugin
{        	
	
	private static final OMALogging _log = OMALogging.getInstance();
	
	public CreateSelfSignedCertificateSuccessfulWebPlugin()
	{
		super();
		 
	}    
	
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "dwnldssc.xsl");
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return	"Contrl";
	}
	
	public String getApplicationName()
	{
		return "sm";
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest request){
		
		String srtOrigURL = "";
		String srtOrigURLXML = "";
		String retVal = "";		
		srtOrigURL = request.getParameter("BackTo");
		// A missing BackTo parameter gives <OrigURL>null</OrigURL>, because encodeXmlText returns
		// null and concatenation prints it.
		srtOrigURLXML = "<OrigURL>" + encodeXmlText(srtOrigURL) + "</OrigURL>";
		retVal += srtOrigURLXML ;
		
		return retVal;	

	}

	/**
	 * Swaps the five XML special characters for entities, so a'b becomes a&apos;b.
	 */
	private static String encodeXmlText(String value)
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
