/*
 * Builds the XML for an asset-information data area, picking the data-agent command from the "cmd"
 * request parameter. Each recognised value adds an Arguments element, plus a DisplayString heading
 * for all but "list" and "summary", and then appends the "hipda" reply. For "owner", four replies
 * are wrapped in one Owner element. After the branch, a feature-tracking read is sent whatever cmd
 * was, and its reply is thrown away.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * @class AssetInfoWebPlugin
 * Web Plugin that gets the asset information content.
 */
public class AssetInfoWebPlugin 
	extends OMADataAreaWebPlugin
{
/**
 * Constructor.
 */
    public AssetInfoWebPlugin()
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
        String cPath = getXSLDocPath("hip", "common", "AssetInf.xsl");
        return cPath;
    }

/**
 * Returns the XML data that will be used to populate the data area web plugin.
 * @return String
 */
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xmlstring = "";
	// cmd must be present: if the parameter is missing, cmd is null and the first compareTo throws
	// NullPointerException before any command is sent.
	String cmd = request.getParameter("cmd");

	String cmds[] = null;

	// compareTo returning 0 means an exact, case-sensitive match, so "List" matches no branch and
	// only the tracking call below runs.
	if (cmd.compareTo("list") == 0)
	{
		cmds = new String[1];
		cmds[0] = "omacmd=getassetinfo";
		// "list", "acquisition" and "summary" all send getassetinfo. They differ only in the
		// Arguments text and in whether a DisplayString is added.
		xmlstring += "<Arguments>list</Arguments>";
		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("acquisition") == 0)
	{
		cmds = new String[1];
		cmds[0] = "omacmd=getassetinfo";
		xmlstring += "<Arguments>acquisition</Arguments>";
        	xmlstring += "<DisplayString>Acquisition</DisplayString>";
		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("extwarranty") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getextwarranty";

		xmlstring += "<Arguments>extwarranty</Arguments>";

        	xmlstring += "<DisplayString>Extended Warranty Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("warranty") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getwarranty";

		xmlstring += "<Arguments>warranty</Arguments>";

        	xmlstring += "<DisplayString>Warranty Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("outsource") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getoutsource";

		xmlstring += "<Arguments>outsource</Arguments>";

        	xmlstring += "<DisplayString>Out Source Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("owner") == 0)
	{
		xmlstring += "<Arguments>owner</Arguments>";
        	xmlstring += "<DisplayString>Owner Information</DisplayString>";

		xmlstring += "<Owner>";

		// The one-slot array is reused by overwriting cmds[0] before each send. The four replies
		// are concatenated in this order: corporate owner, insurance, ownership codes, chassis
		// info.
		cmds = new String[1];

		cmds[0] = "omacmd=getcorpowner";
		xmlstring += sendCmdToDA("hipda", cmds);

		cmds[0] = "omacmd=getinsurance";
		xmlstring += sendCmdToDA("hipda", cmds);

		cmds[0] = "omacmd=getownershipcodes";
		xmlstring += sendCmdToDA("hipda", cmds);

		cmds[0] = "omacmd=getchassisinfo";
		xmlstring += sendCmdToDA("hipda", cmds);

		xmlstring += "</Owner>";
	}
	else
	if (cmd.compareTo("depreciation") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getdepreciation";

		xmlstring += "<Arguments>depreciation</Arguments>";

        	xmlstring += "<DisplayString>Depreciation</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("servicecontract") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getsvccontract";

		xmlstring += "<Arguments>servicecontract</Arguments>";

        	xmlstring += "<DisplayString>Service Contract</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
    	else
	if (cmd.compareTo("lease") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getleaseinfo";

		xmlstring += "<Arguments>lease</Arguments>";

        	xmlstring += "<DisplayString>Lease Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("maintenance") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getmaintinfo";

		xmlstring += "<Arguments>maintenance</Arguments>";

        	xmlstring += "<DisplayString>Maintenance Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("support") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getsupportinfo";

		xmlstring += "<Arguments>support</Arguments>";

        	xmlstring += "<DisplayString>Support Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("system") == 0)
	{
		cmds = new String[2];

		cmds[0] = "omacmd=getsysteminfo";
		// Only the "system" branch sends a second argument, a fixed poid=2, so its array has two
		// slots.
		cmds[1] = "poid=2";

		xmlstring += "<Arguments>system</Arguments>";

        	xmlstring += "<DisplayString>System Information</DisplayString>";

		xmlstring += sendCmdToDA("hipda", cmds);
	}
	else
	if (cmd.compareTo("summary") == 0)
	{
		cmds = new String[1];

		cmds[0] = "omacmd=getassetinfo";
		xmlstring += "<Arguments>summary</Arguments>";
		xmlstring += sendCmdToDA("hipda", cmds);
	}


	{
	// This block sits outside the if-else chain, so it runs for every cmd value, including ones
	// that match no branch. Its return value is ignored and does not change the output.
	String cmds2[] =
	{
		        "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=AssetInformation",
                "operation=read"
	};

        sendCmdToDA("hipda", cmds2);
        }


        // Returns an empty string when cmd matched no branch.
        return xmlstring;
    }

    /**
     * Only constructs the plugin and calls setWebPlugin. No request is built, so
     * getXMLStringFromWebPlugin is never run here.
     */
    public static void main(String[] args)
    {
	AssetInfoWebPlugin x = new AssetInfoWebPlugin();
	x.setWebPlugin();
    }
}
