/*
 * Builds the raw XML for the advanced virtual-disk wizard's disk-selection page, which the
 * cvdadisk.xsl stylesheet renders. getXMLStringFromWebPlugin copies request parameters into
 * instance fields. It then either reuses XML cached in the session or queries the ssda backend
 * with three commands and caches the replies. appendXMLTagsForParameters turns those fields into
 * escaped XML elements, so it must run after the fields are filled and any defaults applied. The
 * session keys DAXML and FINALXML link successive requests: a request with UseCachedXMLData=true
 * or a Table parameter depends on an earlier request having stored them.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The <code>CreateVDAdvancedAdiskSelectionWebPlugin</code> class will call
 * ssda backend, to start the transaction. Then loads the data constructed by
 * backend to create a Raw XML and then transformed into a HTML Document using
 * XSL
 * 
 * 
 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin
 */
public class CreateVDAdvancedAdiskSelectionWebPlugin extends
		OMADataAreaWebPlugin {

	/**
	 * Each ...Tag field holds one complete XML element, rebuilt from its matching value field
	 * every time appendXMLTagsForParameters runs, so its content reflects only the most recent
	 * call on this instance.
	 */
	String ControllerOIDTag = "";

	String ControllerNameTag = "";

	String RulesTag = "";

	String DisplayVDConfigTag = "";

	String OutputFileNameTag = "";

	String LayoutTag = "";

	String IDListTag = "";

	String IMIDListTag = "";

	String SpanLengthTag = "";

	String DiskProtocolTag = "";

	String VDNameTag = "";

	String LengthTag = "";

	String ReadPolicyTag = "";

	String WritePolicyTag = "";

	String CachePolicyTag = "";

	String DiskCachePolicyTag = "";

	String StripeSizeTag = "";

	String OrigURLTag = "";

	String Minossizetag = "";

	String Maxossizetag = "";

	String OMSAVIDTag = "";

	String IntMirrorTag = "";

	String SelectAllTag = "";

	String EnclosureSelectedListTag = "";

	String EnclosureDisabledListTag = "";

	String SpanEditModeTag = "";

	String CreateEnhancedCacheDiskTag = "";

	/**
	 * These three tags are built and added to the output only when their value field is non-null,
	 * whereas every other tag is always emitted.
	 */
	String ClearForeignConfigEnableTag = "";
	String ForeignAdiskFoundTag = "";
	String DSARaidModeAndDiskCheckTag = "";

	/**
	 * Value fields are assigned from request parameters at the start of getXMLStringFromWebPlugin;
	 * because they live on the instance, they keep the latest request's values until the next call
	 * overwrites them.
	 */
	String ControllerOID = "";

	String ControllerName = "";

	String Rules = "";

	String DisplayVDConfig = "";

	String OutputFileName = "";

	String ClearForeignConfigEnable = "";

	String ForeignAdiskFound = "";
	String DSARaidModeAndDiskCheck = "";

	String Layout = "";

	String IDList = "";

	String IMIDList = "";

	String SpanLength = "";

	String DiskProtocol = "";

	String VDName = "";

	String Length = "";

	String ReadPolicy = "";

	String WritePolicy = "";

	String CachePolicy = "";

	String DiskCachePolicy = "";

	String StripeSize = "";

	String OrigURL = "";

	String Minosdrivesize = "";

	String Maxosdrivesize = "";

	String OMSAVID = "";

	String IntelligentMirroring = "";

	String SelectAll = "";

	String EnclosureSelectedList = "";

	String EnclosureDisabledList = "";

	String SpanEditMode = "";

	/**
	 * On the backend-query path this is normalized to "1" or "0" before being sent as SecureFlag.
	 */
	String SecureVD = "";

	String VdPIEnabled = "";

	String SecureVDTag = "";

	String VdPIEnabledTag = "";

	String SingleSpanVD = "";

	String SingleSpanVDTag = "";

	/**
	 * Filled from the ManageSSC request parameter; the value "1" switches the backend command to
	 * the enhanced-cache variant and forces Layout to "2".
	 */
	String CreateEnhancedCacheDisk = "";

	String BusProtocol = "";
	String MediaType = "";
	String SectorSize = "";
	String ExpressWizard = "";
	String AdvancedWizard = "";

	String MediaTypeTag = "";
	String ExpressWizardTag = "";
	String AdvancedWizardTag = "";

	String BusProtocolTag = "";
	String SectorSizeTag = "";

	/**
	 * Reused for each backend call: holds the array returned by AddInfoToargv for whichever
	 * command was built last.
	 */
	String[] newargv;

	/**
	 * Both UserSelected values are only echoed into the XML; neither is passed to the backend.
	 */
	String UserSelectedAdiskArrayNumList = "";
	String UserSelectedAdiskArrayNumListTag = "";

	String UserSelectedAdiskContiguousFreeSpaceList = "";
	String UserSelectedAdiskContiguousFreeSpaceListTag = "";

	private static final OMALogging _log = OMALogging.getInstance();

	public CreateVDAdvancedAdiskSelectionWebPlugin() {
		super();
		System.out.println("Inside constructor CreateVDAdvancedAdiskSelectionWebPlugin!!!");
	}

	/**
	 * @return An Integer(int) which represents the logged User's role
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getRequiredUserRights()
	 */
	public int getRequiredUserRights() {
		return 1;
	}

	/**
	 * 
	 * @return XSL path of the advanced disk selection page.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
	 */
	public String getXSLPath() {
		// Stylesheet that turns the XML returned by getXMLStringFromWebPlugin into the page.
		return getXSLDocPath("sm", "common", "cvdadisk.xsl");
	}

	/**
	 * @param request
	 *            It is an HttpServletRequest
	 * @return Help context of Create Virtual Disk: Advanced Configuration -
	 *         Create Disk Group page.
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getHelpContextName()
	 */
	public String getHelpContextName(HttpServletRequest request) {
		// SpanEditMode=true (any case) takes precedence; only otherwise is
		// CreateEnhancedCacheDisk=1 checked, and any other combination falls back to vdadvwz2.
		String str = request.getParameter("SpanEditMode");
		if ((str != null) && str.equalsIgnoreCase("true")) {
			return "vdadsped";
		}
		String str1 = request.getParameter("CreateEnhancedCacheDisk");
		if ((null != str1) && str1.equalsIgnoreCase("1")) {
			return "cacheca2";
		}
		return "vdadvwz2";
	}

	/**
	 * @return String which indicates the current application
	 * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getApplicationName()
	 */
	public String getApplicationName() {
		return "sm";
	}

	/**
	 * 
	 * @return the current parameter values wrapped in XML tags
	 */
	public String appendXMLTagsForParameters() {
		String XMLTagsForParameters = "";
		// xmlEscape returns null for a null field, and string concatenation then writes the
		// literal text null between the tags, e.g. <Rules>null</Rules> when Rules was never set.
		ControllerOIDTag = "<ControllerOID>" + xmlEscape(ControllerOID)
				+ "</ControllerOID>";
		ControllerNameTag = "<ControllerName>" + xmlEscape(ControllerName)
				+ "</ControllerName>";
		RulesTag = "<Rules>" + xmlEscape(Rules) + "</Rules>";
		DisplayVDConfigTag = "<DisplayVDConfig>" + xmlEscape(DisplayVDConfig)
				+ "</DisplayVDConfig>";
		OutputFileNameTag = "<OutputFileName>" + xmlEscape(OutputFileName)
				+ "</OutputFileName>";
		LayoutTag = "<Layout>" + xmlEscape(Layout) + "</Layout>";
		IDListTag = "<IDList>" + xmlEscape(IDList) + "</IDList>";
		IMIDListTag = "<IMIDList>" + xmlEscape(IMIDList) + "</IMIDList>";
		SpanLengthTag = "<SpanLength>" + xmlEscape(SpanLength) + "</SpanLength>";
		DiskProtocolTag = "<DiskProtocol>" + xmlEscape(DiskProtocol) + "</DiskProtocol>";
		VDNameTag = "<VDName>" + xmlEscape(VDName) + "</VDName>";
		LengthTag = "<Length>" + xmlEscape(Length) + "</Length>";
		StripeSizeTag = "<StripeSize>" + xmlEscape(StripeSize) + "</StripeSize>";
		ReadPolicyTag = "<ReadPolicy>" + xmlEscape(ReadPolicy) + "</ReadPolicy>";
		WritePolicyTag = "<WritePolicy>" + xmlEscape(WritePolicy) + "</WritePolicy>";
		CachePolicyTag = "<CachePolicy>" + xmlEscape(CachePolicy) + "</CachePolicy>";
		DiskCachePolicyTag = "<DiskCachePolicy>" + xmlEscape(DiskCachePolicy)
				+ "</DiskCachePolicy>";
		OrigURLTag = "<OrigURL>" + xmlEscape(OrigURL) + "</OrigURL>";
		IntMirrorTag = "<IntMirror>" + xmlEscape(IntelligentMirroring) + "</IntMirror>";
		SelectAllTag = "<SelectAll>" + xmlEscape(SelectAll) + "</SelectAll>";
		EnclosureSelectedListTag = "<EnclosureSelectedList>"
				+ xmlEscape(EnclosureSelectedList) + "</EnclosureSelectedList>";
		EnclosureDisabledListTag = "<EnclosureDisabledList>"
				+ xmlEscape(EnclosureDisabledList) + "</EnclosureDisabledList>";
		SpanEditModeTag = "<SpanEditMode>" + xmlEscape(SpanEditMode) + "</SpanEditMode>";
		Minossizetag = "<Minosdrivesize>" + xmlEscape(Minosdrivesize) + "</Minosdrivesize>";
		Maxossizetag = "<Maxosdrivesize>" + xmlEscape(Maxosdrivesize) + "</Maxosdrivesize>";
		OMSAVIDTag = "<OMSAVID>" + xmlEscape(OMSAVID) + "</OMSAVID>";
		SecureVDTag = "<SecureVD>" + xmlEscape(SecureVD) + "</SecureVD>";
		VdPIEnabledTag = "<VdPIEnabled>" + xmlEscape(VdPIEnabled) + "</VdPIEnabled>";
		AdvancedWizardTag = "<AdvancedWizard>" + xmlEscape(AdvancedWizard)
				+ "</AdvancedWizard>";
		ExpressWizardTag = "<ExpressWizard>" + xmlEscape(ExpressWizard)
				+ "</ExpressWizard>";
		MediaTypeTag = "<MediaType>" + xmlEscape(MediaType) + "</MediaType>";
		SectorSizeTag = "<SectorSize>" + xmlEscape(SectorSize) + "</SectorSize>";
		BusProtocolTag = "<BusProtocol>" + xmlEscape(BusProtocol) + "</BusProtocol>";

		SingleSpanVDTag = "<SingleSpanVD>" + xmlEscape(SingleSpanVD) + "</SingleSpanVD>";
		CreateEnhancedCacheDiskTag = "<CreateEnhancedCacheDisk>"
				+ xmlEscape(CreateEnhancedCacheDisk) + "</CreateEnhancedCacheDisk>";

		UserSelectedAdiskArrayNumListTag = "<UserSelectedAdiskArrayNumList>"
				+ xmlEscape(UserSelectedAdiskArrayNumList)
				+ "</UserSelectedAdiskArrayNumList>";

		UserSelectedAdiskContiguousFreeSpaceListTag = "<UserSelectedAdiskContiguousFreeSpaceList>"
				+ xmlEscape(UserSelectedAdiskContiguousFreeSpaceList)
				+ "</UserSelectedAdiskContiguousFreeSpaceList>";
		
		// The order of this concatenation is the order of elements in the XML handed to the
		// stylesheet; the three optional elements below always follow these.
		XMLTagsForParameters = XMLTagsForParameters + ControllerOIDTag
				+ ControllerNameTag + RulesTag + DisplayVDConfigTag
				+ OutputFileNameTag + LayoutTag + IDListTag + IMIDListTag
				+ SpanLengthTag + DiskProtocolTag + MediaTypeTag
				+ SectorSizeTag + VDNameTag + ExpressWizardTag
				+ AdvancedWizardTag + BusProtocolTag + LengthTag
				+ StripeSizeTag + ReadPolicyTag + WritePolicyTag
				+ CachePolicyTag + DiskCachePolicyTag + OrigURLTag
				+ UserSelectedAdiskArrayNumListTag
				+ UserSelectedAdiskContiguousFreeSpaceListTag + Minossizetag
				+ Maxossizetag + IntMirrorTag + SelectAllTag
				+ EnclosureSelectedListTag + EnclosureDisabledListTag
				+ SpanEditModeTag + OMSAVIDTag + SecureVDTag + VdPIEnabledTag
				+ SingleSpanVDTag + CreateEnhancedCacheDiskTag;

		// A missing flag leaves out the whole element rather than emitting an empty one.
		if (ClearForeignConfigEnable != null) {
			ClearForeignConfigEnableTag = "<ClearForeignConfigEnable>"
				+ xmlEscape(ClearForeignConfigEnable) + "</ClearForeignConfigEnable>";
			XMLTagsForParameters = XMLTagsForParameters 
				+ ClearForeignConfigEnableTag;
		}

		if (ForeignAdiskFound != null) {
			ForeignAdiskFoundTag = "<ForeignAdiskFound>"
				+ xmlEscape(ForeignAdiskFound) + "</ForeignAdiskFound>";
			XMLTagsForParameters = XMLTagsForParameters 
				+ ForeignAdiskFoundTag;
		}

		if (DSARaidModeAndDiskCheck != null) {
			DSARaidModeAndDiskCheckTag = "<DSARaidModeAndDiskCheck>"
				+ xmlEscape(DSARaidModeAndDiskCheck) + "</DSARaidModeAndDiskCheck>";
			XMLTagsForParameters = XMLTagsForParameters 
				+ DSARaidModeAndDiskCheckTag;
		}
		
		return (XMLTagsForParameters);

	}

	/**
	 * @param request
	 *            It is an HttpServletRequest
	 * @return Raw XML data as String from the
	 *         CreateVDAdvancedAdiskSelectionWebPlugin
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		String result = "";
		String controllerName1 = "";
		String freeSpace = "";
		String stripeSize1 = "";
		String readPolicy1 = "";
		String str5 = "KEY_NAME_ADISK_SELECTION_PAGE";
		String str6 = "KEY_ADV_INPUT_ADISK";
		int DA_ErrorCode = 0;

		HttpSession session = request.getSession(false);

		ControllerOID = request.getParameter("ControllerOID");
		ControllerName = request.getParameter("ControllerName");
		Rules = request.getParameter("Rules");
		DisplayVDConfig = request.getParameter("DisplayVDConfig");
		OutputFileName = request.getParameter("OutputFileName");
		Layout = request.getParameter("Layout");
		IDList = request.getParameter("IDList");
		IMIDList = request.getParameter("IMIDList");
		SpanLength = request.getParameter("SpanLength");
		DiskProtocol = request.getParameter("DiskProtocol");
		VDName = request.getParameter("VDName");
		Length = request.getParameter("Length");
		StripeSize = request.getParameter("StripeSize");
		ReadPolicy = request.getParameter("ReadPolicy");
		WritePolicy = request.getParameter("WritePolicy");
		CachePolicy = request.getParameter("CachePolicy");
		DiskCachePolicy = request.getParameter("DiskCachePolicy");
		OrigURL = request.getParameter("OrigURL");

		Minosdrivesize = request.getParameter("Minosdrivesize");
		Maxosdrivesize = request.getParameter("Maxosdrivesize");
		
		DSARaidModeAndDiskCheck = request.getParameter("DSARaidModeAndDiskCheck");
		UserSelectedAdiskArrayNumList = request.getParameter("UserSelectedAdiskArrayNumList");
		UserSelectedAdiskContiguousFreeSpaceList = request.getParameter("UserSelectedAdiskContiguousFreeSpaceList");
		

		// UseCachedXMLData=true and Table together decide which of the three paths below builds
		// the result.
		String UseCachedXMLData = request.getParameter("UseCachedXMLData");

		String Table = request.getParameter("Table");

		ClearForeignConfigEnable = request.getParameter("ClearForeignConfigEnable");

		ForeignAdiskFound = request.getParameter("ForeignAdiskFound");

		// Taken from OMAWPUtil.currentVID rather than from a parameter; it only feeds the OMSAVID
		// element.
		OMSAVID = OMAWPUtil.currentVID(request);

		IntelligentMirroring = request.getParameter("IntMirror");
		SelectAll = request.getParameter("SelectAllVal");
		EnclosureSelectedList = request.getParameter("EnclosureSelectedList");
		EnclosureDisabledList = request.getParameter("EnclosureDisabledList");
		SpanEditMode = request.getParameter("SpanEditMode");
		SecureVD = request.getParameter("SecureVD");
		VdPIEnabled = request.getParameter("VdPIEnabled");
		SingleSpanVD = request.getParameter("SingleSpanVD");
		CreateEnhancedCacheDisk = request.getParameter("ManageSSC");

		BusProtocol = request.getParameter("BusProtocol");
		ExpressWizard = request.getParameter("ExpressWizard");
		AdvancedWizard = request.getParameter("AdvancedWizard");
		MediaType = request.getParameter("MediaType");
		SectorSize = request.getParameter("SectorSize");
		// Cached path: the backend is not called. The stored DAXML replies are combined with
		// elements built from this request's raw parameters, without the defaults applied in the
		// other branch, plus a Table element.
		if ((UseCachedXMLData != null) && (UseCachedXMLData.equals("true"))) {
			result = (String) session.getValue("DAXML");
			String paramXMLStr = appendXMLTagsForParameters();
			result = result + paramXMLStr;
			result = result + "<Table>" + xmlEscape(Table) + "</Table>";
		} else {
			// Defaults are applied before any XML is built, so both the backend arguments and the
			// echoed elements carry them.
			if (DisplayVDConfig == null) {
				DisplayVDConfig = "false";
			}

			if (Rules == null) {
				Rules = "0";
			}

			// If either size is missing both are reset, e.g. Minosdrivesize=20 with no
			// Maxosdrivesize sends 0 and 0.
			if ((Minosdrivesize == null) || (Maxosdrivesize == null)) {
				Minosdrivesize = "0";
				Maxosdrivesize = "0";
			}

			// One extra argument slot when the clear foreign config flag is sent
			int argsLen = 11;
			// argv[11] is filled below under the same null test, so this array size and that
			// assignment must stay in step.
			if (ClearForeignConfigEnable == null) {
				argsLen = 11;
			} else {
				argsLen = 12;
			}

			// Anything other than exactly "1", including null, "true" or "01", becomes "0";
			// VdPIEnabled below follows the same rule.
			if ((SecureVD != null) && SecureVD.equals("1")) {
				SecureVD = "1";
			} else {
				SecureVD = "0";
			}
			if ((VdPIEnabled != null) && VdPIEnabled.equals("1")) {
				VdPIEnabled = "1";
			} else {
				VdPIEnabled = "0";
			}

			// Layout 512 with intelligent mirroring uses rule set 6
			if (Layout!=null && Layout.equalsIgnoreCase("512") && IntelligentMirroring!=null && IntelligentMirroring.equalsIgnoreCase("true"))
					Rules = "6";

			// No Table parameter means the backend is queried afresh and the session cache
			// refreshed; with Table set, the FINALXML stored by an earlier such request is reused
			// unchanged.
			if (Table == null) {
				String[] argv = new String[argsLen];
				if (CreateEnhancedCacheDisk != null && CreateEnhancedCacheDisk.equals("1")) {
					argv[0] = "omacmd=getCapsForCreateEnhancedCache";
					// Overrides any incoming Layout, e.g. Layout=512 with IntMirror=true and
					// ManageSSC=1 sends Rules=6 but Layout=2, and the echoed Layout element is
					// also 2.
					Layout = "2";
				} else {
					argv[0] = "omacmd=getCapsForCreateVDAdvanced";
				}

				// Null parameters are sent as the text null, e.g. BusProtocol=null, since
				// concatenation does not skip them.
				argv[1] = "ControllerOID=" + ControllerOID;
				argv[2] = "Rules=" + Rules;
				argv[3] = "Layout=" + Layout;
				argv[4] = "Minosdrivesize=" + Minosdrivesize;
				argv[5] = "Maxosdrivesize=" + Maxosdrivesize;
				argv[6] = "SecureFlag=" + SecureVD;
				argv[7] = "BusProtocol=" + BusProtocol;
				argv[8] = "MediaType=" + MediaType;
				argv[9] = "PdSectorSize=" + SectorSize;
				argv[10] = "VdPIEnabled=" + VdPIEnabled;
					
				if (ClearForeignConfigEnable != null) {
					argv[11] = "ClearForeignConfigEnable=" + ClearForeignConfigEnable;
				}

				OMSMUtils sm_utils = new OMSMUtils();
				newargv = sm_utils.AddInfoToargv(request, argv);

				String sendString = "";
				// Replies from the three commands are concatenated in order: capabilities, then
				// the controller, then its channels.
				result = sendString + sendCmdToDA("ssda", newargv);

				String[] argv2 = new String[2];
				argv2[0] = "omacmd=getController";
				argv2[1] = "ControllerOID=" + ControllerOID;

				sm_utils = new OMSMUtils();
				newargv = sm_utils.AddInfoToargv(request, argv2);

				result = result + sendCmdToDA("ssda", newargv);

				String[] argv3 = new String[2];
				argv3[0] = "omacmd=getChannelsForController";
				argv3[1] = "ControllerOID=" + ControllerOID;

				sm_utils = new OMSMUtils();
				newargv = sm_utils.AddInfoToargv(request, argv3);

				result = result + sendCmdToDA("ssda", newargv);

				// DAXML holds only the backend replies, so the cached path can append freshly
				// built parameter elements to it.
				session.putValue("DAXML", result);

				String sendString1 = "";

				String paramXMLStr = appendXMLTagsForParameters();

				// ParamXML is stored but never read back in this class; DAXML and FINALXML are the
				// keys read by the other paths.
				session.putValue("ParamXML", paramXMLStr);

				result = result + paramXMLStr;

				session.putValue("FINALXML", result);

				// LayoutTag is current only because appendXMLTagsForParameters ran just above;
				// moving this line before that call would store the previous request's tag.
				session.putValue("KEY_ADV_INPUT_RAID", LayoutTag);

			} else {
				String sendString = "";
				result = sendString + (String) session.getValue("FINALXML");
			}
		}

		// Every path ends here; any exception raised while appending is discarded and the XML
		// built up to that point is returned.
		try {
			result += "<Table>" + xmlEscape(Table) + "</Table>";
			result += "<Myvalue>" + 384 + "</Myvalue>";
			result += OMSMUtils.CreateLinkToPreviousPage(request,
					"ErrorPageExitUrl");

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Replaces the five XML special characters with entity references, e.g. a<b&c becomes
	 * a&lt;b&amp;c; other characters are copied unchanged and null input returns null.
	 */
	private static String xmlEscape(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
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

}
