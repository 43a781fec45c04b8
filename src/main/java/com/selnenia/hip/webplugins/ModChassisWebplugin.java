/*
 * Collects modular chassis details for the "oid" object from hipda inside a ModularChassis
 * element. It then appends CMC properties found by a recursive dceda search from Root and records
 * a feature-usage read.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ModChassisWebplugin extends OMADataAreaWebPlugin {
	
	public ModChassisWebplugin() {
	}
	
	//you must have rights to get/view this data
	public int getRequiredUserRights() {
		return 1;
	}
  	
	//return the name of the XSL document
	public String getXSLPath() {
		return(getXSLDocPath("hip" , "common" , "ModChassis.xsl"));
	}

    public String getXMLStringFromWebPlugin( HttpServletRequest request ) {

			String s = "";
			s += "<ModularChassis>";


			// get the passed args
			String oid ="";
			try
			{
				oid = request.getParameter("oid");

				// An oid that is not a valid number ends the request with an empty string,
				// discarding the opening element already built.
				if (!OMACSUtil.isValidNumber(oid))
				return "";
			}
			catch (Exception E) {

			}

			// request chassis list with details
			String cmds[] = new String[3];
			cmds[0] = "omacmd=getchassislist";
			cmds[1] = "details=true";
			cmds[2] = "poid=" + oid;

			s += sendCmdToDA("hipda" , cmds);

			s += "</ModularChassis>";

			//get the CMC information
			
			String servCmds[] = new String[7];
			servCmds[0] = "omacmd=getchildlist";
			servCmds[1] = "recurse=true";
			servCmds[2] = "ons=Root";
			servCmds[3] = "showbody=true";
			servCmds[4] = "showobjhead=true";
			servCmds[5] = "byobjtype=335";
			servCmds[6] = "debugXMLFile=chassis_cmc";

			String r = "";
			r = sendCmdToDA("dceda", servCmds);
					
			// CMCProps is written only when dceda returns text; an empty reply adds nothing.
			if (!r.equals("")) {
				s += "<CMCProps>";
				s += r;
				
				s += "</CMCProps>";
				
			}
			
			// record the feature usage
			String ftCommands[] = 
			{
				"omacmd=featuretrackinstance",
				"interface=GUI",
				"featurename=ModularEnclosureInfo",
				"operation=read"
			};
					
			sendCmdToDA("hipda",ftCommands);
			
			return s;

	}

    public static void unitTest(String[] a)
    {
		ModChassisWebplugin wp = new ModChassisWebplugin();
		System.out.println(wp.getXMLStringFromWebPlugin(null));

    }
}
