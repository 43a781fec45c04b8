/*
 * Decides which create-virtual-disk wizard page a submitted form leads to, and returns that page
 * as a relative DataArea URL that carries the form values along as query parameters.
 * setDataFromForm first queries the controller through sendCmdToDA. It stops with an error URL on
 * a WS-Man error, or with a launch-failure URL when a preserved cache is reported. Otherwise it
 * reads the controller's array disks to set flags for zero-length, foreign or other-state disks
 * and, for listed PCI IDs, counts physical drives. Those flags choose between the foreign-config
 * clearing page, the CacheCade disk selection page and the advanced RAID layout page.
 * checkCacheCadeSingleBusProtocol runs only when ManageSSC is "1", and its result feeds both the
 * extra query arguments and the final choice of page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin
{
	/**
	 * BusProtocolMask values and the protocol codes they map to; busProtocol7 and busProtocol8
	 * also serve as switch case labels in setDataFromForm, which is allowed because final fields
	 * with constant initialisers are constant expressions.
	 */
	public final int mask256 = 256;
	public final int mask128 = 128;
	public final int busProtocol8 = 8;
	public final int busProtocol7 = 7;
	public final int mediaTypeCode = 2;

	private static final OMALogging logger = OMALogging.getInstance();
	
	public LaunchCreateVDWizardSubmitWebPlugin()
	{
		logger.write(9, "Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
	}
	
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}
	/**
	 * Asks the controller for CacheCade capabilities and reduces the returned BusProtocolMask to
	 * one protocol code: exactly 256 gives 8 and exactly 128 gives 7. Everything else gives 0,
	 * including a mask with both bits such as 384, zero, negative values, and a value that fails
	 * to parse, whose exception the catch absorbs. A result of 0 means no single protocol applies.
	 */
	public int checkCacheCadeSingleBusProtocol(HttpServletRequest req) {
    	       
    	      String[] myargs = new String[5];
    
    	      int singleBusProtocol=0;
    	      int BusProtocolMask=0;
    	      String controllerOid = req.getParameter("ControllerOID");
    	      int c=0;
    	      // The c counter fixes the argument order, and the array holds exactly five entries,
    	      // so adding an argument means resizing it.
    	      myargs[c++] = "omacmd=getCapsForCreateEnhancedCache";
    	      myargs[c++] = "ControllerOID=" + controllerOid;
    	      myargs[c++] = "Rules=0";
    	      myargs[c++] = "PDListRequired=0";
    	      myargs[c++] = "Layout=" + 2;//hardcode for cachecade
    	      for (int i=0; i<myargs.length; i++)
    	         System.out.println(myargs[i]);

    	      OMSMUtils utils = new OMSMUtils();

    	      String outgoingArgv[] = utils.AddInfoToargv(req, myargs);

    	      // Prefixing an empty string turns a null reply into the text "null", so the query
    	      // below always receives a non-null string.
    	      String args = "" + sendCmdToDA("ssda", outgoingArgv);

    	      try{
    	            String sBusProtocolMask = utils.queryNodeNameValue(args, "BusProtocolMask", 0);
    	            BusProtocolMask = Integer.parseInt(sBusProtocolMask);
    	            
    	            

   	            //map the bus protocol mask to a single bus protocol
    	            if(BusProtocolMask >0)
    	            {
    	            	if(BusProtocolMask == mask256 )
    	            	{
    	            		return busProtocol8;
    	            	}
    	            	else if(BusProtocolMask == mask128)
    	            	{
    	            		return busProtocol7;
    	            	}
    	            }
    	            else
    	            {
    	            	return 0;
    	            }
    	              
    	      }
    	      catch(Exception e)
    	      {
    	    	  System.out.println("Error in Cache Cade="+e);
    	      }

    	   // Reached when the mask is positive but neither 256 nor 128, or after an exception.
    	   return 0;
    	   }
	/**
	 * Returns the next page's URL instead of storing data, and each early return ends the flow.
	 * The order of the checks therefore sets precedence: WS-Man error, preserved cache, WS-Man
	 * error on the disk query, DSA drive count, foreign disks, then CacheCade or the default
	 * layout page.
	 */
	public String setDataFromForm(HttpServletRequest request)
	{
		request.getSession(false);
		
		String controllerOid = request.getParameter("ControllerOID");
		String controllerName = request.getParameter("ControllerName");
		String rules = request.getParameter("Rules");
		String displayVDConfig = request.getParameter("DisplayVDConfig");
		String outputFileName = request.getParameter("OutputFileName");
		String origURL = request.getParameter("OrigURL");		
		String minosdrivesize = request.getParameter("Minosdrivesize");
		String maxosdrivesize = request.getParameter("Maxosdrivesize");
		// largestContigOSDisk, smStatus and foreignAdiskFound are "0"/"1" string flags set by the
		// disk scans below; largestContigOSDisk becomes "1" when any array disk reports a Length
		// of 0 or less.
		String largestContigOSDisk = "0";
		String smStatus= "0";
		String foreignAdiskFound = "0";
		String pciId = request.getParameter("PciID");
		String sIsFromAdvanced = request.getParameter("IsFromAdvanced");
		String setSsc = request.getParameter("ManageSSC");
		String busProtocoltoWiz = "";
		String layout="";
		
		System.out.println("CreateEnhancedCacheDisk ="+setSsc);
		_logger.write(9, "OMSM: " + this.getClass().getName() + "Flag Value passed is: " + sIsFromAdvanced);
	
		int singleBusProtocol = 0;
		
		if(displayVDConfig == null)
		{
			displayVDConfig = "false";
		}
		
		if (rules == null)
			rules = "0";
		
		// Both sizes are reset together, so a request carrying only one of them sends 0 for both;
		// for example, Minosdrivesize=10 without Maxosdrivesize becomes 0 and 0.
		if (minosdrivesize == null || maxosdrivesize == null) {
			minosdrivesize = "0";
			maxosdrivesize = "0";
		}
				
		if (sIsFromAdvanced == null)
			sIsFromAdvanced = "0";
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + "Flag Value now after null check is: " + sIsFromAdvanced);
		_logger.write(9, "OMSM: " + this.getClass().getName() + "Minosdrivesize = " + minosdrivesize);
		_logger.write(9, "OMSM: " + this.getClass().getName() + "Maxosdrivesize = " + maxosdrivesize);
		
		String cacheCadeCapsArgs="";
		// CacheCade arguments are built only when ManageSSC is exactly "1"; protocol 7 yields
		// "&BusProtocol=7&MediaType=2", which is appended to the final URL.
		if(setSsc!=null && setSsc.equals("1"))
		{
			singleBusProtocol=checkCacheCadeSingleBusProtocol(request);
			
			System.out.println("singleBusProtocol="+singleBusProtocol);
			
			if(singleBusProtocol >0)
			{
			switch(singleBusProtocol)
			{
			case busProtocol7:
				cacheCadeCapsArgs = "&"+"BusProtocol=7"+"&"+"MediaType=2";
				break;
			case busProtocol8:
				cacheCadeCapsArgs = "&"+"BusProtocol=8"+"&"+"MediaType=2";
				break;
			}
			}
		}
		
		String argv[] = new String[2];
		//controller will tell if DSA wizard can direct to advanced wizard
		// 0: both express and advanced wizard allowed, 1: direct to advanced wizard
		int dsaDirectToAdvanced = 0;
		
		argv[0] = "omacmd=" + "getController";
		argv[1] = "ControllerOID=" + controllerOid;
	    	    
    	String[]outgoingArgv=null;
		OMSMUtils utils = null;
		utils = new OMSMUtils();
		outgoingArgv = utils.AddInfoToargv(request, argv);
		
		// This getController reply supplies the AttributesMask and PreserveCacheStatus values read
		// below.
		String sXML = sendCmdToDA("ssda",outgoingArgv);
		
		int wsmanErrorCode = OMAWPUtil.checkForWsManError(sXML);
		// Any nonzero WS-Man code ends the flow here, with ErrorCode -1 and the original URL as
		// BackTo.
		if(wsmanErrorCode!=0) {
			String backTo = origURL;
			String forwardUrl = "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin" + "&ErrorCode=" + -1  +
		           	"&WSManErrorCode=" + wsmanErrorCode + "&BackTo=" + backTo + "&Refresh=true";
		    return forwardUrl;		
			
		}
		
		OMSMUtils delldom = new OMSMUtils();
		
		String sAttributesMask = delldom.queryNodeNameValue(sXML, "AttributesMask", 0);
		
		logger.write(	9, "LaunchCreateVDWizardSubmitWebPlugin: Controller AttributesMask is " + sAttributesMask);
		// The character at index 12 of the AttributesMask string is read as the direct-to-advanced
		// flag, so the string needs at least 13 characters.
		if (sAttributesMask.charAt(12) == '1') {
			logger.write(9, "LaunchCreateVDWizardSubmitWebPlugin: Direct to Advanced Wizard bit set");
			dsaDirectToAdvanced = 1;
		}
		
		// Rules=1 overrides the controller flag and resets dsaDirectToAdvanced to 0; that variable
		// is read again only in the foreign-disk branch.
		if (rules.equals("1")) {
			logger.write(
					9,
					"LaunchCreateVDWizardSubmitWebPlugin: DSA Case - Both Express and Advanced Wizard");
			dsaDirectToAdvanced = 0;
		}

		String sPreserveCacheStatus = delldom.queryNodeNameValue(sXML,
				"PreserveCacheStatus", 0);
		logger.write(9, "LaunchCreateVDWizardSubmitWebPlugin: Controller Preserve Cache Status is " + sPreserveCacheStatus);
		// A preserved cache blocks creation and sends the failure page status 2288.
		// UninitedAdiskFound is "0" at this point because the disk scan has not run yet.
		if (sPreserveCacheStatus != null && sPreserveCacheStatus.equals("1")) {
			logger.write(9,
					"LaunchCreateVDWizardSubmitWebPlugin: Returning with an error message - 2288");
				// some cache existes
				String forwardUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDWizardLaunchFailureWebPlugin" + 
				"&ControllerOID=" + controllerOid + "&ControllerName=" + controllerName + "&Rules=" + rules + "&OrigURL=" + origURL + 
				"&UninitedAdiskFound="+ largestContigOSDisk + "&GetCapsResultStatus=" + "2288";
				return forwardUrl;
		} else { // get array disks and see if any of them are uninited
		

			//-- get array disks for this controller
			 String argv1[] = new String[2];
				
				argv1[0] = "omacmd=" + "getArrayDisksForController";
				argv1[1] = "ControllerOID=" + controllerOid;
							    	    
				String[] outgoingArgv1=null;
					OMSMUtils utils1 = null;
					utils1 = new OMSMUtils();
					outgoingArgv1 = utils1.AddInfoToargv(request, argv1);
					
				// This one getArrayDisksForController reply feeds all three scans below, each of
				// which walks a node name by index until queryNodeNameValue returns null.
				String getArrayDisksResults = sendCmdToDA("ssda",outgoingArgv1);
				
				wsmanErrorCode = OMAWPUtil.checkForWsManError(getArrayDisksResults);
				if(wsmanErrorCode!=0) {
					String backTo = origURL;
					String forwardUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin" + "&ErrorCode=" + -1  +
				           	"&WSManErrorCode=" + wsmanErrorCode + "&BackTo=" + backTo + "&Refresh=true";
				    return forwardUrl;		
					
				}

				//-- Check for uninited disks
				
				OMSMUtils dellom2 = new OMSMUtils();
				
				int index = 0;
				String sLength = "";
				String sObjState;
				String sObjType;
		 		double dObjState;
				double dObjType;
				int count=0;
				// Stops at the first disk whose Length is 0 or less; for example, lengths 500, 0,
				// 300 set the flag at index 1 and never look at index 2.
				while ((sLength = dellom2.queryNodeNameValue(getArrayDisksResults,
						"Length", index)) != null) {
					if (Double.parseDouble(sLength) <= 0.0) { // found uninited
						largestContigOSDisk = "1";
						break;
					}
					index++;
				}
				
				
				
				
				// The state scan runs only when no zero-length disk was found, and it stops at the
				// first match, so whichever state appears first wins. A disk in the smStatus state
				// at index 0 leaves foreignAdiskFound at "0" even when the disk at index 1 is
				// foreign.
				if (largestContigOSDisk.equals("0")) {
					_logger.write(9,
							"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Check the Adisk state");
					// get all drives for this controller
					index = 0;
					OMSMUtils dellommain = new OMSMUtils();

					while ((sObjState = dellommain.queryNodeNameValue(
							getArrayDisksResults, "ObjState", index)) != null) {
						dObjState = Double.parseDouble(sObjState);
						if (dObjState == 2.74877906944E11) { // foreign array disk state

							foreignAdiskFound = "1";
							_logger.write(9,"OMSM: " + this.getClass().getName() + "ForeignAdiskFound = "	+ foreignAdiskFound);
							break;
						} else if (dObjState == 8.388608E06) {
							smStatus = "1";
							break;
						}
						index++;

					}
				}
			
				
			  String physicalDisksCount = "";
			  // For DSA on the controllers below, the physical disk count decides whether the advanced wizard is launched directly.
			 
			  int j = 0;
			  // Drives are counted only for Rules=1, a listed PCI ID and no zero-length disk; in
			  // every other case count stays 0, which keeps the later count > 2 test false.
			  if(rules.equals("1") && pciId!=null && largestContigOSDisk.equals("0") && 
					  (pciId.equals("1000005410281F07") || pciId.equals("1000005410281F08") ||pciId.equals("1000005410281F09") ||
					   pciId.equals("1000005810281F0E") || pciId.equals("1000005810281F0F") ||pciId.equals("1000005810281F10"))) //we need physical disks count only when controller is  a raid controller
			    {
				 
				   _logger.write(9,"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Get Physical Drives count");
				   
				   //-- get physical disks count for this controller
				   // get all drives for this controller,check whether physical disks count is greater than two or not
					j = 0;
					OMSMUtils dellomPDCount = new OMSMUtils();

					while ((sObjType = dellomPDCount.queryNodeNameValue(
							getArrayDisksResults, "ObjType", j)) != null) {
						
						dObjType = Double.parseDouble(sObjType);
						// Only entries with ObjType 772 are counted, so other object types in the
						// reply do not add to count.
						if (dObjType == 772.0) { // physical drive object type
						     count++;
						}
					j++;
					}
					int intPhysicalDisksCount = count;
					
					
					// More than two drives with no foreign disk skip the express capabilities
					// query and go straight to the advanced layout page with
					// DSARaidModeAndDiskCheck=1; with a foreign disk, the flow continues to the
					// clearing branch instead.
					if(intPhysicalDisksCount > 2 && foreignAdiskFound.equals("0")){ // find the greater than two physical disk for this controller
						
						//If controller having more than two physical disk then will call Advance launch Wizard directly without calling Cpas and Clearing
				        // foreign branches.go to CreateVDAdvanceWizard							    										    					
						String	targetForward = "./DataArea?plugin=" + "com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin"  
		            		+ "&ControllerOID=" + controllerOid  + "&ControllerName=" + controllerName  + "&ManageSSC=" + setSsc + "&Rules=" + rules + "&DisplayVDConfig=" + displayVDConfig + "&OutputFileName="+ outputFileName + "&OrigURL=" + origURL 
		    				+ "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize 
		    				+ "&DSARaidModeAndDiskCheck=" + 1;
		    								    	    						    					
		    			return targetForward;
						}						
				  
				} // end of to get the physical disks count for the controller  	 
				
			  
			// The express capabilities query runs only when neither flag is set; its SMStatus
			// replaces smStatus, or "0" is used when that node is absent.
			if (foreignAdiskFound.equals("0") && largestContigOSDisk.equals("0")) {
		   
				int nSize = 5;
				argv1 = new String[nSize];

				argv1[0] = "omacmd=" + "getCapsForCreateVDExpress";
				argv1[1] = "ControllerOID=" + controllerOid;
				argv1[2] = "Rules=" + rules;
				argv1[3] = "Minosdrivesize=" + minosdrivesize;
				argv1[4] = "Maxosdrivesize=" + maxosdrivesize;
				outgoingArgv1 = utils1.AddInfoToargv(request, argv1);
				
				String createVDExpressResultXML = sendCmdToDA("ssda",outgoingArgv1);
				
				OMSMUtils dellomPDCount1 = new OMSMUtils();
				// check if error
				String status = dellomPDCount1.queryNodeNameValue(createVDExpressResultXML, "SMStatus", 0);
								

						if (status != null) {						
							smStatus = status;
						} else {
							smStatus = "0";
						}
											
			
				
				}
			
			
		//Check for Foriegn ADISK and Advanced wizard condition no need to make CapsCall
		if (foreignAdiskFound.equals("1") &&  rules.equals("1") && largestContigOSDisk.equals("0"))
		{		
			// Reached only with Rules=1, a foreign disk and no zero-length disk, and both returns
			// go to the foreign-config clearing page. They differ only in
			// DSARaidModeAndDiskCheck=1. count can exceed 2 only if the drive-count loop ran,
			// which required a non-null listed pciId, so the pciId comparisons after count > 2
			// never see null.
			_logger.write(9,"OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin call DSAClearForeignWebPlugin");  
			if (dsaDirectToAdvanced == 1) {
				// If controller bit is set don't launch express wizard
				sIsFromAdvanced = "1";
			}
			
			// With more than two physical disks on one of the listed controllers, the DSA raid mode check flag is passed along
					if(count > 2 && (pciId.equals("1000005410281F07") || pciId.equals("1000005410281F08") ||pciId.equals("1000005410281F09") ||
							pciId.equals("1000005810281F0E") || pciId.equals("1000005810281F0F") ||pciId.equals("1000005810281F10"))){ // check the greater than two physical disk for this controller
						
							    			    					    	
			    			return "./DataArea?plugin=" + "com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin"  + "&ControllerOID=" + controllerOid  
			    			+ "&ControllerName=" + controllerName + "&Rules=" + rules + "&OrigURL=" + origURL + "&DisplayVDConfig=" + displayVDConfig + "&OutputFileName=" + outputFileName +
				"&ForeignAdiskFound=" + foreignAdiskFound + "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize + "&DSARaidModeAndDiskCheck=" + 1 + "&IsFromAdvanced=" + sIsFromAdvanced;
		    				
						}
					else {
						return "./DataArea?plugin=" + "com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin"  + "&ControllerOID=" + controllerOid  
		    			+ "&ControllerName=" + controllerName + "&Rules=" + rules + "&OrigURL=" + origURL + "&DisplayVDConfig=" + displayVDConfig + "&OutputFileName=" + outputFileName +
							"&ForeignAdiskFound=" + foreignAdiskFound+ "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" 
							+ maxosdrivesize +"&IsFromAdvanced=" + sIsFromAdvanced;
					}
		}
		
		//CacheCade with a single bus protocol goes straight to the array disk selection page
		String forwardUrl;
		// Only protocol codes 7 or 8 lead to the CacheCade selection page. A zero code, or
		// ManageSSC other than "1", falls through to the layout page, where cacheCadeCapsArgs is
		// then empty.
		if(setSsc!=null && setSsc.equals("1") && (singleBusProtocol==8 || singleBusProtocol==7)){
		forwardUrl="./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedAdiskSelectionWebPlugin&ControllerOID=" +  controllerOid + "&ControllerName=" + controllerName +"&ManageSSC="+setSsc +"&OrigURL=" + origURL + cacheCadeCapsArgs;
		}
		else{
		// This default also covers a zero-length disk, since every earlier redirect requires
		// largestContigOSDisk to be "0".
		forwardUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin"+ "&ControllerOID=" +  controllerOid + "&ControllerName=" + controllerName 
		+"&ManageSSC="+setSsc +"&Rules=" + rules + "&DisplayVDConfig=" + displayVDConfig + "&OutputFileName=" + outputFileName + 
		"&OrigURL=" + origURL + "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize + "&ForeignAdiskFound=" + foreignAdiskFound + cacheCadeCapsArgs;
		}
		return forwardUrl;
		}
	}

	
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// Returns null; this plugin's output is the redirect URL from setDataFromForm, not page
		// XML.
		return null;
	}
}
