/*
 * Builds the system summary page data by querying three data agents and joining their replies into
 * one string of XML fragments. The hipda summary goes in ChassisSummary, a recursive dceda child
 * list filtered by several object types goes in EMPObjSummary followed by an OMACMDNEW marker, RSM
 * objects (type 56) go in RSMObj, and the drsda summary goes in RACSummary.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SummaryWebPlugin extends OMADataAreaWebPlugin {

    public int getRequiredUserRights() {
        return 1;    // required user rights to access a webplugin
    }

    public String getXSLPath() {
        return getXSLDocPath("hip", "common", "Summary.xsl");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        String da_response = "";
        String empResponse = "";
        String rsmResponse = "";

        // Read the OMSA system summary
        da_response = sendCmdToDA("hipda",
                new String[]{"omacmd=getsummary", "debugXMLFile=SysSummary_Debug"});

        // Get the basic information about the chassis type
        empResponse = sendCmdToDA("dceda",
                new String[]{
                        "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true",
                        "showobjhead=true", "byobjtype=50", "byobjtype=320", "byobjtype=322",
                        "byobjtype=417", "byobjtype=96", "byobjtype=100", "byobjtype=52", "debugXMLFile=SysSummary1_Debug"
                });

        // Fragments are added only when their reply is non-null, except RSMObj; if the hipda reply
        // is null the result starts with the EMP part instead.
        String summary = "";
        if (da_response != null) {
            summary = "<ChassisSummary>" + da_response + "</ChassisSummary>";
        }

        if (empResponse != null) {
            summary += "<EMPObjSummary>" + empResponse + "</EMPObjSummary><OMACMDNEW>1</OMACMDNEW>";
        }

        // Get all RSM instance information
        rsmResponse = sendCmdToDA(
                "dceda",
                new String[]{
                        "omacmd=getchildlist", "recurse=true", "ons=Root", "showbody=true",
                        "showobjhead=true", "byobjtype=56"
                });
        summary += "<RSMObj>" + rsmResponse + "</RSMObj>";

        // Retrieve the DRAC summary information (if available)
        da_response = sendCmdToDA("drsda",
                new String[]{"omacmd=getsummary"});
        // The RAC part comes last and is left out when drsda returns null.
        if (da_response != null) {
            summary += "<RACSummary>" + da_response + "</RACSummary>";
        }

        return summary;
    }

    /**
     * Only constructs the plugin; no query is made.
     */
    public static void unitTest(String[] args) {
        new SummaryWebPlugin();
    }

}
