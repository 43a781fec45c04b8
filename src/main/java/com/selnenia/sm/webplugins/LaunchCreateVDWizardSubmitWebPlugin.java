/*
 * Works out which create-virtual-disk wizard page the browser should open next, and returns it as
 * a relative DataArea URL. setDataFromForm reads the form parameters and may first call
 * checkCacheCadeSingleBusProtocol for a single bus protocol. It then sends getController and
 * getArrayDisksForController to the "ssda" agent. The results set string flags for uninitialised
 * disks, foreign configuration and disk count. The order of the later checks decides which page
 * wins: a WSMan error, then preserved cache, then the DSA RAID layout page, then the foreign
 * config page, then the default wizard page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

public class LaunchCreateVDWizardSubmitWebPlugin extends OMASubmitWebPlugin {

	/**
	 * Masks compared against BusProtocolMask from the enhanced cache query. Only an exact match
	 * counts: 256 maps to busProtocolFirst (8) and 128 maps to busProtocolSecond (7).
	 */
	public final int busProtocolMaskFirst  = 256; //0x100
	public final int busProtocolMaskSecond = 128; //0x80
	
	/**
	 * These are the only nonzero values checkCacheCadeSingleBusProtocol returns, and they are what
	 * goes into the BusProtocol URL parameter.
	 */
	public final int busProtocolFirst      = 8;
	public final int busProtocolSecond     = 7;
	
	/**
	 * Sent as Layout in the enhanced cache query and as MediaType in the wizard URL, so both carry
	 * the same value.
	 */
	public final int mediaTypeValue = 2;
	
	private static final OMALogging logger = OMALogging.getInstance();

	public LaunchCreateVDWizardSubmitWebPlugin(){
		logger.write(9,"Inside LaunchCreateVDWizardSubmitWebPlugin constructor");
	}
	
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * Queries the enhanced cache capabilities for the controller and reduces the bus protocol mask
     * to one protocol number. A mask of 256 gives 8 and 128 gives 7. Any other mask, such as 384
     * with both bits set, gives 0, and so does a failed parse.
     */
    public int checkCacheCadeSingleBusProtocol(HttpServletRequest request)
    {
        // Exactly five slots; all are filled below before the array goes to AddInfoToargv.
        String argv[] = {"","","","",""};
        String ControllerOID = request.getParameter("ControllerOID");
        int singleBusProtocol = 0;
        String response = "";


        argv[0] = "omacmd=getCapsForCreateEnhancedCache";
        argv[1] = "ControllerOID=" + ControllerOID;
        argv[2] = "Rules=0";
        argv[3] = "PDListRequired=0";
        argv[4] = "Layout=" + mediaTypeValue;

	for(int iloop=0;iloop<argv.length ; iloop++){
	    System.out.println(argv[iloop]);
	}

        String[] sendArgs = new OMSMUtils().AddInfoToargv(request, argv);
        response += sendCmdToDA("ssda", sendArgs);
        try{
            // Only the first BusProtocolMask node is read. A value that does not parse as a
            // decimal integer throws, is caught below and leaves the result at 0.
            String busProtocolMask = new OMSMUtils().queryNodeNameValue( response, "BusProtocolMask", 0);

            int bpMask = Integer.parseInt(busProtocolMask);

            if((bpMask>0)&&(bpMask==busProtocolMaskFirst)){ singleBusProtocol = busProtocolFirst; }
            else if((bpMask>0)&&(bpMask==busProtocolMaskSecond)){ singleBusProtocol = busProtocolSecond; }

        }catch (Exception e) {
            System.out.println("Error in Cache Cade="+e );
        }

        return singleBusProtocol;

    }

    /**
     * Builds the URL of the next page from the request, using up to four agent queries. An early
     * return skips every later query.
     */
    public String setDataFromForm(HttpServletRequest request)
    {
        request.getSession(false);

        String[] argv = new String[2];
        String ControllerOID = request.getParameter("ControllerOID");
        // String.valueOf turns a missing parameter into the text "null", which is then URL-encoded
        // like any other value; the same holds for OrigURL.
        String ControllerName = URLEncoder.encode(String.valueOf(request.getParameter("ControllerName")), StandardCharsets.UTF_8);
        String response = "";
        String Rules = request.getParameter("Rules");
        String DisplayVDConfig = 
            request.getParameter("DisplayVDConfig");
        String OutputFileName = 
            request.getParameter("OutputFileName");
        String OrigURL = URLEncoder.encode(String.valueOf(request.getParameter("OrigURL")), StandardCharsets.UTF_8);
        String sXML = "";

        String minosdrivesize = request.getParameter("Minosdrivesize");
        String maxosdrivesize = request.getParameter("Maxosdrivesize");
        
        // These flags are the strings "0" or "1" because they are copied straight into the
        // returned URLs.
        String ForeignAdiskFound = "0";
        String UninitedAdiskFound = "0";
        String DSARaidModeAndDiskCheck = "0";
        String PCI_ID = request.getParameter("PciID");
        
        String IsFromAdvanced = request.getParameter("IsFromAdvanced"); 

        String manageSSC = request.getParameter("ManageSSC");
        String BusProtocolToAppend="";
        String MediaTypeToAppend="";
				
        System.out.println("CreateEnhancedCacheDisk ="+manageSSC);        
	_logger.write(9, "OMSM: " + this.getClass().getName() 
        + "Flag Value passed is: " + IsFromAdvanced);
       
        if (DisplayVDConfig == null)
        	DisplayVDConfig = "false";
        if (Rules == null)
            Rules = "0";
        // The two sizes are reset together, so a minimum of "10" with no maximum sends "0" for
        // both.
        if (minosdrivesize == null || maxosdrivesize == null) {
        	minosdrivesize = "0";
        	maxosdrivesize = "0";
        }
         if (IsFromAdvanced == null)
        	 IsFromAdvanced = "0";   
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + "Flag Value now after null check is: " + IsFromAdvanced);
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + "Minosdrivesize = " + minosdrivesize);
        _logger.write(9, "OMSM: " + this.getClass().getName()
                + "Maxosdrivesize = " + maxosdrivesize);
        
        int busProtocol = 0;
            // The bus protocol probe runs only when ManageSSC is "1"; otherwise busProtocol stays
            // 0 and both append strings stay empty.
            if(manageSSC!=null && manageSSC.equals("1")) //cachecade properties case
                {
                    busProtocol = checkCacheCadeSingleBusProtocol(request);
                    System.out.println("singleBusProtocol="+busProtocol);

                    if(busProtocol>0){ 
                        
                            // Example: busProtocol 8 sets BusProtocolToAppend to "&BusProtocol=8"
                            // and MediaTypeToAppend to "&MediaType=2".
                            switch(busProtocol){
                                case busProtocolSecond:
                                    BusProtocolToAppend = "&BusProtocol="+busProtocolSecond;
                                    MediaTypeToAppend   = "&MediaType="+mediaTypeValue;
                                    break;
                                case busProtocolFirst:
                                    BusProtocolToAppend = "&BusProtocol="+busProtocolFirst;
                                    MediaTypeToAppend   = "&MediaType="+mediaTypeValue;
                                    break;
                    }

                     }
                    
            }
        
        argv[0] = "omacmd=getController";
        argv[1] = "ControllerOID=" + ControllerOID;
        
        String sendArgs[] = new OMSMUtils().AddInfoToargv(request,argv);
        response = sendCmdToDA("ssda", sendArgs);
        // A nonzero WSMan status ends the method here, before the AttributesMask or disk queries
        // are read.
        int statusExtractionWSManStatus = OMAWPUtil.checkForWsManError(response);
        if(statusExtractionWSManStatus != 0){
        	
        	return "/servlet/DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=-1&WSManErrorCode="
        		+ statusExtractionWSManStatus + "&BackTo=" + OrigURL + "&Refresh=true";
            }
        
        int directToAdvancedWizard = 0;
        String AttributeMaskVal = new OMSMUtils().queryNodeNameValue(response,"AttributesMask", 0);
        logger.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Controller AttributesMask is " + AttributeMaskVal );
        
        // Index 12 is the thirteenth character of AttributesMask. This flag is used only later, in
        // the foreign configuration branch.
        if (AttributeMaskVal.charAt(12) == '1') {
        	logger.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Direct to Advanced Wizard bit set");
        	directToAdvancedWizard = 1;
        }
        // Rules "1" overrides the mask bit, so a set bit together with Rules "1" still leaves
        // directToAdvancedWizard at 0.
        if (Rules.equals("1")) {
        	logger.write(9,"LaunchCreateVDWizardSubmitWebPlugin: DSA Case - Both Express and Advanced Wizard");
        	directToAdvancedWizard = 0;
        }
        String PreserveCacheStatusVal = new OMSMUtils().queryNodeNameValue(response,"PreserveCacheStatus", 0);
        logger.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Controller Preserve Cache Status is " + PreserveCacheStatusVal );
        // Checked before the disk query, so a controller reporting preserved cache never reaches
        // the disk checks.
        if(PreserveCacheStatusVal!=null && PreserveCacheStatusVal.equals("1"))
        {
        	// 2288 is the status that has to displayed in UI, Preserved Cache exists
        	logger.write(9,"LaunchCreateVDWizardSubmitWebPlugin: Returning with an error message - 2288");
                return "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDWizardLaunchFailureWebPlugin&ControllerOID=" + ControllerOID + 
                        "&ControllerName=" + ControllerName + "&Rules=" + Rules + "&OrigURL=" + OrigURL + "&UninitedAdiskFound=" + UninitedAdiskFound +
                        "&GetCapsResultStatus=2288";
        		
        }

        // Reset argv array bounds
        argv = new String[2];
        argv[0] = "omacmd=getArrayDisksForController";
        argv[1] = "ControllerOID=" + ControllerOID;


        String sendArgs1[] = new OMSMUtils().AddInfoToargv(request,argv);
        String sXML1 = sendCmdToDA("ssda", sendArgs1);
        statusExtractionWSManStatus = OMAWPUtil.checkForWsManError(sXML1);
        if(statusExtractionWSManStatus != 0){
        	return "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=-1&WSManErrorCode="
        		+ statusExtractionWSManStatus + "&BackTo=" + OrigURL + "&Refresh=true";
            }
		String lengthStr = "";		
		int idx = 0;
		// Walks the Length nodes by index until the query returns null, and stops at the first
		// length of zero or less. Example: lengths 500 and 0 stop at index 1 with
		// UninitedAdiskFound "1".
		while((lengthStr = new OMSMUtils().queryNodeNameValue(sXML1,"Length", idx)) != null){
			double length = Double.parseDouble(lengthStr);
			if(length <= 0){ //meaning found at least 1 uninited disk.
				UninitedAdiskFound = "1";
				break;				
			}
			idx++;
		}
		// The foreign scan runs only when no uninitialised disk was found. It also stops at a
		// smart-alert state without setting the flag, so a foreign disk listed after that one is
		// not seen.
		if(UninitedAdiskFound.equals("0")){
		    String stateStr = "";		
		    idx = 0;
		    _logger.write(9, "OMSM: Inside " +
			"LaunchCreateVDWizardSubmitWebPlugin" +
			" Check the Adisk state");
		    while((stateStr = new OMSMUtils().queryNodeNameValue(sXML1,"ObjState", idx)) != null){
			double state = Double.parseDouble(stateStr);
			if(state == 0x4000000000L){ //meaning found foreign config.
			    ForeignAdiskFound = "1";
			    _logger.write(9, "OMSM: " +
				          this.getClass().getName() +
				          "ForeignAdiskFound = " +
				          ForeignAdiskFound);                 
			    break;				
			}
			else if (state == 0x800000) //meaning smart alert
			{
			     break;
			}
			idx++;
		    }

		}
		int disk_count = 0;
                // The disk count is taken only for Rules "1", one of the listed PCI_ID values and
                // no uninitialised disk. PCI_ID is null-checked before any equals call.
                if ((Rules.equals("1")) && (PCI_ID != null) && (UninitedAdiskFound.equals("0")) && ((PCI_ID.equals("1000005410281F07")) || (PCI_ID.equals("1000005410281F08")) || (PCI_ID.equals("1000005410281F09")) || (PCI_ID.equals("1000005810281F0E")) || (PCI_ID.equals("1000005810281F0F")) || (PCI_ID.equals("1000005810281F10")))) {
                	/*
                	** Find the Number of Physical PDRs, If it is > 2, then generate the raidlevel options web plugin
                	*/
                	_logger.write(9, "OMSM: Inside " +
			"LaunchCreateVDWizardSubmitWebPlugin" +
			" Get Physical Drives count");
			disk_count = 0;
			String stateStr = "";		
			idx = 0;
			    // Counts every ObjType node equal to 0x304 across the whole list. It takes three
			    // such disks to pass the check below.
			    while((stateStr = new OMSMUtils().queryNodeNameValue(sXML1,"ObjType", idx)) != null){
				double state = Double.parseDouble(stateStr);
				if(state == 0x304){ //meaning found physical disk.
					disk_count++;				
				}
				idx++;
			    }
			    if (disk_count > 2) {
				  // With foreign configuration present, control falls through, and the foreign
				  // branch below reuses disk_count.
				  if (ForeignAdiskFound.equals("0")){
                    DSARaidModeAndDiskCheck = "1";
                    return "./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin&ControllerOID=" + ControllerOID + 
                    "&ControllerName=" + ControllerName + 
                    "&ManageSSC=" + manageSSC + 
                    "&Rules=" + Rules + 
                    "&DisplayVDConfig=" + DisplayVDConfig + 
                    "&OutputFileName=" + OutputFileName + 
                    "&OrigURL=" + OrigURL +
                    "&Minosdrivesize=" + minosdrivesize + 
                    "&Maxosdrivesize=" + maxosdrivesize + 
                    "&DSARaidModeAndDiskCheck=" + DSARaidModeAndDiskCheck;
                    
				} 
			    }
		}   
	    
                // The express capability query is sent only when neither flag is set. Its SMStatus
                // defaults to "0" when absent.
                if (ForeignAdiskFound.equals("0") && UninitedAdiskFound.equals("0"))
                {
                   // Reset argv array bounds
                   argv = new String[5];
                   argv[0] = 
		   	"omacmd=getCapsForCreateVDExpress";
                   argv[1] = "ControllerOID=" + ControllerOID;
                   argv[2] = "Rules=" + Rules;
                   argv[3] = "Minosdrivesize=" + minosdrivesize;
                   argv[4] = "Maxosdrivesize=" + maxosdrivesize;
            
                   String sendArgs2[] = new OMSMUtils().AddInfoToargv(request,argv);
                   String sXML2 = sendCmdToDA("ssda", sendArgs2);
                   String SMStatus = new OMSMUtils().queryNodeNameValue(sXML2, "SMStatus", 0);
		   if(SMStatus == null){
			SMStatus = "0";
                   }
                }
                /*
		** This check is added to handle the scenario where the user selected
                ** Express and Advanced mode wizard from DSA controller properties.
                ** There should be a web plugin for Foreign Adisk case just to display 
                ** easy bind and clear foreign buttons otherwise the Advanced wizard is launched. 
                */
               
                if (ForeignAdiskFound.equals("1") && Rules.equals("1") && UninitedAdiskFound.equals("0"))
		{
			_logger.write(9, "OMSM: " +
                                       "Inside " +
                                       "LaunchCreateVDWizardSubmitWebPlugin call DSAClearForeignWebPlugin");
                        
                       // This is the only place IsFromAdvanced is forced to "1", and it is driven
                       // by the controller mask bit.
                       if (directToAdvancedWizard == 1 ) {
                           IsFromAdvanced="1";
                       }

                       // disk_count can exceed 2 here only if the counting block ran, which needed
                       // a non-null PCI_ID from the same list, so these equals calls see a
                       // non-null value.
                       if (disk_count > 2 && (PCI_ID.equals("1000005410281F07") || PCI_ID.equals("1000005410281F08")
                          		 || PCI_ID.equals("1000005410281F09") || PCI_ID.equals("1000005810281F0E")
					 || PCI_ID.equals("1000005810281F0F")  || PCI_ID.equals("1000005810281F10") ))
                        {
                return "./DataArea?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin&ControllerOID=" + ControllerOID + 
                        "&ControllerName=" + ControllerName + "&Rules=" + Rules + "&OrigURL=" + OrigURL +
                            "&DisplayVDConfig=" + DisplayVDConfig + "&OutputFileName=" + OutputFileName + "&ForeignAdiskFound=" +
                            ForeignAdiskFound + "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize + "&DSARaidModeAndDiskCheck=" + "1"
                        + "&IsFromAdvanced=" + IsFromAdvanced;
                        }
                        else{
			return "./DataArea?plugin=com.selnenia.sm.webplugins.DSAClearForeignConfigWebPlugin&ControllerOID=" + ControllerOID + 
                        "&ControllerName=" + ControllerName + "&Rules=" + Rules + "&OrigURL=" + OrigURL +
                            "&DisplayVDConfig=" + DisplayVDConfig + "&OutputFileName=" + OutputFileName + "&ForeignAdiskFound=" +
                            ForeignAdiskFound + "&Minosdrivesize=" + minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize + "&IsFromAdvanced=" + IsFromAdvanced;
                        }
                }
                
                String returnURL = "";
                
                // An SSC request that resolved to protocol 7 or 8 goes to the disk selection page,
                // with BusProtocol and MediaType appended.
                if(manageSSC!=null && manageSSC.equals("1")
                        && ((busProtocol==busProtocolSecond) || (busProtocol==busProtocolFirst))) { //use single busProtocol for SSC controller
                    	
                returnURL="./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedAdiskSelectionWebPlugin" + 
                                        "&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + 
                                        "&ManageSSC=" + manageSSC +"&OrigURL=" + OrigURL + BusProtocolToAppend + MediaTypeToAppend;
                }
                else{
                    // In this branch both append strings are always empty, because they are set
                    // only when ManageSSC is "1" and busProtocol is 7 or 8.
                    returnURL="./DataArea?plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin" + 
                                        "&ControllerOID=" + ControllerOID + "&ControllerName=" + ControllerName + 
                                        "&ManageSSC=" + manageSSC + "&Rules=" + Rules + "&DisplayVDConfig=" + 
                                        DisplayVDConfig + "&OutputFileName=" + OutputFileName + "&OrigURL=" + OrigURL + "&Minosdrivesize=" +
                                         minosdrivesize + "&Maxosdrivesize=" + maxosdrivesize + "&ForeignAdiskFound=" + ForeignAdiskFound
                                         + BusProtocolToAppend + MediaTypeToAppend;
                }
                return returnURL;                

    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
       return null;
    }
}
