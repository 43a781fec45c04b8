package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * A webplugin that lists the voltage probes below a parent object.
 * The ListVolt.xsl document displays the returned information.
 */
public class ListVoltageWebPlugin extends OMADataAreaWebPlugin {

	
	public ListVoltageWebPlugin() {
	}
	
	//You must have rights to the object you need!
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "ListVolt.xsl"));
	}

	/**
	 * Queries hipda for the voltage probe objects below the
	 * object given by the "poid" request parameter and returns the result.
	 */
	public String getXMLStringFromWebPlugin( HttpServletRequest request )  {

		String s = "";
		String poid = "";

		// With a null request the catch leaves poid empty, so "poid=" is sent without a value.
		try { poid = request.getParameter("poid"); } catch (Exception  e) {}

		//make details query
		String[] cmds = {
			"omacmd=getobjlistbytype",
			"poid=" + poid,
			"objtype=24"
		};

		s = sendCmdToDA("hipda" , cmds);
		
		// record the feature usage
		String ftCommands[] = 
		{
			"omacmd=featuretrackinstance",
			"interface=GUI",
			"featurename=VoltageProbesInformation",
			"operation=read"
		};
				
		// Usage is recorded whatever the query returned, and this reply is not part of the output.
		sendCmdToDA("hipda",ftCommands);

		return(s);

	}

    public static void unitTest(String[] a)
    {
		ListVoltageWebPlugin wp = new ListVoltageWebPlugin();
		// Passes a null request, relying on the catch above.
		System.out.println(wp.getXMLStringFromWebPlugin(null));
    }
}
