package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class BMCIPv6WebPlugin
 * Web Plugin that gets additional IPv6 configuration information for a BMC
 * Formats it into Xpath data, and formats it for display.
 */
public class BMCIPv6WebPlugin 
	extends OMADataAreaWebPlugin
{
 /**
 * Constructor.
 */
    public BMCIPv6WebPlugin()
    {
    }

/**
 * Returns required user rights for the current web plugin
 * @return int
 */
    public int getRequiredUserRights()
    {
        // Returns 7, while the other BMC pages return 1. It is the same value BIOSViewWebPlugin
        // requires before emitting UserAdmin.
        return 7;
    }

/**
 * Returns the XSL path required to transform the XML data
 * into a HTML form.
 * @return String
 */
    public String getXSLPath()
    {
        String cPath = getXSLDocPath("hip", "common", "AdditionalConfig.xsl");
        return cPath;
    }

/**
 * Returns the XML data that will be used to populate the data area
 * web plugin
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xmlstring = "";

	// The array size must equal the number of filled slots, since an unfilled slot would be passed
	// on as null.
	String cmds[] = new String[8];
	cmds[0] = "omacmd=getchildlist";
	cmds[1] = "recurse=true";
	cmds[2] = "ons=Root";
	cmds[3] = "showbody=true";
	cmds[4] = "shoobjhead=true";
	cmds[5] = "byobjtype=320";
	cmds[6] = "byobjtype=417";
	cmds[7] = "debugXMLFile=bmcipv6";

        xmlstring += sendCmdToDA("dceda", cmds);

	{
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RACAdditionalConfiguration",
                "operation=read"
	};
        // Recorded as RACAdditionalConfiguration, matching the AdditionalConfig.xsl stylesheet;
        // the reply is discarded.
        sendCmdToDA("hipda", cmds2);
        }

	return xmlstring;
    }

    public static void unitTest(String[] args)
    {
	BMCIPv6WebPlugin x = new BMCIPv6WebPlugin();
	String html = x.getXMLStringFromWebPlugin(null);
	System.out.println(html); 
    }
}
