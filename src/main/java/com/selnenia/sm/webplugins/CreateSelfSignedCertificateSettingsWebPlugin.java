/*
 * Builds the XML for the self-signed certificate settings form. It holds the return URL from the
 * BackTo parameter, a CountryGroup list read from the country_codes.ini file under the OMA INI
 * root, and the server host name. The sscpage.xsl stylesheet named by getXSLPath renders them.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.Inimodifier;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class CreateSelfSignedCertificateSettingsWebPlugin extends OMADataAreaWebPlugin
{        	
	
	private static final OMALogging _log = OMALogging.getInstance();
	
	public CreateSelfSignedCertificateSettingsWebPlugin()
	{
		super();
		 
	}    
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getXSLPath()
	{
		return getXSLDocPath("sm", "common", "sscpage.xsl");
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
		
		String retVal = "";		
		String srtOrigURL = request.getParameter("BackTo");
		String srtOrigURLXML = "<OrigURL>" + encodeXmlText(srtOrigURL) + "</OrigURL>";
		String iniRootPath = "";
		String iniFileLoc = "";
		String ctryCodeFile = "";
		String ServerHostName = "";
		String ServerHostNameXML = "";
		String argv[] = null;		
		Hashtable countryCodes= null;
		Inimodifier inimoder = null;		
		int countrycodecount = 0;
		int count =0;	
		
		// With no INI root, the path is just /iws/config/country_codes.ini with nothing in front
		// of it.
		if (OMACSUtil.getInstance().getOMAINIRootPath() != null)
			iniRootPath = OMACSUtil.getInstance().getOMAINIRootPath();
		iniFileLoc = iniRootPath+"/iws/config/country_codes.ini";
		inimoder = new Inimodifier(iniFileLoc);
		// storeContent returns a Hashtable keyed by country code; Hashtable enumeration order is
		// unspecified, so the countries come out in no guaranteed order.
		countryCodes = inimoder.storeContent();
		Enumeration e = countryCodes.keys();	
		String[] SigAlgorithmVal = {"RSA (Rivest Shamir Adelman)"};
		StringBuffer CountryString = new StringBuffer();
		CountryString.append("<CountryGroup>\n");
	
		while( e.hasMoreElements() )
		{
			String CtryCode = (String)e.nextElement();
			String value = (String)countryCodes.get(CtryCode);
			// Each entry becomes one element such as <Country value="code">name</Country>, with
			// the code and name appended as read.
			CountryString.append("<Country value=\"").append(CtryCode).append("\">").append(value).append("</Country>\n");
		}
		
		CountryString.append("</CountryGroup>\n");
		// An absent host name leaves an empty ServerHostName element.
		if (OMACSUtil.getInstance().getHostName() != null)
			ServerHostName = OMACSUtil.getInstance().getHostName().toString();
		ServerHostNameXML = "<ServerHostName>" + ServerHostName + "</ServerHostName>";
		// Output order is OrigURL, then CountryGroup, then ServerHostName.
		retVal += srtOrigURLXML + CountryString  + ServerHostNameXML;
		
		return retVal;	

	}	

	/**
	 * Escapes &, <, >, double and single quotes as entities; null in gives null out.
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
