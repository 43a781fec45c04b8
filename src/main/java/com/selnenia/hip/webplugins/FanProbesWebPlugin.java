/*
 * Lists the objects of type 23 under the poid request parameter from "hipda" and records a
 * feature-tracking read. When that list reports SMStatus 256, it also appends a recursive dceda
 * child list of type 56 wrapped in an RSMObject element.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.GenericXMLParser;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 *	Displays Fans on this enclosure.
 */
public class FanProbesWebPlugin extends OMADataAreaWebPlugin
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
		return getXSLDocPath("hip", "common", "ListFan.xsl");
	}
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
        String outputString	= "";
	    String poid = "";
	    	    
	    // An exception while reading the parameter leaves poid empty, so the command is sent as
	    // "poid=".
	    try
	    {
	        poid = request.getParameter("poid");
	    }	    
	    catch (Exception e)
	    {        	
	    }

	    String[] cmds={
	        "omacmd=getobjlistbytype",
	        "poid="+poid,
	        "objtype=23"
	    };
	    outputString = sendCmdToDA("hipda", cmds);
	
	    String[]ftcmd={
                "omacmd=featuretrackinstance",
                "interface=GUI",
                "featurename=FanProbesInformation",
                "operation=read"
        };
	    sendCmdToDA("hipda", ftcmd);

	    // On status 256, append the table objects from the DCE inside an RSMObject element.
        String proddata = "<OMA>" + outputString + "</OMA>";
        // SMStatus is read from the hipda list alone, before anything is appended to it.
        GenericXMLParser tmpCPW = new GenericXMLParser("s32", proddata, "SMStatus");
        // Any other status, 0 included, returns the hipda list by itself. With status 256 the
        // result is the list followed by <RSMObject>, the dce list and </RSMObject>.
        if (256 == tmpCPW.get_s32()){
            outputString= outputString+ "<RSMObject>";
            // The trailing comma after the last entry is legal in a Java array initializer; the
            // array holds six elements.
            String[]cmds1={
                    "omacmd=getchildlist",
                    "recurse=true",	        
                    "ons=Root",				
                    "showbody=true",
                    "showobjhead=true",
                    "byobjtype=56",
            };   
            outputString+=sendCmdToDA("dceda", cmds1);
            outputString+="</RSMObject>";
        }
	    return outputString;
	}
	public static void unitTest(String[] args)
	{
		FanProbesWebPlugin f = new FanProbesWebPlugin();
		// Calls the inherited getXMLString, the full rendering path, rather than
		// getXMLStringFromWebPlugin.
		System.out.print(f.getXMLString(null));
	}
}
