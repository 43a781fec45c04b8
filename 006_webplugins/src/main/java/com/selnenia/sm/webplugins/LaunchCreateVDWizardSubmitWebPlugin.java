/*
 * Handles the submit that starts the create virtual disk wizard; setDataFromForm returns the URL
 * of the next page instead of XML. It asks the "ssda" data agent for the controller's properties
 * and then its array disks, and sometimes for express capabilities. From the replies it picks one
 * redirect: an error page, a launch failure page, a DSA foreign config clearing page, RAID layout
 * selection, or array disk selection filtered by bus protocol and SSD media.
 * checkCacheCadeSingleBusProtocol runs an extra agent query, and only when ManageSSC is "1".
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin {

	/*
	 * Bus protocol mask values reported by the controller
	 */
	final int SAS_BUSPROTOCOLMASK=0x100;	
	final int SATA_BUSPROTOCOLMASK=0x080;
	/*
	 * Bus protocol and media type values passed as filters
	 * to the disk selection page
	 */
	final int SAS_PROTOCOL=8;
	/**
	 * checkCacheCadeSingleBusProtocol maps a mask above to one of these filter values.
	 * setDataFromForm then puts that value into BusProtocol and always pairs it with MEDIATYPE_SSD
	 * as MediaType.
	 */
	final int SATA_PROTOCOL=7;
	final int MEDIATYPE_SSD=2;
	private static final OMALogging _log = OMALogging.getInstance();

	public LaunchCreateVDWizardSubmitWebPlugin()
	{
		// Only logs, at level 9; this class keeps no per-request state in fields.
		_log.write(9, "Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
	}
	

	/**
     * Public method to indicate the security level required to run this web plugin.
     * 
     * @return an int that is one of the enumerated values of UserAuthenticator.
     */
    public int getRequiredUserRights()
    {
        // The level is a UserAuthenticator value; 1 is the level this plugin asks for.
        return 1;
    }

	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		// Returns null because this submit plugin gives its result as the redirect URL from
		// setDataFromForm.
		return null;
	}
	/*
	 * Returns the bus protocol to filter on when the controller reports a single
	 * SAS or SATA bus protocol mask for enhanced cache, otherwise 0.
	 */
	public int checkCacheCadeSingleBusProtocol(HttpServletRequest request)
{
		// Sends getCapsForCreateEnhancedCache with Rules=0, PDListRequired=0 and Layout=2, then
		// reads the first BusProtocolMask in the reply. Only an exact 0x100 gives 8 (SAS) and only
		// an exact 0x080 gives 7 (SATA). A combined mask such as 0x180, zero, a negative value, or
		// a value that does not parse as an int gives 0.
		int filterBusProtocol=0;
		String cmd = "";
		String[] argv = new String[5];
		String controllerOID = request.getParameter("ControllerOID");
		String xmlstr="";
		cmd = "getCapsForCreateEnhancedCache";
		argv[0] = "omacmd=" + cmd;
		argv[1] = "ControllerOID=" + controllerOID;
		argv[2] = "Rules=" + 0;
		argv[3] ="PDListRequired=" +0;
		argv[4] ="Layout=" + 2;
		// Prints the arguments before AddInfoToargv adds the request information.
		for(int i=0; i<argv.length; ++i)
			System.out.println(argv[i]);

        String[] argvems = new OMSMUtils().AddInfoToargv(request, argv);
        xmlstr += sendCmdToDA("ssda", argvems);
		try
		{
			int busprotocolmask=Integer.parseInt(new OMSMUtils().queryNodeNameValue(xmlstr, "BusProtocolMask", 0));
        	if(busprotocolmask >0)
        	{
        		switch(busprotocolmask)
        		{
        		case SAS_BUSPROTOCOLMASK:
        			filterBusProtocol = SAS_PROTOCOL;
        			break;
        		case SATA_BUSPROTOCOLMASK:
        			filterBusProtocol = SATA_PROTOCOL;
        			break;
        		default:
        			break;
        		}// end of switch
        		
        	}
        	
		}catch(Exception ex){System.out.println("Error in Cache Cade="+ex);}// catch
		return filterBusProtocol;
	}
   /**
     * This method sets the user input from the web form.
     * @return returns the redirect url
     */
    public String setDataFromForm(HttpServletRequest request)
    {	
    	/* get current session */
        request.getSession(false);
        // Missing DisplayVDConfig, Rules and IsFromAdvanced default to "false", "0" and "0". If
        // either OS drive size is missing, both become "0", and any value that was given is
        // dropped.
        int singleBusProtocol =0;
        String controllerOID, controllerName, attributesMask, pdcache;
        controllerOID  = controllerName = attributesMask = pdcache = "";
        String cmds = "";
        String xmlstr = "";
        String argv[];
        String rules = "";
        String flag = "";
        String displayVDConfig = "";
        String outputFileName = "";
        String origURL = "";
        String uninitedAdiskFound = "";
		/* Minosdrivesize and Maxosdrivesize default to "0" when either is missing */
        String minosdrivesize = "";
        String maxosdrivesize = ""; 
        String foreignAdiskFound="";
        String pciID = "";
        
		// First get the Controller attribute mask  and check for bit 12
		cmds = "getController";

		String manageSSC ="";
		String busProtocolParam ="";
        // These are query-string fragments. busProtocolParam stays empty unless a single protocol
        // is found; SAS, for example, gives "&BusProtocol=8&MediaType=2".
        String busProtocolValue ="&BusProtocol=";
        String mediaTypeValue = "&MediaType=";
		
		controllerOID = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		rules = request.getParameter("Rules");
		displayVDConfig = request.getParameter("DisplayVDConfig");
		outputFileName = request.getParameter("OutputFileName");
		origURL = request.getParameter("OrigURL");
		minosdrivesize	 = request.getParameter("Minosdrivesize");
		maxosdrivesize	 = request.getParameter("Maxosdrivesize");	
		uninitedAdiskFound = "0";
		foreignAdiskFound = "0";
		pciID = request.getParameter("PciID");
		String isFromAdvanced = 	request.getParameter("IsFromAdvanced");
		manageSSC=request.getParameter("ManageSSC");
		System.out.println("CreateEnhancedCacheDisk ="+manageSSC);
		_logger.write(9, "OMSM: " + this.getClass().getName() 
	            + "Flag Value passed is: " + isFromAdvanced);

		
		if(displayVDConfig == null) {
			displayVDConfig = "false";
		}
		if(rules == null) {
			rules = "0";
		}			
		if ((minosdrivesize == null )|| (maxosdrivesize == null) ){
			minosdrivesize = "0";
			maxosdrivesize = "0" ;
		}
		if(isFromAdvanced==null)
			isFromAdvanced="0";
		
		
		_logger.write(9, "OMSM: " + this.getClass().getName() + "Flag Value now after null check is: " + isFromAdvanced);
        _logger.write(9, "OMSM: " + this.getClass().getName()+ "Minosdrivesize = " + minosdrivesize);
        _logger.write(9, "OMSM: " + this.getClass().getName()+ "Maxosdrivesize = " + maxosdrivesize);

        // Only ManageSSC "1" triggers the extra enhanced cache query.
        if(manageSSC!=null && (manageSSC.equals("1")))
        {
        	singleBusProtocol =	checkCacheCadeSingleBusProtocol(request);
        	System.out.println("singleBusProtocol="+singleBusProtocol);
        	if(singleBusProtocol > 0)
            {
            	switch(singleBusProtocol)
        		{
        		case SAS_PROTOCOL:
        			busProtocolParam =  busProtocolValue + SAS_PROTOCOL + mediaTypeValue + MEDIATYPE_SSD;
        			break;
        		case SATA_PROTOCOL:
        			busProtocolParam = busProtocolValue + SATA_PROTOCOL + mediaTypeValue + MEDIATYPE_SSD;
        			break;
        		default:
        			break;
        		}  
            }// end bus protocol
        }	
        
		argv = new String[2];
		argv[0] = "omacmd=" + cmds;

		argv[1] = "ControllerOID=" + controllerOID;
		
		String[] argvems = new OMSMUtils().AddInfoToargv(request, argv);
		
		xmlstr = sendCmdToDA("ssda", argvems);
		//Check for errors
		int ws_error = OMAWPUtil.checkForWsManError( xmlstr );
		// A nonzero WSMan error sends the user to ErrorWebPlugin with OrigURL as the BackTo
		// target, before any attribute is read.
		if( ws_error != 0 )
			return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=-1" + "&WSManErrorCode=" +ws_error+ "&BackTo=" + origURL + "&Refresh=true";							

		OMSMUtils omsmUtils = new OMSMUtils();
		attributesMask = omsmUtils.queryNodeNameValue(xmlstr, "AttributesMask", 0);
		_log.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Controller AttributesMask is " + attributesMask);

		// Looks at the character at index 12 of the mask text as returned, counting from the left;
		// '1' sets flag to "1".
		if(attributesMask.charAt(12) == '1') {
			_log.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Direct to Advanced Wizard bit set");
			flag = "1";
		}

		// Disable Express Mode when "Rules" indicate that it is DSA
		if(rules.equals("1")) {
			// Rules "1" resets flag to "0", even when the attribute mask set it.
			_log.write(9,"LaunchCreateVDWizardSubmitWebPlugin: DSA Case - Both Express and Advanced Wizard");
			flag = "0";
		}
		
		/*
		 * If the pre-serve cache status is 1, then inform the user directly
		 * Get the pre-serve cache status from the DA getController properties
		 */
		String pre_serve_cache_status=omsmUtils.queryNodeNameValue(xmlstr, "PreserveCacheStatus", 0);
		_log.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Controller Preserve Cache Status is " + pre_serve_cache_status);
		// A PreserveCacheStatus of "1" stops here, before the disk query. At this point
		// UninitedAdiskFound is always still "0", and the failure page gets status 2288.
		if(pre_serve_cache_status!=null && pre_serve_cache_status.equals("1"))
		{
			_log.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Returning with an error message - 2288");
			return ("./DataArea" + "?plugin=com.selnenia.sm.webplugins.CreateVDWizardLaunchFailureWebPlugin" 
			+ "&ControllerOID=" + controllerOID
			+ "&ControllerName=" +controllerName			
			+ "&Rules=" +rules
			+ "&OrigURL="+origURL
			+ "&UninitedAdiskFound="+uninitedAdiskFound
			+ "&GetCapsResultStatus=2288");
		}
		
		// This reply replaces the controller reply in xmlstr, so every query below reads the disk
		// list.
		cmds = "getArrayDisksForController";
		argv = new String[2];
		argv[0] = "omacmd=" + cmds;
		argv[1] = "ControllerOID=" + controllerOID;
		
		argvems = new OMSMUtils().AddInfoToargv(request, argv);
		xmlstr = sendCmdToDA("ssda", argvems);

		//Check for errors
		ws_error = OMAWPUtil.checkForWsManError( xmlstr );
		if( ws_error != 0 )
		{			
			return "./DataArea" + "?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin" + "&ErrorCode=-1" + 
					"&WSManErrorCode=" +ws_error+ 
					"&BackTo=" + origURL + 
					"&Refresh=true";								
		}


		// Check if there are any uninitialized disks. If so, display an appropriate warning message.
	     int assertindex = 0 ;
	     // Reads Length values at index 0, 1, 2 and so on until the query returns null, and stops
	     // at the first one that is zero or less. For lengths 500 then 0, the loop stops at index
	     // 1 with uninitedAdiskFound "1". A value that is not numeric throws, and nothing here
	     // catches it.
	     String assertString = "" ;
	     while( (assertString = omsmUtils.queryNodeNameValue(xmlstr, "Length", assertindex)) != null )
			{
				double assertLength =  Double.parseDouble(assertString);
				if (assertLength <= 0 ){
					uninitedAdiskFound = "1";	
					break;
				}
				assertindex++ ;
			}// while loop ends	
		
		//step: if not uninitialized disks found then check for for foreign disks i.e whether there is an adisk with ObjState=0x4000000000
	       if(uninitedAdiskFound.equals("0"))
	       {
	    	   // The ObjState scan runs only when no uninitialized disk was found. It stops at the
	    	   // first 0x800000 state without changing foreignAdiskFound, so ObjState entries
	    	   // listed after that one are not checked.
	    	   _logger.write(9, "OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Check the Adisk state");
	         		
	    	   int  count = 0 ;
	    	   String ret = "";
	           while( (ret = omsmUtils.queryNodeNameValue(xmlstr, "ObjState", count)) != null )
	   		   {
	    		  if(Double.parseDouble(ret) == 0x4000000000L)
	               {
	                 foreignAdiskFound="1";
	                 _logger.write(9, "OMSM: " + this.getClass().getName() + 
	      	                "ForeignAdiskFound = " + foreignAdiskFound);
	               	break;           	
	               }
	              else if(Double.parseDouble(ret)  == 0x800000)
	              {
	            	  String DDF_nonraid="1";      	            	 
	            	  break;
	              }
	   		      count++;

	       } // end of while 

	       }	       
	    	   
	       /*
	        * RAID mode or Non-RAID match is only made for the listed controller PCI IDs
	        * with more than 2 physical drives 
	        */
	       String minKey = "";
	       // numPhysicalDrives keeps its count past this block, and the DSA foreign config branch
	       // below checks it again.
	       String incBase = "";
	       int numPhysicalDrives =0;
	       int lunID = 0;
		       // Counting runs only for DSA rules with a PciID present, no uninitialized disk, and
		       // one of the six listed PCI IDs.
		       if(rules.equals("1") && (pciID!=null) && (uninitedAdiskFound.equals("0")))
		       {
		    	   if (pciID.equals("1000005410281F07") || pciID.equals("1000005410281F08")
		    	        	|| pciID.equals("1000005410281F09") || pciID.equals("1000005810281F0E")
		        		|| pciID.equals("1000005810281F0F") || pciID.equals("1000005810281F10"))
		    	   {
		    		   	minKey = "";
		   	    	    incBase = "";		   				    		
			       		numPhysicalDrives=0;
			       		lunID=0;
		    		   _logger.write(9, "OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin Get Physical Drives count");
					   // Counts every ObjType equal to 0x304 in the disk reply, walking indexes
					   // until the query returns null.
					   while( (incBase = omsmUtils.queryNodeNameValue(xmlstr, "ObjType",lunID)) != null )
								{	
									if(Double.parseDouble(incBase) == 0x304)
									{
										numPhysicalDrives = numPhysicalDrives + 1;
									}
									lunID++;
								} // end of while 
							
								// More than two such drives and no foreign disk go straight to
								// RAID layout selection with DSARaidModeAndDiskCheck=1, so the
								// express capabilities query below is skipped.
								if(numPhysicalDrives > 2 && foreignAdiskFound.equals("0"))
								{
									//evaluate RAID modes for this configuration
									
									return ("./DataArea" + "?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin" 
											+ "&ControllerOID=" + controllerOID
											+ "&ControllerName=" +controllerName
											+ "&ManageSSC=" +manageSSC										
											+ "&Rules=" +rules
											+ "&DisplayVDConfig=" +displayVDConfig
											+ "&OutputFileName="+outputFileName
											+ "&OrigURL="+origURL
											+ "&Minosdrivesize="+minosdrivesize
											+ "&Maxosdrivesize="+maxosdrivesize
											+ "&DSARaidModeAndDiskCheck=" + 1);	
																	 
								}
									
		    	   }

		       }// end of numphysical drive
		       
			if(foreignAdiskFound.equals("0") && uninitedAdiskFound.equals("0"))
			{
				// Runs only when neither a foreign nor an uninitialized disk was found. Its reply
				// replaces xmlstr, and SMStatus defaults to "0" when the node is absent.
				cmds = "getCapsForCreateVDExpress";
				
				argv = new String[5];
				argv[0] = "omacmd=" + cmds;
				argv[1] = "ControllerOID=" + controllerOID;
				argv[2] = "Rules=" + rules;
				argv[3] = "Minosdrivesize=" + minosdrivesize;
				argv[4] = "Maxosdrivesize=" + maxosdrivesize;
				
				argvems = new OMSMUtils().AddInfoToargv(request, argv);
				xmlstr = sendCmdToDA("ssda", argvems);
				
				String SMStatus = new OMSMUtils().queryNodeNameValue(xmlstr, "SMStatus", 0);
				
				if (SMStatus == null)
					SMStatus = "0";
			}
			// A foreign disk under DSA rules goes to foreign config clearing; a flag of "1" from
			// the attribute mask forces IsFromAdvanced to "1".
			if(foreignAdiskFound.equals("1") && rules.equals("1") && uninitedAdiskFound.equals("0"))
			{
				_logger.write(9, "OMSM: Inside LaunchCreateVDWizardSubmitWebPlugin call DSAClearForeignWebPlugin");
				if(flag.equals("1"))
				{
					isFromAdvanced="1";
				}
				// numPhysicalDrives can be above 2 only after the PCI-matched count above, which
				// also ensures pciID is not null. Checking the count first, with short-circuit
				// evaluation, means pciID.equals is never called on null.
				if(numPhysicalDrives > 2 && (pciID.equals("1000005410281F07") || pciID.equals("1000005410281F08")
	        	|| pciID.equals("1000005410281F09") || pciID.equals("1000005810281F0E")
        		|| pciID.equals("1000005810281F0F") || pciID.equals("1000005810281F10")))
				{
					return ("./DataArea" + "?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin" 
							+ "&ControllerOID=" + controllerOID
							+ "&ControllerName=" +controllerName
							+ "&Rules=" +rules
							+ "&OrigURL="+origURL
							+ "&DisplayVDConfig=" +displayVDConfig
							+ "&OutputFileName="+outputFileName
							+ "&ForeignAdiskFound="+foreignAdiskFound
							+ "&Minosdrivesize="+minosdrivesize
							+ "&Maxosdrivesize="+maxosdrivesize
							+ "&DSARaidModeAndDiskCheck=" + 1
							+ "&IsFromAdvanced="+isFromAdvanced);	
				}
				return ("./DataArea" + "?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin" 
						+ "&ControllerOID=" + controllerOID
						+ "&ControllerName=" +controllerName
						+ "&Rules=" +rules
						+ "&OrigURL="+origURL
						+ "&DisplayVDConfig=" +displayVDConfig
						+ "&OutputFileName="+outputFileName
						+ "&ForeignAdiskFound="+foreignAdiskFound
						+ "&Minosdrivesize="+minosdrivesize
						+ "&Maxosdrivesize="+maxosdrivesize
						+ "&IsFromAdvanced="+isFromAdvanced);
			}
			String REDIRECT_URL;
			// All remaining cases arrive here, including when an uninitialized disk was found.
			// Disk selection filtered by protocol is used only for ManageSSC "1" with a single SAS
			// or SATA protocol. In the else branch busProtocolParam is always empty, because it is
			// set only under that same condition.
			if(manageSSC!=null && manageSSC.equals("1") && (singleBusProtocol==SAS_PROTOCOL || singleBusProtocol==SATA_PROTOCOL))
			{
			REDIRECT_URL = 
				"./DataArea" + "?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedAdiskSelectionWebPlugin" 
				+ "&ControllerOID=" + controllerOID
				+ "&ControllerName=" +controllerName
				+ "&ManageSSC=" +manageSSC
				+  "&OrigURL=" +origURL 
				+  busProtocolParam ;
			}
			else
			{
				REDIRECT_URL = 
					"./DataArea" + "?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin" 
					+ "&ControllerOID=" + controllerOID
					+ "&ControllerName=" +controllerName
					+ "&ManageSSC=" +manageSSC										
					+ "&Rules=" +rules
					+ "&DisplayVDConfig=" +displayVDConfig
					+ "&OutputFileName="+outputFileName
					+ "&OrigURL="+origURL
					+ "&Minosdrivesize="+minosdrivesize
					+ "&Maxosdrivesize="+maxosdrivesize
					+ "&ForeignAdiskFound="+foreignAdiskFound
					+ busProtocolParam ;
			}
			
		return REDIRECT_URL;
    }
}
