package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * A webplugin that lists the temperature probes below a parent object.
 * The ListTemp.xsl document displays the returned information.
 */
public class ListTemperatureWebPlugin extends OMADataAreaWebPlugin {

	
	public ListTemperatureWebPlugin() {
	}
	
	//all requires level 1 rights for just displaying
	public int getRequiredUserRights() {
		return 1;
	}
	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "ListTemp.xsl"));
	}

	/**
	 * Queries hipda for the temperature probe objects below the
	 * object given by the "poid" request parameter and returns the result.
	 */
	public String getXMLStringFromWebPlugin( HttpServletRequest request )  {

		String s = "";
		String poid = "";

		// A null request, as unitTest passes, throws here; the catch keeps poid as the empty
		// string and the query still goes out.
		try { poid = request.getParameter("poid"); } catch (Exception  e) {}

		//make details query
		String[] cmds = {
			"omacmd=getobjlistbytype",
			"poid=" + poid,
			"objtype=22"
		};

		s = sendCmdToDA("hipda" , cmds);
		
		// record the feature usage
		String ftCommands[] = 
		{
				"omacmd=featuretrackinstance",
				"interface=GUI",
				"featurename=TemperatureProbesInformation",
				"operation=read"
		};
				
		// The tracking reply is discarded, so only the probe list from the first query reaches the
		// XSL.
		sendCmdToDA("hipda",ftCommands);

		return(s);

	}

    public static void unitTest(String[] a)
    {
		ListTemperatureWebPlugin wp = new ListTemperatureWebPlugin();
		// Runs the null-request path of the catch above.
		System.out.println(wp.getXMLStringFromWebPlugin(null));
    }

}
