/*
 * Drives the disk selection page of the advanced virtual disk wizard. getXMLStringFromWebPlugin
 * copies the request parameters into public instance fields, and appendXMLTagsForParameters turns
 * those fields into escaped elements. When neither Table nor UseCachedXMLData=true is given, it
 * sends three "ssda" queries (capabilities, the controller, its channels) and stores the replies
 * and parameter elements in the HTTP session. A request with Table reuses the stored page.
 * UseCachedXMLData=true reuses the stored device data with freshly built parameter elements. Each
 * path then appends a Table element, a fixed Myvalue element and a link to the previous page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Advanced Automatic VD Create Wizard Adisk Selection Page WebPlugin.
 * 
 */
public class CreateVDAdvancedAdiskSelectionWebPlugin extends OMADataAreaWebPlugin
{
	
	/**
	 * Each ...Xml field holds the element that appendXMLTagsForParameters last built from its
	 * plain counterpart. They stay empty until that method first runs.
	 */
	public String controllerOidXml="";	public String controllerNameXml="";	public String rulesXml ="";	public String displayVdConfigXml="";

	public String outputFileNameXml="";	public String layoutXml="";		public String idListXml="";		public String imIdListXml="";

	public String spanLengthXml="";		public String diskProtocolXml="";	public String vdNameXml=""; 

	public String lengthXml=""; 	public String readPolicyXml=""; 	public String writePolicyXml="";	public String cachePolicyXml="";

	public String diskCachePolicyXml=""; 	public String stripeSizeXml=""; 	public String origUrlXml=""; 

	public String minOsDriveSizeXml="";	public String maxOsDriveSizeXml="";	public String omsAvidXml="";

	public String intMirrorXml="";		public String selectAllXml="";		public String enclosureSelectedListXml="";

	public String enclosureDisabledListXml="";	public String spanEditModeXml="";	public String createEnhancedCacheDiskXml="";

	public String clearForeignConfigEnableXml="";	public String foreignAdiskFoundXml="";	public String dsaRaidModeAndDiskCheckXml="";

	public String userSelectedAdiskArrayNumListXml="";	public String userSelectedAdiskContiguousFreeSpaceListXml="";

	

	/**
	 * Plain values, mostly raw request parameters set by getXMLStringFromWebPlugin; any may be
	 * null when its parameter is absent. The uncached path rewrites rules, displayVdConfig, the OS
	 * drive sizes, secureVd, vdPiEnabled and sometimes layout before use.
	 */
	public String controllerOid="";		public String controllerName="";	public String rules="";		public String displayVdConfig="";

	public String outputFileName="";	public String clearForeignConfigEnable="";	public String foreignAdiskFound="";

	public String dsaRaidModeAndDiskCheck="";	public String layout="";	public String idList="";	public String imIdList="";

	public String spanLength="";		public String diskProtocol="";	public String vdName="";	public String length="";	public String readPolicy="";

	public String writePolicy="";		public String cachePolicy="";

	public String diskCachePolicy="";	public String stripeSize="";	public String origUrl="";	public String minOsDriveSize="";

	public String maxOsDriveSize="";	public String currentVid="";	public String intMirror="";	public String selectAllValue="";

	public String enclosureSelectedList="";		public String enclosureDisabledList="";

	public String spanEditMode=""; // Set when a span is being edited
	public String secureVd="";	   // Set when SecureVD is selected.
	public String vdPiEnabled="";   // Enable VD PI.
	public String secureVdXml="";	
	public String vdPIEnabledXml="";
	public String singleSpanVd="";  // Single span VD. 
	public String singleSpanVdXml="";
	/**
	 * Holds the ManageSSC parameter. "1" selects the enhanced cache command, and the value is
	 * emitted under the CreateEnhancedCacheDisk tag.
	 */
	public String manageSscFlag="";

	public String busProtocol="";
	public String mediaType="";	
	public String sectorSize="";
	public String expressWizard="";
	public String advancedWizard="";
	public String mediaTypeXml="";
	public String expressWizardXml="";
	public String advancedWizardXml="";
	public String busProtocolXml="";
	public String sectorSizeXml="";
	/**
	 * Reused for each device command in turn, so after a fetch it holds the arguments of the last
	 * command sent.
	 */
	public String argv[];

	public String userSelectedAdiskArrayNumList="";
	public String userSelectedAdiskContiguousFreeSpaceList="";

    private static final OMALogging logger = OMALogging.getInstance();
    
    
    /**
     * constructor
     */
    public CreateVDAdvancedAdiskSelectionWebPlugin()
    {
    	super();
        System.out.println("Inside constructor CreateVDAdvancedAdiskSelectionWebPlugin!!!");

    }

    public int getRequiredUserRights()
    {
        return 1;
    }

    public String getXSLPath()
    {
        // Resolves the stylesheet path from the application name, a common folder and the file
        // name.
        return getXSLDocPath( "sm", "common", "cvdadisk.xsl");
    }

	/**
	 * Span edit mode takes precedence: SpanEditMode=TRUE returns vdadsped even when
	 * CreateEnhancedCacheDisk=1. Otherwise "1" gives cacheca2, and any other value, or none, gives
	 * vdadvwz2.
	 */
	public String getHelpContextName ( HttpServletRequest req )
	{
		String helpTag = "";
		String isSpanEditMode = req.getParameter( "SpanEditMode" );
		if ( (null != isSpanEditMode) && (isSpanEditMode.equalsIgnoreCase("true"))) 

			return ( "vdadsped");
		String isEnablingCacheCade = req.getParameter( "CreateEnhancedCacheDisk" );
					
		if ( (null != isEnablingCacheCade) && (isEnablingCacheCade.equalsIgnoreCase("1")))
		{
			helpTag = "cacheca2";

		}
		else
		{							
			helpTag = "vdadvwz2";		
		}
		return ( helpTag);
	}

    public String getApplicationName()
    {
    	return "sm";
    }    
    
    
	/**
	 * Replaces &, <, >, " and ' with entities, so "R&D <1>" becomes "R&amp;D &lt;1&gt;". Null
	 * input returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Reads only instance fields, so it must run after getXMLStringFromWebPlugin has assigned
	 * them. Output order is set by the concatenation below, not by the assignment order; for
	 * instance MediaType and SectorSize follow DiskProtocol.
	 */
	public String appendXMLTagsForParameters()
	{
		String sFinalXML = "";

		controllerOidXml 	= "<ControllerOID>"+ escapeXml(controllerOid) + "</ControllerOID>";
		controllerNameXml 	= "<ControllerName>" + escapeXml(controllerName) + "</ControllerName>";
		rulesXml 		= "<Rules>" + escapeXml(rules) + "</Rules>";
		displayVdConfigXml 	= "<DisplayVDConfig>" + escapeXml(displayVdConfig) + "</DisplayVDConfig>";
		outputFileNameXml 	= "<OutputFileName>" + escapeXml(outputFileName) + "</OutputFileName>";
		layoutXml 		= "<Layout>" + escapeXml(layout) + "</Layout>";
		idListXml 		= "<IDList>" + escapeXml(idList) + "</IDList>";
		imIdListXml 		= "<IMIDList>" + escapeXml(imIdList)+ "</IMIDList>";
		spanLengthXml 		= "<SpanLength>" + escapeXml(spanLength) + "</SpanLength>";
		diskProtocolXml 	= "<DiskProtocol>" + escapeXml(diskProtocol)+ "</DiskProtocol>";
		vdNameXml 		= "<VDName>" + escapeXml(vdName) + "</VDName>";
		lengthXml 		= "<Length>" + escapeXml(length) + "</Length>";
		stripeSizeXml 		= "<StripeSize>" + escapeXml(stripeSize) + "</StripeSize>";
		readPolicyXml 		= "<ReadPolicy>" + escapeXml(readPolicy) + "</ReadPolicy>";	
		writePolicyXml 		= "<WritePolicy>" + escapeXml(writePolicy)+ "</WritePolicy>";
		cachePolicyXml 		= "<CachePolicy>" + escapeXml(cachePolicy) + "</CachePolicy>";	
		diskCachePolicyXml 	= "<DiskCachePolicy>" + escapeXml(diskCachePolicy)+ "</DiskCachePolicy>";	
		origUrlXml 		= "<OrigURL>" + escapeXml(origUrl) + "</OrigURL>";
		intMirrorXml 		= "<IntMirror>" + escapeXml(intMirror)+"</IntMirror>";							
		selectAllXml 		= "<SelectAll>" + escapeXml(selectAllValue) + "</SelectAll>";
		enclosureSelectedListXml= "<EnclosureSelectedList>" + escapeXml(enclosureSelectedList) + "</EnclosureSelectedList>";
		enclosureDisabledListXml= "<EnclosureDisabledList>" + escapeXml(enclosureDisabledList) +"</EnclosureDisabledList>";
		spanEditModeXml 	= "<SpanEditMode>" + escapeXml(spanEditMode) +"</SpanEditMode>";
		this.minOsDriveSizeXml 	= "<Minosdrivesize>" + escapeXml(minOsDriveSize) +"</Minosdrivesize>";
		maxOsDriveSizeXml 	= "<Maxosdrivesize>" + escapeXml(maxOsDriveSize) +"</Maxosdrivesize>";
		// currentVid, taken from OMAWPUtil rather than a request parameter, is emitted as OMSAVID.
		omsAvidXml = "<OMSAVID>" + escapeXml(currentVid) +"</OMSAVID>";
		secureVdXml 		= "<SecureVD>" + escapeXml(secureVd) +"</SecureVD>";
		vdPIEnabledXml		= "<VdPIEnabled>" + escapeXml(vdPiEnabled) + "</VdPIEnabled>";
		advancedWizardXml	= "<AdvancedWizard>" + escapeXml(advancedWizard) + "</AdvancedWizard>";
		expressWizardXml	= "<ExpressWizard>" + escapeXml(expressWizard) + "</ExpressWizard>";
		mediaTypeXml		= "<MediaType>" + escapeXml(mediaType) + "</MediaType>";
		sectorSizeXml		= "<SectorSize>" + escapeXml(sectorSize) + "</SectorSize>";
		busProtocolXml		= "<BusProtocol>" + escapeXml(busProtocol) + "</BusProtocol>";		
		singleSpanVdXml 	= "<SingleSpanVD>" + escapeXml(singleSpanVd) + "</SingleSpanVD>";
		// manageSscFlag appears under CreateEnhancedCacheDisk, the same name getHelpContextName
		// reads from the request.
		createEnhancedCacheDiskXml = "<CreateEnhancedCacheDisk>" + escapeXml(manageSscFlag) + "</CreateEnhancedCacheDisk>";
		userSelectedAdiskArrayNumListXml = "<UserSelectedAdiskArrayNumList>" + escapeXml(userSelectedAdiskArrayNumList) + "</UserSelectedAdiskArrayNumList>";
		userSelectedAdiskContiguousFreeSpaceListXml = "<UserSelectedAdiskContiguousFreeSpaceList>" + escapeXml(userSelectedAdiskContiguousFreeSpaceList) + "</UserSelectedAdiskContiguousFreeSpaceList>";

		sFinalXML 		= sFinalXML 	+ controllerOidXml + controllerNameXml + rulesXml + displayVdConfigXml + outputFileNameXml + layoutXml + idListXml + imIdListXml+ spanLengthXml + diskProtocolXml + mediaTypeXml + sectorSizeXml  + vdNameXml + expressWizardXml + advancedWizardXml + busProtocolXml + lengthXml + stripeSizeXml + readPolicyXml + writePolicyXml + cachePolicyXml + diskCachePolicyXml  + origUrlXml + userSelectedAdiskArrayNumListXml + userSelectedAdiskContiguousFreeSpaceListXml + minOsDriveSizeXml  + maxOsDriveSizeXml + intMirrorXml + selectAllXml+ enclosureSelectedListXml+ enclosureDisabledListXml+ spanEditModeXml + omsAvidXml + secureVdXml + vdPIEnabledXml + singleSpanVdXml + createEnhancedCacheDiskXml ;


		// These three trailing elements are added only when their value is non-null, always in
		// this order after CreateEnhancedCacheDisk. When the value is null, the matching Xml field
		// keeps its earlier content but is not appended.
		if(clearForeignConfigEnable != null)
		{
			this.clearForeignConfigEnableXml="<ClearForeignConfigEnable>" + escapeXml(clearForeignConfigEnable) + "</ClearForeignConfigEnable>";
                        sFinalXML = sFinalXML + clearForeignConfigEnableXml;
		}

		if(foreignAdiskFound != null)
		{
			this.foreignAdiskFoundXml="<ForeignAdiskFound>" + escapeXml(foreignAdiskFound) + "</ForeignAdiskFound>";
                        sFinalXML = sFinalXML + foreignAdiskFoundXml;
		}
        
        if(dsaRaidModeAndDiskCheck != null)
        {
            this.dsaRaidModeAndDiskCheckXml="<DSARaidModeAndDiskCheck>" + escapeXml(dsaRaidModeAndDiskCheck) + "</DSARaidModeAndDiskCheck>";
            sFinalXML = sFinalXML + dsaRaidModeAndDiskCheckXml;
        }
				

		return sFinalXML;
	}

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
		String sFullXML = "";		String sStaticXML = "";	String sUserInputXML = "";

    	String keyName = "KEY_NAME_ADISK_SELECTION_PAGE";		
		String keyINName = "KEY_ADV_INPUT_ADISK";

		int sessionTimeout = 0;

    	// Returns the current session without creating one, or null if there is none.
    	HttpSession session = request.getSession(false);

		controllerOid = request.getParameter("ControllerOID");
		controllerName = request.getParameter("ControllerName");
		rules = request.getParameter("Rules");
		displayVdConfig = request.getParameter("DisplayVDConfig");
		outputFileName = request.getParameter("OutputFileName");
		layout = request.getParameter("Layout");
		idList = request.getParameter("IDList");
		imIdList = request.getParameter("IMIDList");
		spanLength = request.getParameter("SpanLength");
		diskProtocol = request.getParameter("DiskProtocol");
		vdName = request.getParameter("VDName");
		length = request.getParameter("Length");
		stripeSize = request.getParameter("StripeSize");
		readPolicy = request.getParameter("ReadPolicy");
		writePolicy = request.getParameter("WritePolicy");
		cachePolicy = request.getParameter("CachePolicy");
		diskCachePolicy = request.getParameter("DiskCachePolicy");
		origUrl = request.getParameter("OrigURL");
		minOsDriveSize = request.getParameter("Minosdrivesize");
		maxOsDriveSize = request.getParameter("Maxosdrivesize");
        dsaRaidModeAndDiskCheck = request.getParameter("DSARaidModeAndDiskCheck");
        userSelectedAdiskArrayNumList = request.getParameter("UserSelectedAdiskArrayNumList");
        userSelectedAdiskContiguousFreeSpaceList = request.getParameter("UserSelectedAdiskContiguousFreeSpaceList");

		String table = request.getParameter("Table");
		String UseCachedXMLData = request.getParameter("UseCachedXMLData");	
		clearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");
		foreignAdiskFound = request.getParameter("ForeignAdiskFound");	
		currentVid = OMAWPUtil.currentVID(request);
		intMirror = request.getParameter("IntMirror");
		selectAllValue = request.getParameter("SelectAllVal");
		enclosureSelectedList = request.getParameter("EnclosureSelectedList");
		enclosureDisabledList = request.getParameter("EnclosureDisabledList");
		spanEditMode = request.getParameter("SpanEditMode");	
		secureVd 	= request.getParameter("SecureVD");
		vdPiEnabled 	= request.getParameter("VdPIEnabled");
		singleSpanVd = request.getParameter("SingleSpanVD");
		manageSscFlag = request.getParameter("ManageSSC");	
		busProtocol = request.getParameter("BusProtocol");
		expressWizard = request.getParameter("ExpressWizard");
		advancedWizard = request.getParameter("AdvancedWizard");
		mediaType = request.getParameter("MediaType");
		sectorSize = request.getParameter("SectorSize");

		// The cached path joins DAXML, which holds only device replies, with parameter elements
		// rebuilt from this request. The defaults set in the other branch are not applied here.
		if ( null != UseCachedXMLData && UseCachedXMLData.equals("true") )
		{
			sFullXML = (String)session.getValue( "DAXML");
			sUserInputXML = appendXMLTagsForParameters();
			sFullXML += sUserInputXML;
			String sTbl="<Table>"+escapeXml(table)+"</Table>";
			sFullXML += sTbl;
		}
		else
		{

			// DisplayVDConfig defaults to false when not passed
			if(displayVdConfig == null)
				displayVdConfig="false";

			// A missing Rules parameter is sent as rule set 0.
			if( null == rules)		
				rules = "0";		

 			// If either size is missing, both are reset. Minosdrivesize=20 without Maxosdrivesize
 			// sends 0 for both.
 			if(null == minOsDriveSize || null == maxOsDriveSize) {
				minOsDriveSize = "0";
				maxOsDriveSize = "0";
			}

			// If ClearForeignConfigEnable is given, add an extra argument to
			// get combined cap list of clearForeignConfigEnable options for Wizard
			int ncapscalls;
			// Eleven slots hold argv[0] to argv[10]; a twelfth is added only when
			// ClearForeignConfigEnable is present, so argv[11] has room.
			if(clearForeignConfigEnable == null)
			{
				ncapscalls = 11;
			}
			else
			{
				ncapscalls = 12;
			}

			// Only the exact string "1" survives; null, "true" or "yes" all become "0".
			if ((null == secureVd) || (!secureVd.equals("1"))) {
				secureVd = "0";
			} else {
				secureVd = "1";
			}

			if ((null == vdPiEnabled) || (!vdPiEnabled.equals("1"))) {
				vdPiEnabled = "0";
			} else {
				vdPiEnabled = "1";
			}

			// Layout 512 with internal mirror uses rule set 6
			if ( (null != layout) && (layout.equalsIgnoreCase("512")) && (null != intMirror) && (intMirror.equalsIgnoreCase("true")))
				rules="6";

			// Without Table the device data is fetched and cached; with Table the stored FINALXML
			// is reused, including the parameter elements of the request that fetched it.
			if ( table == null) {

				argv = new String[ncapscalls];

				// If creating enhanced cache, issue unique command
				if ( (null != manageSscFlag) && (manageSscFlag.equals("1")) )
				{
					argv[0] = "omacmd=getCapsForCreateEnhancedCache";
					// Layout is forced to "2". Since appendXMLTagsForParameters runs later, this
					// value reaches argv[3], layoutXml and KEY_ADV_INPUT_RAID.
					layout = "2";
				}
				else
					argv[0] = "omacmd=getCapsForCreateVDAdvanced";
				argv[1] = "ControllerOID=" + controllerOid;
				argv[2] = "Rules=" + rules;
				argv[3] = "Layout=" + layout;	
				argv[4] = "Minosdrivesize=" + minOsDriveSize;
				argv[5] = "Maxosdrivesize=" + maxOsDriveSize;
				argv[6] = "SecureFlag=" + secureVd;	
				argv[7] = "BusProtocol=" + busProtocol;
				argv[8] = "MediaType=" + mediaType;
				argv[9] = "PdSectorSize=" + sectorSize;
				argv[10] = "VdPIEnabled=" + vdPiEnabled;

				if(clearForeignConfigEnable != null)
				{
					argv[11] = "ClearForeignConfigEnable=" + clearForeignConfigEnable;
				}

				// AddInfoToargv returns the array that is sent, so its result replaces argv.
				argv = new OMSMUtils().AddInfoToargv(request, argv);
				// Replies are concatenated in the order capabilities, controller, channels.
				sFullXML = sFullXML + sendCmdToDA("ssda", argv);

				argv = new String[2];
				argv[0] = "omacmd=getController";
				argv[1] = "ControllerOID=" + controllerOid;
				argv = new OMSMUtils().AddInfoToargv(request, argv);
				sFullXML = sFullXML + sendCmdToDA("ssda", argv);	

				argv = new String[2];
				argv[0] = "omacmd=getChannelsForController";
				argv[1] = "ControllerOID=" + controllerOid;
				argv = new OMSMUtils().AddInfoToargv(request, argv);
				sFullXML = sFullXML + sendCmdToDA("ssda", argv);


				// DAXML keeps the device replies only, ParamXML the parameter elements, FINALXML
				// both, and KEY_ADV_INPUT_RAID the Layout element.
				session.putValue( "DAXML", sFullXML);
				sUserInputXML = appendXMLTagsForParameters();
				session.putValue("ParamXML", sUserInputXML );

				sFullXML += sUserInputXML;
				session.putValue( "FINALXML", sFullXML);
				session.putValue( "KEY_ADV_INPUT_RAID", layoutXml);
			}
			else
				sFullXML=sFullXML+(String)session.getValue( "FINALXML" );
		}
		// Runs on every path. If building the link throws, the exception is dropped and the XML is
		// returned without the link.
		try {	
			String sTbl="<Table>"+escapeXml(table)+"</Table>";
			sFullXML += sTbl;
			sFullXML += "<Myvalue>384</Myvalue>"; 
			
			String sLink  = OMSMUtils.CreateLinkToPreviousPage(request, "ErrorPageExitUrl");
			
			sFullXML += sLink;
		} catch ( Exception e) {
		}		
				
		return sFullXML;
	}
}
