/*
 * Gathers chassis data for the oid request parameter through four queries in sequence. Chassis
 * properties, the intrusion list and the system firmware come from "hipda", then a child list of
 * one object type comes from "dceda". Their raw responses are appended to one buffer in that
 * order. A feature-tracking read is sent afterwards and its response is dropped.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Used to retrieve Chassis data: chassis properties, intrusion,
 * system firmware and BMC objects.
 */
public class ChassisWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 1;
	}
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
    public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "Chassis.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		StringBuffer responseBuffer=new StringBuffer();
	    String outputString	= "";
	    
	    String oid = "";
		// Any exception while reading the parameter, such as one from a null request, leaves oid
		// as the empty string, so the commands go out as "oid=" and "poid=" with no value.
		try
        {
		    oid = request.getParameter("oid");
        }
        catch (Exception e)
        {
        	
        }
	    String[] cmds={
				"omacmd=getchassisprops",
				"oid="+oid
	    };
	    
	    // outputString is still empty here, so this append adds nothing; the variable is then
	    // reused to hold each agent response in turn.
	    responseBuffer.append(outputString);
	    outputString = sendCmdToDA("hipda", cmds);
	    responseBuffer.append(outputString);
		String[]getintrusioncommand={
				"omacmd=getintrusionlist",
				"poid="+oid
		};
	    outputString = sendCmdToDA("hipda", getintrusioncommand);
	    responseBuffer.append(outputString);

        String[]getFirmwareversion={
                "omacmd=getsystemfirmware",
                "poid="+oid
        };
        outputString = sendCmdToDA("hipda", getFirmwareversion);
        responseBuffer.append(outputString);
		String[]cmds1={
			    "omacmd=getchildlist",	
			    "byobjtype=320",
			    "ons=Root",				
			    "showobjhead=true",	
			    "showbody=true"
		};
		
	    // This query does not use the oid; it lists the type-320 objects under Root.
	    outputString = sendCmdToDA("dceda", cmds1);
		responseBuffer.append(outputString);


		String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=ChassisInformation",
                "operation=read"
		};
		sendCmdToDA("hipda", ftcmd);
		
		return responseBuffer.toString();
	}
	 public static void unitTest(String argv[]) {
	        ChassisWebPlugin tmpCWP = new ChassisWebPlugin();
	        System.out.println(tmpCWP.getXMLStringFromWebPlugin(null));
	    }
}
