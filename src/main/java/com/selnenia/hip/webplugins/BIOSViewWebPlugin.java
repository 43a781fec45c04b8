package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * @class BIOSViewWebPlugin
 * Web Plugin that gets the system bios information, and (user rights based) update information,
 * to allow the user to initiate a BIOS flash
 */
public class BIOSViewWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public BIOSViewWebPlugin()
    {
    }

/**
 * Returns required user rights for the current web plugin
 * @return int
 */
    public int getRequiredUserRights()
    {
        return 1;
    }

/**
 * Returns the XSL path required to transform the XML data
 * into a HTML form.
 * @return String
 */
    public String getXSLPath()
    {
        String cPath = getXSLDocPath("hip", "common", "BIOSView.xsl");
        return cPath;
    }

/**
 * Returns the XML data that will be used to populate the data area web plugin.
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // The reply is built as a BIOSView1 block and a BIOSView2 block. The LUUpdateable and
        // UserAdmin flags sit between them as siblings.
        String xmlstring = "<BIOSView1>";

        String cmds[] = new String[2];
        cmds[0] = "omacmd=getsystembios";
	cmds[1] = "poid=2";
        xmlstring += sendCmdToDA("hipda", cmds);

	OMACSUtil acsUtil = new OMACSUtil();

        // getSession(false) never creates a session. Without one, the product name is looked up
        // for an empty program, lowercased, and both flags are left out.
        HttpSession session = request.getSession(false);
        String sysProgram = null;
        if (session != null)
            sysProgram = (String) session.getAttribute("CurrentProgram");
        if (sysProgram == null)
            sysProgram = "";

	xmlstring += "<ProdName>" + acsUtil.getProductName(sysProgram.toLowerCase()) + "</ProdName>";

	xmlstring += "</BIOSView1>";

    	cmds = new String[1];

	// flag whether a BIOS update provider is registered and whether the user is an administrator
	if (session != null)
	{
            OMARegistrationEngine reg = OMARegistrationEngine.getInstance();
            for (int i = 0; i < reg.getRegisteredObjectCount(); i++)
            {
                // One flag is appended for each registered object named lu, ignoring case, so
                // duplicate registrations give duplicate elements.
                if (reg.getRegisteredObject(i).getName().equalsIgnoreCase("lu"))
            	    xmlstring += "<LUUpdateable>1</LUUpdateable>";
            }
	    // This requires the session to hold UserRights as an Integer. UserAdmin is added only when
	    // the value is exactly 7.
	    if(((Integer)session.getAttribute("UserRights")).intValue() == 7)
        	    xmlstring += "<UserAdmin>1</UserAdmin>";
	}
        xmlstring += "<BIOSView2>";

        cmds[0] = "omacmd=getlastbiosupdate";
	xmlstring += sendCmdToDA("hipda", cmds);

	xmlstring += "</BIOSView2>";

	{
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=BiosInformation",
                "operation=read"
	};

        sendCmdToDA("hipda", cmds2);
        }

        return xmlstring;
    }
}
