/*
 * Builds the XML for a controller's physical disk power management settings page, rendered by
 * pwrmang.xsl. getXMLStringFromWebPlugin fetches the controller's array information from the
 * "ssda" data agent and appends the escaped controller tags. It then looks up DisableLDPSTime in
 * the combined XML and, when the value is found, adds its colon-separated parts as numbered
 * UserSetTime tags. A previous-page link closes the result.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/**
 * StorageManager WebPlugin that displays the physical disk power management
 * settings of a single controller. The controller data is passed into the
 * WebPlugin as a parameter.
 */
public class PhysicalDiskPowerManagementWebPlugin extends OMSMDataAreaWebPlugin
{
    public PhysicalDiskPowerManagementWebPlugin()
    {
        this.xslDocument = "pwrmang.xsl";
    }
    
    @Override
	public int getRequiredUserRights()
	{
		return 1;
	}
    
	public String getHelpContextName(HttpServletRequest request)
	{
		return "cntkmpdp";
	}
	
// -----------------------------------------------------------------------
// getXMLStringFromWebPlugin
//------------------------------------------------------------------------
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String cntrlOID = "";
        String cntrlName = "";
        String uipCntrlOIDTag = "";
        String uipCntrlNameTag = "";
        String xmlstring = "";
    
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": Retrieving parameters passed into webplugin");

        cntrlOID = request.getParameter("ControllerOID");
       
        cntrlName = request.getParameter("ControllerName");

        uipCntrlOIDTag = "<ControllerOID>" + encodeXmlText(cntrlOID) + "</ControllerOID>";
        uipCntrlNameTag = "<ControllerName>" + encodeXmlText(cntrlName) + "</ControllerName>";

        // The return link is registered with the raw controller OID before the agent is called.
        CreateReturnLink(request, cntrlOID);

        _logger.write(9, "OMSM: " + this.getClass().getName()
                + ": ControllerOID = " + cntrlOID + ", ControllerName = "
                + cntrlName);

		String argv[] =
				{
						"omacmd=getSingleControllerArrayInfo",
						"ControllerOID="+cntrlOID
				};

		argv = new OMSMUtils().AddInfoToargv(request,argv);
		xmlstring += sendCmdToDA("ssda", argv);
		
        xmlstring += uipCntrlOIDTag;
        xmlstring += uipCntrlNameTag;
        
        // Split the user set time into separate tags
        String userSetTime = new OMSMUtils().queryNodeNameValue(xmlstring, "DisableLDPSTime", 0);
        // When the value is not found, no UserSetTime tags are added and the rest of the output is
        // unchanged.
        if (userSetTime != null)
        {
        	String AllInfo = SplitTime("UserSetTime", userSetTime);
        	xmlstring += AllInfo;
        }
        try
		{

			String toReturn = OMSMUtils.CreateLinkToPreviousPage( request, "false");
			xmlstring += toReturn;
			
		}catch(Exception e){}
        return xmlstring;
    }
    
// -----------------------------------------------------------------------
// SplitTime
//------------------------------------------------------------------------
	public static String SplitTime(String desc, String time)
	{
		String ret = "";
		String[] array = time.split(":");
		for (int i = 0; i < array.length; ++i)
		{
			ret += "<" + desc + i + ">" + array[i] + "</" + desc + i + ">";
		}
		return ret;
	}

	private static String encodeXmlText(String value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

}
