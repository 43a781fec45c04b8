/*
 * Handles a fan probe threshold form: a threshsetting of "default" restores the default thresholds
 * for the oid, any other value sends UNCVal and LNCVal, and an absent threshsetting sends nothing.
 * It then records a FanProbesInformation write with hipda and redirects to EditFanProbeWebPlugin,
 * carrying oid, poid and objtype.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class SetFanWebPlugin  extends OMASubmitWebPlugin {

	public int getRequiredUserRights()
	{
		return 3;
	}

	public String setDataFromForm(HttpServletRequest xmlReq) {

		String oid  = xmlReq.getParameter("oid");
		String poid  = xmlReq.getParameter("poid");
		String objType  = xmlReq.getParameter("objtype");
		String lncVal  = xmlReq.getParameter("LNCVal");
	    
	    String uncVal  =  xmlReq.getParameter("UNCVal");
	    
	    String thresholdSetting   = xmlReq.getParameter("threshsetting");
		
		if (thresholdSetting != null) {
			if ((thresholdSetting.compareTo("default")) == 0)
	        {
				String cmds[] = { "omacmd=setprobethreshold", "oid="+oid, "default=true" };
				sendCmdToDA("hipda",cmds); 

			}
			else
			{
				String cmds[] = { "omacmd=setprobethreshold", "oid="+oid, "UNCThreshold="+uncVal, "LNCThreshold="+lncVal};
				sendCmdToDA("hipda",cmds); 
			}
		}

      // Feature tracking runs even when no threshold command was sent.
      String cmds[] ={"omacmd=featuretrackinstance",
      				  "interface=GUI",
      				  "featurename=FanProbesInformation",
      				  "operation=write" };
      
      sendCmdToDA("hipda",cmds);
		
	
		// objtype is read only to be passed back to the edit page.
		return "./DataArea?plugin=com.selnenia.hip.webplugins.EditFanProbeWebPlugin&oid="+oid+"&poid="+poid+"&objtype="+objType+"&help=EditFanProbe&app=hip";
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
		
	    return "";
		}

	/**
	 * Builds an instance and calls setWebPlugin without any request.
	 */
	public static void main(String[] args) {
		
		SetFanWebPlugin dataFan = new SetFanWebPlugin();
		dataFan.setWebPlugin() ;
	}

}
