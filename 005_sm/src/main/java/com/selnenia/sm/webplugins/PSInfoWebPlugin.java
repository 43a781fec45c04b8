package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/******************************************************************
  Name: PSInfoWebPlugin.java
  Description: Gets data relative to a power supply
******************************************************************/
public class PSInfoWebPlugin extends OMADataAreaWebPlugin
{
	private static final OMALogging _log = OMALogging.getInstance();
		
   /******************************************************************
    * Name: getRequiredUserRights
    * Description: Gets the rights the user will need to view this page
    * Parameters: N/A
    * Return: integer value of the user rights needed
    ******************************************************************/
	public int getRequiredUserRights()
    {
        return 1;
    }
		
   	/******************************************************************
     * Name: getXSLPath
     * Description: Gets the xsl path
     * Parameters: N/A
     * Return: N/A
    ******************************************************************/
	public String getXSLPath()
    {
	    return getXSLDocPath("sm", "common", "psinfo.xsl");
    }
	
    /******************************************************************
     * Name: getHelpContextName
     * Description: Display the help for this webplugin
     * Parameters: N/A
     * Return: N/A
    ******************************************************************/
	public String getHelpContextName(HttpServletRequest request)
   	{
		return "Contrl";
   	}

	/******************************************************************
     * Name: getApplicationName
     * Description: Gets the name of the top application, in this case sm
     * Parameters: N/A
     * Return: N/A
    ******************************************************************/
	public String getApplicationName()
    {
	    return "sm";
    }

   	/******************************************************************
     * Name: getXMLStringFromWebPlugin
     * Description: Gets the data from the source CLI to use in the xsl
     * Parameters: N/A
     * Return: string of xml data from the CLI
    ******************************************************************/
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// The result is the power-supply XML, then the health XML, then the ControllerOID, Name
		// and EnclosureOID elements, in that order. The echoed request values are escaped because
		// they become element text. EnclosureOID goes into the command arguments unescaped. A
		// missing parameter is echoed as the text "null".
		String sXML = "";
		String helpPage = "";
		String sReturn = "";
		String sReturnCMD = "";
		String sControllerNameXML = "";
		String sControllerOIDXML = "";
		String sEnclosureOIDXML = "";
		String sPSInfoXML = "";
		String sNameXML = "";
		
		String sControllerOID = request.getParameter("ControllerOID");
		String sEnclosureOID = request.getParameter("EnclosureOID");
		String sName = request.getParameter("Name");
		
		sControllerOIDXML = "<ControllerOID>" + escapeXML(sControllerOID) + "</ControllerOID>";
		sEnclosureOIDXML = "<EnclosureOID>" + escapeXML(sEnclosureOID) + "</EnclosureOID>";
		sNameXML = "<Name>" + escapeXML(sName) + "</Name>";

		String [] argv = new String[2]; 

		argv[0] = "omacmd=getEnclosurePowerSupplies";
		argv[1] = "EnclosureOID=" + sEnclosureOID;
		
		String [] argv2 = new OMSMUtils().AddInfoToargv(request, argv);

		sPSInfoXML = sendCmdToDA("ssda", argv2);
		sReturn = sXML + sPSInfoXML;
				
		String [] argv3 = new String[3]; 
		argv3[0] = "omacmd=getAssocHealth";
		argv3[1] = "assoc=psupplies";
		argv3[2] = "ObjID=" + sEnclosureOID;
		
		// The health query adds only UserName and UserIP, without the Nexus flag that the
		// power-supply query above carries.
		String [] argv4 = new OMSMUtils().AddInfoToargvNoNexusFlag(request, argv3);
		
		sPSInfoXML = sendCmdToDA("ssda", argv4);
		sReturnCMD = sReturn + sPSInfoXML;
		sReturn = sReturnCMD + sControllerOIDXML + sNameXML + sEnclosureOIDXML;
		
		return sReturn;
	}

	/**
	 * Replaces the five predefined XML entity characters in a single pass, so & is never escaped
	 * twice. Null input returns null.
	 */
	private static String escapeXML(String s)
	{
		if (s == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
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
