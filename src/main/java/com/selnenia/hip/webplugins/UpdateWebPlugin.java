/*
 * Builds the XML data for the update page by concatenating the replies from a series of data-area
 * commands sent through sendCmdToDA. The session supplies two values: the user's rights, which set
 * an administrator flag, and the current program, which selects the product for the OEM and
 * about-info queries. The registration engine's list of registered objects is scanned by name to
 * decide which optional data areas are queried and whether any data is produced at all. Without an
 * existing session, an empty string is returned.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UpdateWebPlugin extends OMADataAreaWebPlugin
{
    public int getRequiredUserRights()
    {
        return 1;
    }

    public String getXSLPath()
    {
		 return getXSLDocPath("hip", "common", "Update.xsl");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
    	String xml = "";
		
		 HttpSession session = request.getSession(false);
		if (session==null) {
		return  "";
		}

		// The cast expects the session to hold UserRights as an Integer.
		Integer UserRightsInt = (Integer) session.getAttribute("UserRights");
		int userRights = UserRightsInt.intValue();

        // Only the value 7 marks an administrator; for example, rights of 3 yield
        // <ADMINISTRATOR>0</ADMINISTRATOR>.
        if (userRights == 7 ) 
                xml += "<ADMINISTRATOR>1</ADMINISTRATOR>";
        else
                xml += "<ADMINISTRATOR>0</ADMINISTRATOR>";
        
        OMARegistrationEngine reg = OMARegistrationEngine.getInstance();

		// If an object named lu is registered (matched case-insensitively), the page gets no data
		// at all, not even the administrator flag built above.
		for (int i = 0; i < reg.getRegisteredObjectCount(); i++)
        {
			if (reg.getRegisteredObject(i).getName().equalsIgnoreCase("lu")) {
				return "";
			}
		}
		boolean noDU = false;
		
    	String product_id = (String) session.getAttribute("CurrentProgram");
		// Falls back to OMSA when no program is set; it is lowercased below, giving
		// ProductID=omsa.
		if (product_id == null) product_id = "OMSA";

    	// One two-slot array is reused for the commands, each call overwriting its first slot
    	// before sending.
    	String[] cmdArray=new String[2];

		cmdArray[0] = "omacmd=getsystembios";
		cmdArray[1] = "poid=2";
		xml += sendCmdToDA("hipda", cmdArray);

		cmdArray[0] = "omacmd=getsystemfirmware";
		cmdArray[1] = "poid=2";
		xml += sendCmdToDA("hipda", cmdArray);

		cmdArray[0] = "omacmd=getsysteminfo";
		cmdArray[1] = "poid=2";
		xml += sendCmdToDA("hipda", cmdArray);


		cmdArray[0] = "omacmd=getoeminfo";
		cmdArray[1] = "ProductID="+product_id.toLowerCase();
		xml += sendCmdToDA("csda", cmdArray);

		cmdArray[0] = "omacmd=getaboutinfo";
		cmdArray[1] = "ProductID="+product_id.toLowerCase();
		xml +=sendCmdToDA("csda", cmdArray);
		
		reg = OMARegistrationEngine.getInstance();
		for (int i = 0; i < reg.getRegisteredObjectCount(); i++)
        {
			if (reg.getRegisteredObject(i).getName().equalsIgnoreCase("drsc")) {
				// Only the first slot is replaced here, so the drsda command carries the ProductID
				// argument left over from the about-info call.
				cmdArray[0] = "omacmd=getrschealth";
				xml += sendCmdToDA("drsda", cmdArray);
			}
    	} 

		
		reg = OMARegistrationEngine.getInstance();
		for (int i = 0; i < reg.getRegisteredObjectCount(); i++)
        {
			if (reg.getRegisteredObject(i).getName().equalsIgnoreCase("lu")) {
				noDU = true;
				xml += "<DriverInfo>";
				cmdArray[0] = "omacmd=inventory";
				cmdArray[1] = "category=dr_perc";
				xml += sendCmdToDA("Ludb", cmdArray);
				xml += "</DriverInfo>";

				xml += "<ADAPTERS>";
				cmdArray[0] = "omacmd=inventory";
				cmdArray[1] = "category=fw_perc";
				xml += sendCmdToDA("Ludb", cmdArray);
				xml += "</ADAPTERS>";
			}
    	} 


		for (int i = 0; i < reg.getRegisteredObjectCount(); i++)
        {
			if (reg.getRegisteredObject(i).getName().equalsIgnoreCase("am")) {

			    	// The adapter report from dcsif is skipped when noDU was set by the lu
			    	// inventory, but enclosures are reported either way.
			    	if (noDU == false) {
					cmdArray[0] = "omacmd=report";
					cmdArray[1] = "param1=adapters";
					xml += "<AMADAPTERS>";
       					xml += sendCmdToDA("dcsif", cmdArray);
					xml += "</AMADAPTERS>";
				}
			    	cmdArray[0] = "omacmd=report";
				cmdArray[1] = "param1=enclosures";
				xml += "<ENCLOSURES>";
       				xml += sendCmdToDA("dcsif", cmdArray);
				xml += "</ENCLOSURES>";
			}
    	} 
		
		
		return xml;
    }
}
