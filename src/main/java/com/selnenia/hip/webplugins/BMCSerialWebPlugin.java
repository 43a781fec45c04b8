package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class BMCSerialWebPlugin
 * Web Plugin that gets serial port configuration information from a
 * baseboard management controller, formats it into Xpath data and formats it
 * for display.
 */
public class BMCSerialWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public BMCSerialWebPlugin()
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
        String cPath = getXSLDocPath("hip", "common", "BmcSer.xsl");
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

	// This is identical to BMCSerialAdvWebPlugin's query except for debugXMLFile, so both pages
	// read the same objects.
	String cmds[] =
	{
		"omacmd=getchildlist",
		"recurse=true",
		"ons=Root",
		"showbody=true",
		"showobjhead=true",
		"byobjtype=320", // RACRoot
		"byobjtype=321",
		"debugXMLFile=bmcserial"
	};
	// This is an assignment, not an append, so the output is exactly the dceda reply.
	xmlstring = sendCmdToDA("dceda", cmds);

	{
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=RACSerialPortConfiguration",
                "operation=read"
	};
        // Shares the RACSerialPortConfiguration feature name with the advanced serial page; the
        // reply is discarded.
        sendCmdToDA("hipda", cmds2);
        }

	return xmlstring;
    }

    public static void unitTest(String[] args)
    {
	BMCSerialWebPlugin x = new BMCSerialWebPlugin();
	String html = x.getXMLStringFromWebPlugin(null);
	System.out.println(html); 
    }
}
