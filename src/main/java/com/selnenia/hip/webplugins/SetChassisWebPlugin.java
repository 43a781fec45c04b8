package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Applies chassis settings submitted from the chassis information page.
 */
public class SetChassisWebPlugin extends OMASubmitWebPlugin {

	/**
	 * This function returns the Required User Rights
	 */
	public int getRequiredUserRights(){
		return 3;
	}

	/**
	 * This function
	 * <ul> 
	 * <li>reads the submitted chassis values from the request
	 * <li>sends a set command to the data agent for each changed value
	 * <li>returns the url of the next plugin to be accessed
	 * </ul>
	 */
	public String setDataFromForm(HttpServletRequest xmlReq){
		String chassName = null;
		String chassIdentify = null;
		String chassIdentifyTimeout = null;
		String hdFaultLed = null;
		String faultLedControl = null;
		String assettag = null 	;
		String chassProps1Oid = null;
		String chassProps2Oid = null;

		// One three-slot array is reused by every command; slot 2 holds the target oid.
		String[] cmds = new String[3];
		// Usage is recorded before any setting, even when nothing changed.
		sendCmdToDA("hipda",new String[] {"omacmd=featuretrackinstance","interface=GUI","featurename=ChassisInformation","operation=write"});
	
	
		String oAssetTag = xmlReq.getParameter("oldAssetTag");
		String oIdentifyEnabled= xmlReq.getParameter("oldIndentify");
		String oIdentifyTimeout = xmlReq.getParameter("oldTimeout");
		String targetPage = "./DataArea?plugin=com.selnenia.hip.webplugins.ChassisWebPlugin&oid=";
		
		
		
		String retStatus =  "";
		
		chassProps2Oid = xmlReq.getParameter("ChassisProps2Oid");
		
		// Default target for the chassis asset tag; the yellowstone branch overwrites slot 2 with
		// its own oids.
		cmds[2] = "oid=" + chassProps2Oid;

		 if(null!= (assettag = xmlReq.getParameter("AssetTag"))){ 			
			// Sent only when the value differs from oldAssetTag or no old value was submitted; the
			// comparison is case-sensitive.
			if(oAssetTag==null || (!(assettag.equals(oAssetTag))))
			{
			cmds[0] = "omacmd=setassettag";
			cmds[1] = "AssetTag" + "=" + assettag;
			retStatus +=	sendCmdToDA("hipda", cmds); 
			}
		}

		 /*
		 * Check to see if the chassis type is 'yellowstone'
		 */
		String chassis_type = xmlReq.getParameter("chassistype");
		

		// Module asset tags are handled only for chassis type exactly "yellowstone",
		// case-sensitive.
		if (chassis_type != null && chassis_type.compareTo("yellowstone") == 0)
		{

		/* Do we have a PMM entry? */
		String pmmoid;
		if ((pmmoid = xmlReq.getParameter("pmmoid")) != null)
		{
			String pmmassettag = xmlReq.getParameter("pmmassettag");
			
			/* If we do, set its asset tag */
			cmds[0] = "omacmd=setassettag";
			cmds[1] = "AssetTag" + "=" + pmmassettag;
			cmds[2] = "oid=" + pmmoid;
			
			retStatus +=  sendCmdToDA("hipda", cmds);
			
			
			OMALogging.getInstance().write(9, "SetChassisWebPlugin.pmmassettag: retuned XML Status:" + pmmassettag); 
			
		}

		/* Do we have an IOM entry? */
		String iomoid;
		if ((iomoid = xmlReq.getParameter("iomoid")) != null)
		{
			String iomassettag = xmlReq.getParameter("iomassettag");
			
			/* If we do, set its asset tag */
			
			cmds[0] = "omacmd=setassettag";
			cmds[1] = "AssetTag" + "=" + iomassettag;
			cmds[2] = "oid=" + iomoid;
			
			retStatus +=  sendCmdToDA("hipda", cmds);
			
			OMALogging.getInstance().write(9, "SetChassisWebPlugin.iomassettag: retuned XML Status:" + iomassettag); 
			
		}

		System.out.println("before dsmcount");
		/* Do we have DSM entries? */
		String dsmoid;
		String dsmcounts = xmlReq.getParameter("dsmcount");
		System.out.println("after  dsmcount count : " +  dsmcounts);
			
		// Entries are numbered from 1. For example, dsmcount=3 checks dsmoid1 to dsmoid3, and any
		// missing oid is skipped. An invalid count skips all DSM entries.
		if(OMACSUtil.isValidNumber(dsmcounts))
		{
			int dsmCount = new Integer(dsmcounts).intValue();
			for (int i = 1; i <= dsmCount; i++)
			{
				/* Do we have a DSM entry? */
				dsmoid = xmlReq.getParameter("dsmoid" + i);
				if (dsmoid != null)
				{
					String dsmassettag = xmlReq.getParameter("dsmassettag" + i);
					/* If we do, set its asset tag */
                    cmds[0] = "omacmd=setassettag";
					cmds[1] = "AssetTag" + "=" + dsmassettag;
					cmds[2] = "oid=" + dsmoid;
					
					retStatus +=  sendCmdToDA("hipda", cmds);
					
				}
			}
		}
		}
		
		if (null == (chassIdentify = xmlReq.getParameter("indentify"))) {
			chassIdentify = "0"; // identify defaults to 0 when not submitted
		}
		
		// Timeout and identify state are sent only when identifySupport is "true", in any case.
		if (xmlReq.getParameter("identifySupport") != null && (xmlReq.getParameter("identifySupport")).equalsIgnoreCase("true")) {
		if (null != (chassIdentifyTimeout	= xmlReq.getParameter("timeout"))) {
			// Compared case-insensitively with oldTimeout; an unchanged value sends nothing.
			if(oIdentifyTimeout==null || !(chassIdentifyTimeout.equalsIgnoreCase(oIdentifyTimeout)))
			{
		 	cmds[0] = "omacmd=setchassidentify";
			cmds[1] = "ChassIdentifyTimeout" + "=" + chassIdentifyTimeout;
			cmds[2] = "oid=" + chassProps2Oid;
			
			retStatus +=  sendCmdToDA("hipda", cmds); 
			}
		}
		
		// Never null here because of the default above, so only the comparison with oldIndentify
		// decides.
		if (chassIdentify != null) {
			if(oIdentifyEnabled==null || !(chassIdentify.equalsIgnoreCase(oIdentifyEnabled)))
			{
			cmds[0] = "omacmd=setchassidentify";
			cmds[1] = "ChassIdentify" + "=" + chassIdentify;
			cmds[2] = "oid=" + chassProps2Oid;
			
			retStatus +=  sendCmdToDA("hipda", cmds); 
		}
		}
		}
	
		if (null!= (chassName = xmlReq.getParameter("ChassisName"))) {
			
			String oChasName = xmlReq.getParameter("oldChassisName");

			// The chassis name goes to the ChassisProps1 object, not the ChassisProps2 object used
			// by the other settings.
			chassProps1Oid = xmlReq.getParameter("ChassisProps1Oid");
			
			if(oChasName==null || (!(chassName.equals(oChasName))))
			{
			cmds[0] = "omacmd=setchassname";
			cmds[1] = "ChassName" + "=" + chassName;
			cmds[2]	= "oid=" + chassProps1Oid;
				
				retStatus +=  sendCmdToDA("hipda", cmds); 
			}
		}
		
		if (null!= (hdFaultLed = xmlReq.getParameter("hdfault")))
		{
			
			// Clear the hard disk fault LED only if the value changed
			String ohdFaultLed = xmlReq.getParameter("oldHDFault");
			if (ohdFaultLed == null || (!(hdFaultLed.equalsIgnoreCase(ohdFaultLed))))
			{

			// The command carries no LED value; a changed hdfault value only triggers a clear.
			cmds[0] = "omacmd=clrhdfaultled";
			cmds[1] = "oid=" + chassProps2Oid;
			
			retStatus +=  sendCmdToDA("hipda", cmds);
			}
		}
		
		if (null != (faultLedControl = xmlReq.getParameter("ledfault")))
		{
			// Set the fault LED control only if the value changed
			String oFaultLedControl = xmlReq.getParameter("oldLEDFault");
			if (oFaultLedControl == null || (!(faultLedControl.equalsIgnoreCase(oFaultLedControl))))
			{
				
			cmds[0] = "omacmd=setfaultledctrl";
			cmds[1] = "FaultLEDControl" + "=" + faultLedControl;
			cmds[2] = "oid=" + chassProps2Oid;
			
			retStatus +=  sendCmdToDA("hipda", cmds); 
			}
		}
		// Replies are collected only for this log line. No error check is made, and the redirect
		// happens regardless.
		OMALogging.getInstance().write(9, "SetChassisWebPlugin.getXMLStringFromWebPlugin: retuned XML Status:" + retStatus); 

		String oid = xmlReq.getParameter("oid");
		// A missing oid parameter yields "oid=null" in the redirect.
		return targetPage+oid;
	}


	public String getXMLStringFromWebPlugin(HttpServletRequest xmlReq) {
		return null;
	}
}
