package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class BMCSOLAdvWebPlugin
 * Web Plugin that gets advanced Serial Over LAN configuration of the
 * baseboard management controller.  Formats the information into Xpath
 * data and formats it for display.
 */
public class BMCSOLAdvWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public BMCSOLAdvWebPlugin()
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
        String cPath = getXSLDocPath("hip", "common", "BmcSolAd.xsl");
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

        String threshold = null;
        threshold = request.getParameter("threshold");
        // A missing threshold yields an empty threshold element rather than the text null.
        if (threshold == null) threshold = "";

	// This is the same query as BMCSOLWebPlugin apart from the debugXMLFile name. The threshold
	// element placed before the reply is the only other difference in output.
	String cmds[] =
	{
		"omacmd=getchildlist",
		"recurse=true",
		"ons=Root",
		"showbody=true",
		"showobjhead=true",
		"byobjtype=320", // RACRoot
		"byobjtype=331",
		"debugXMLFile=bmcsoladv"
	};

	// The threshold comes straight from the request and lands in element text, so it is escaped
	// first.
	xmlstring += "<threshold>" + escapeXml(threshold) + "</threshold>";
	xmlstring += sendCmdToDA("dceda", cmds);

	{
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RACSOLConfiguration",
                "operation=read"
	};
        // Both SOL pages record the same feature name, RACSOLConfiguration.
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
	BMCSOLAdvWebPlugin x = new BMCSOLAdvWebPlugin();
	String html = x.getXMLStringFromWebPlugin(null);
	System.out.println(html);
    }
}
