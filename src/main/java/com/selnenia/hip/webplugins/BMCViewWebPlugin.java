/*
 * Builds the XML for the BMC and remote access page by joining raw responses from two data agents,
 * "dceda" and "drsda", and then records a feature-tracking read on "hipda". When the request
 * carries an action parameter, it first reads the restore status and may send a restore-defaults
 * set command. If that command reports a non-zero status, its response is returned in place of
 * page data. Otherwise the result is the dceda child list, then the drsda summary, then the drsda
 * remote host object, joined with no enclosing element.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Used to retrieve BMC and remote access data.
 */
public class BMCViewWebPlugin extends OMADataAreaWebPlugin
{
	/**
	 * @see WebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights()
	{
		return 1;
	}
	/**
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath()
	{
		return getXSLDocPath("hip", "common", "Bmc.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String responseFromMPB="";
		String responseFromDRS="";
	    String action = request.getParameter("action");
	    // When an action is given and the restore status is non-zero, restore the EMP defaults first.
	    if (action != null){
	    	String[] cmds = {
					"omacmd=getchildlist","recurse=true","ons=Root","showbody=true","showobjhead=true",
					"byobjtype=320","byobjtype=417","debugXMLFile=bmcall"
			};

	    	responseFromMPB = sendCmdToDA("dceda", cmds);
	    	// The raw response is wrapped in one OMA root so the parser gets a single root element
	    	// around whatever the agent returned.
	    	String getDAStatusResponse = "<OMA>" + responseFromMPB + "</OMA>";
	    	GenericXMLParser tempGXP = new GenericXMLParser("s32", getDAStatusResponse, "defaultRestoreStatus");
	    	OMALogging.getInstance().write(9, 
	    			"BMCViewWebPlugin Restore status:"+tempGXP.get_s32());
	    	// A zero defaultRestoreStatus skips the set command and goes straight to the normal
	    	// data fetch.
	    	if ((0 != tempGXP.get_s32()) ) {
	    		String[] restoreDefaultsCmd = {
	    				"omacmd=setobject","setid=setempDefaultRestore","ons=Root/MainSystemChassis/EMPObj"
	    		};
	    		String restoreDefaultsResponse = sendCmdToDA("dceda",restoreDefaultsCmd);
	    		GenericXMLParser tempMPBXML = new GenericXMLParser("s32", restoreDefaultsResponse, "SMStatus");
	    		// A non-zero SMStatus from the set command ends the method here, so the caller
	    		// gets the set response as its XML and none of the later queries or the
	    		// feature-tracking call run.
	    		if ((0 != tempMPBXML.get_s32())){
	    			return restoreDefaultsResponse;
	    		}
	    	}
	    }
		String[] cmds = {
				"omacmd=getchildlist","recurse=true","ons=Root","showbody=true","showobjhead=true",
				"byobjtype=320","byobjtype=322","byobjtype=331","byobjtype=332","byobjtype=417","byobjtype=50",
				"debugXMLFile=bmc"
		};

	    // responseFromMPB is overwritten, dropping the restore-status query; this list asks for
	    // more object types than that query did.
	    responseFromMPB = sendCmdToDA("dceda", cmds);
        String[] getsummarycmd={
                "omacmd=getsummary"
        };
	    responseFromDRS = sendCmdToDA("drsda", getsummarycmd);

	    // Plain string concatenation, so the returned XML holds the dceda list, then the drsda
	    // summary, then the drsda remote host object, in that order.
	    responseFromMPB=responseFromMPB+responseFromDRS;

        String[] getrscremotehostobjcmd={
                "omacmd=getrscremotehostobj"
        };
        
        responseFromDRS = sendCmdToDA("drsda", getrscremotehostobjcmd);
	    responseFromMPB=responseFromMPB+responseFromDRS;

		
		String[]ftcmd={
			        "omacmd=featuretrackinstance",
			        "interface=GUI",
			        "featurename=RemoteAccessInformation",
			        "operation=read"
		};
		// The feature-tracking response is discarded and has no effect on the returned XML.
		sendCmdToDA("hipda", ftcmd);
		return responseFromMPB;
	}
    /**
     * Prints the plugin XML to standard output, passing null as the request.
     */
    public static void unitTest(String argv[]) {
        BMCViewWebPlugin tmpBVWP = new BMCViewWebPlugin();
        System.out.println(tmpBVWP.getXMLStringFromWebPlugin(null));
    }
}
