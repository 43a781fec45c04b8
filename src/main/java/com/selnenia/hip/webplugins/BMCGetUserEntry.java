package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class BMCGetUserEntry
 * Web Plugin that gets a list of user entries that exist on the BMC
 */
public class BMCGetUserEntry 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public BMCGetUserEntry()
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
        String cPath = getXSLDocPath("hip", "common", "BMCGUser.xsl");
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

	// A missing index is echoed as the text null, while a missing uname becomes an empty element.
	String index = request.getParameter("index");
	xmlstring += "<index>" + escapeXml(index) + "</index>";

	String uname = request.getParameter("uname");
	if (uname == null) uname = "";
	xmlstring += "<uname>" + escapeXml(uname) + "</uname>";

        // Queried from dceda, not hipda. This uses the same byobjtype filters as BMCUserWebPlugin,
        // so the entry page and the list page read the same objects; keep both lists in step.
        String cmds[] = {
                "omacmd=getchildlist",
		"recurse=true",
		"ons=Root",
		"showbody=true",
		"showobjhead=true",
		"byobjtype=320",
		"byobjtype=321",
		"byobjtype=324",
		"byobjtype=325",
		"byobjtype=416",
		"debugXMLFile=bmc"};


	xmlstring += sendCmdToDA("dceda", cmds);

        {
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RACUsers",
                "operation=read"
	};
        // Recorded under RACUsers, the same feature name as the user list page; the reply is
        // discarded.
        sendCmdToDA("hipda", cmds2);
        }
        return xmlstring;
    }

/**
 * Escapes XML markup characters in a request value; null stays null.
 */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        // Ampersand is replaced first so the entities added afterwards are not escaped twice.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void unitTest(String[] args)
    {
	BMCGetUserEntry u = new BMCGetUserEntry();
	String cmdReturn = u.getXMLStringFromWebPlugin(null);
	System.out.println(cmdReturn);
    }
}
