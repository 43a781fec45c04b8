package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class BMCNICWebPlugin
 * Web Plugin that gets available NIC selections on a BMC
 */
public class BMCNICWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public BMCNICWebPlugin()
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
        String cPath = getXSLDocPath("hip", "common", "BmcNic.xsl");
        return cPath;
    }

/**
 * Returns the XML data that will be used to populate the data area web plugin.
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
	// Twelve slots, all filled below. Adding a filter means growing the array, or the extra
	// assignment throws ArrayIndexOutOfBoundsException.
	String cmds[] = new String[12];
 	cmds[0] = "omacmd=getchildlist";
	cmds[1] = "recurse=true";
	cmds[2] = "ons=Root";
	cmds[3] = "showbody=true";
	cmds[4] = "showobjhead=true";
	cmds[5] = "byobjtype=320";
	cmds[6] = "byobjtype=322";
	cmds[7] = "byobjtype=332";
	cmds[8] = "byobjtype=333";
	cmds[9] = "byobjtype=416";
	cmds[10] = "byobjtype=417";
	cmds[11] = "debugXMLFile=BmcNic";
        // The dceda reply is returned as is, with no wrapper and no request values added.
        String xmlstring = sendCmdToDA("dceda", cmds);
	{
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RACLANConfiguration",
                "operation=read"
	};
        // Feature tracking goes to hipda, while the data comes from dceda; the tracking reply is
        // discarded.
        sendCmdToDA("hipda", cmds2);
        }
        return xmlstring;
    }

    public static void unitTest(String[] args)
    {
	BMCNICWebPlugin x = new BMCNICWebPlugin();
	String html = x.getXMLStringFromWebPlugin(null);
	System.out.println(html);
    }
}
