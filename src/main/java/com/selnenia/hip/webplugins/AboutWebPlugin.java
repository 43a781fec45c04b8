package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class AboutWebPlugin
 * Web Plugin that is not required to provide any additional systems manangement
 * information to the browser.  Instead, it just provide the build information
 * of the Web product (HIP).
 */
public class AboutWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public AboutWebPlugin()
    {
        super();
    }

/**
 * Returns required user rights for the current web plugin.
 * @return int
 */
    public int getRequiredUserRights()
    {
        // Returns 0, lower than every other plugin here, because this page only shows build
        // information.
        return 0;
    }

/**
 * Returns the XSL path required to transform the XML data
 * into a HTML form.
 * @return String
 */
    public String getXSLPath()
    {
        String cPath = getXSLDocPath("hip", "common", "About.xsl");
        return cPath;
    }

/**
 * Returns the XML data that will be used to populate the data area
 * web plugin
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
	String cmds[] = new String[1];
	cmds[0] = "omacmd=getsysmgmtinfo";
        // The request is never read, so every caller gets the same output: the data agent reply
        // with no wrapper element.
        String xmlString = sendCmdToDA("hipda", cmds);
        return xmlString;
    }

    public static void unitTest(String[] args)
    {
        AboutWebPlugin plugin = new AboutWebPlugin();
        HttpServletRequest req = null;
        // A null request is accepted here because getXMLStringFromWebPlugin never touches it.
        System.out.println(plugin.getXMLStringFromWebPlugin(req));
	System.out.println(plugin.getXMLString(req));
    }
}
