package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class ACSwitchWebPlugin
 * Web Plugin to get a list of AC power
 * switches or RPMs
 */
public class ACSwitchWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public ACSwitchWebPlugin()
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
        String cPath = getXSLDocPath("hip", "common", "ACSwitch.xsl");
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
	String poid      = request.getParameter("poid");

	String[] cmds = new String[2];
	cmds[0] = "omacmd=getacswitchprops";
	// A missing poid parameter is sent to the data agent as the literal text poid=null, because
	// string concatenation prints null.
	cmds[1] = "poid=" + poid;

        // The echoed POID is escaped so quotes or angle brackets from the request cannot break the
        // attribute; a missing poid shows as POID="null".
        xmlstring += "<ServletArguments POID=\"" + escapeXml(poid) + "\">";
        xmlstring += "</ServletArguments>";
	xmlstring += sendCmdToDA("hipda", cmds);

        return xmlstring;
    }

/**
 * Escapes XML markup characters in a request value; null stays null.
 */
    private static String escapeXml(String value)
    {
        if (value == null)
            return null;
        // Ampersand goes first so the entities added by later replacements are not escaped again;
        // a<b becomes a&lt;b.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void unitTest(String[] args)
    {
	ACSwitchWebPlugin x = new ACSwitchWebPlugin();
	x.setWebPlugin();
    }
}
