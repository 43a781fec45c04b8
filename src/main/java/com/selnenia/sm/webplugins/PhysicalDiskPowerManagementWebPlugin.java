/*
 * Prepares the XML for a controller's physical disk power management page. It fetches the
 * controller's array information from the DA and appends the escaped ControllerOID, ControllerName
 * and OrigUrl values. When the combined string has a DisableLDPSTime value, its colon-separated
 * parts are added as numbered UserSetTime elements, followed by a back link. pwrmang.xsl renders
 * the page, which requires user rights level 1.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class PhysicalDiskPowerManagementWebPlugin extends OMSMDataAreaWebPlugin 
{
  public PhysicalDiskPowerManagementWebPlugin() 
	{
		super();
		xslDocument = "pwrmang.xsl";
	}
	
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return "cntkmpdp";
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String sCommandString = "";
		String[] argv;
		
		// retrieve parameters
		_logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
		
		String sControllerOID = request.getParameter("ControllerOID");
		String sControllerName = request.getParameter("ControllerName");
		String sOrigUrl = request.getParameter("OrigUrl");
	
		// generate attributes to include in xml content
		String sControllerOIDXML = "<ControllerOID>"+encodeXmlText(sControllerOID)+"</ControllerOID>";
		String sControllerNameXML = "<ControllerName>"+encodeXmlText(sControllerName)+"</ControllerName>";
		String sOrigUrlXML = "<OrigUrl>"+encodeXmlText(sOrigUrl)+"</OrigUrl>";
		
		CreateReturnLink(request, sControllerOID); 
		
		_logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = "+sControllerOID+", ControllerName = "+sControllerName+
				", OrigUrl = "+sOrigUrl);
		
		// call DA to retrieve the controller array information
		argv = new String[2];
		argv[0] = "omacmd=getSingleControllerArrayInfo";
		argv[1] = "ControllerOID="+sControllerOID;
		OMSMUtils util = new OMSMUtils();
		// AddInfoToargv hands back the array to send, and it replaces argv before the DA call.
		argv = util.AddInfoToargv(request, argv);
		sCommandString = sendCmdToDA("ssda", argv);
		
		sCommandString += sControllerOIDXML + sControllerNameXML + sOrigUrlXML;
		
		// Looks up the first DisableLDPSTime node in the reply with the echoed values already
		// appended; a null result adds no time elements.
		String sUserSetTime = new OMSMUtils().queryNodeNameValue(sCommandString, "DisableLDPSTime", 0);
		if(sUserSetTime != null) {
			sCommandString += SplitTime("UserSetTime", sUserSetTime);
		}
  
		
		try
    {
        sCommandString += OMSMUtils.CreateLinkToPreviousPage(
						request, "false");
    }
    catch (Exception npe)
    {
    }
   
		
		return sCommandString;
	}
	
	 /**
   * SplitTime
   * This method splits a colon-separated time string into numbered elements
   * @param sTagName the tag name to use for each part
   * @param sInputString the input string to split
   * @return the parts, each wrapped in its numbered tag
   */
  public static String SplitTime(String sTagName, String sInputString)
  {
      // Example: SplitTime("UserSetTime", "10:30") gives
      // <UserSetTime0>10</UserSetTime0><UserSetTime1>30</UserSetTime1>. The parts are not escaped,
      // trailing empty parts are dropped by split, so "1:2:" yields two elements, and a null input
      // throws NullPointerException.
      String sTokenizedString = "";

      String[] sTimeTokens = sInputString.split(":");
      for (int iTokenCount = 0; iTokenCount < sTimeTokens.length; iTokenCount++)
      {
          sTokenizedString = sTokenizedString
                  + "<" + sTagName + iTokenCount + ">" + sTimeTokens[iTokenCount]
                  + "</" + sTagName + iTokenCount + ">";
      }
      return sTokenizedString;
  }

  /**
   * Replaces &, <, >, double and single quotes with their entities; null is returned unchanged.
   */
  private static String encodeXmlText(String sValue)
  {
      if (sValue == null)
      {
          return null;
      }
      StringBuilder sb = new StringBuilder(sValue.length());
      for (int i = 0; i < sValue.length(); i++)
      {
          char c = sValue.charAt(i);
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
