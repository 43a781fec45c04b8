package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMAWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class AlertLogWebPlugin
 * Web Plugin that gets the alert log text and formats it for display
 * via the XSL to the browser.
 */
public class AlertLogWebPlugin 
	extends OMAWebPlugin
{
/**
 * Constructor.
 */
    public AlertLogWebPlugin()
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
        return "";
    }

/**
 * Returns the XML data that will be used to populate the data area web plugin.
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xmlstring = "";

        String cmds[] = new String[1];
        cmds[0] = "omacmd=getalertlogcontent";
        xmlstring = sendCmdToDA("hipda", cmds);

        // The Content wrapper tags and any text before EventLog are removed.
        xmlstring = xmlstring.replaceAll("<Content>", "");
        xmlstring = xmlstring.replaceAll("</Content>", "");

	// get rid of the non-XML in the intital text
	int i = xmlstring.indexOf("<EventLog>");
	// If EventLog is absent, the text is returned whole after the Content tags are stripped.
	if (i != -1)
	    xmlstring = xmlstring.substring(i, xmlstring.length());

        return xmlstring;
    }
}
