/*
 * Turns the protection-policy form into a setProtectionPolicies command for the "ssda" data-access
 * layer and returns the URL the browser goes to next. setDataFromForm reads each count and
 * warning-level field and keeps only those with a real value as key=value arguments. It sends them
 * through sendCmdToDA and reads the SMStatus code from the reply. A status of "0" leads to the
 * storage page or the caller's OrigURL; anything else leads to HandleErrorWebPlugin with the codes
 * attached, while getXMLStringFromWebPlugin builds no XML here.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import javax.servlet.http.HttpServletRequest;

public class SubmitHSProtectionPolicyWebPlugin extends OMSMSubmitWebPlugin {
	
	private static final OMALogging	logger = OMALogging.getInstance();
	
	public int getRequiredUserRights() {
		return 7;
	}
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
	
	public String setDataFromForm(HttpServletRequest request){
		// Slot 0 holds the command and slots 1 to 17 hold one optional field each, in a fixed
		// order; a field that is left out stays an empty string so the later trim step can drop
		// it.
		String[] rData = new String[18];
		rData[0] = "";
		rData[1] = "";
		rData[2] = "";
		rData[3] = "";
		rData[4] = "";
		rData[5] = "";
		String redirectURL = "";
		String raidData = "";		
		String DHSCount_4 = "";
		String WarnLevel_4 = "";
		String DHSCount_64 = "";
		String WarnLevel_64 = "";
		String DHSCount_128 = "";
		String WarnLevel_128 = "";
		String DHSCount_512 = "";
		String WarnLevel_512 = "";
		String DHSCount_2048 = "";
		String WarnLevel_2048 = "";
		String DHSCount_262144 = "";
		String WarnLevel_262144 = "";
		String DHSCount_All = "";
		String WarnLevel_All = "";
		String GHSCount = "";
		String GHSWarnLevel = "";
		String ConsiderGHSinVDStatus = "";
		String OrigURL = "";
		
		DHSCount_4 = request.getParameter("DHSCount_4");
	  	WarnLevel_4 = request.getParameter("WarnLevel_4");
	  	DHSCount_64 = request.getParameter("DHSCount_64");
	  	WarnLevel_64 = request.getParameter("WarnLevel_64");
	  	DHSCount_128 = request.getParameter("DHSCount_128");
	  	WarnLevel_128 = request.getParameter("WarnLevel_128");
	  	DHSCount_512 = request.getParameter("DHSCount_512");
	  	WarnLevel_512 = request.getParameter("WarnLevel_512");
	  	DHSCount_2048 = request.getParameter("DHSCount_2048");
	  	WarnLevel_2048 = request.getParameter("WarnLevel_2048");
	  	DHSCount_262144 = request.getParameter("DHSCount_262144");
	  	WarnLevel_262144 = request.getParameter("WarnLevel_262144");
	  	DHSCount_All = request.getParameter("DHSCount_All");
	  	WarnLevel_All = request.getParameter("WarnLevel_All");
	  	GHSCount = request.getParameter("GHSCount");
	  	GHSWarnLevel = request.getParameter("GHSWarnLevel");
	  	ConsiderGHSinVDStatus = request.getParameter("ConsiderGHSinVDStatus");
	  	OrigURL = request.getParameter("OrigURL");
	  	
	  	rData[0] = "omacmd=setProtectionPolicies";
		// A field counts only when it is present, is not the literal text "null" and is not empty.
		// Each form suffix maps to its own key prefix: _4 to R1, _64 to R5, _128 to R6, _512 to
		// R10, _2048 to R50, _262144 to R60 and _All to ALL. For example DHSCount_64=2 gives
		// rData[3]="R5_dhscnt=2", while a missing WarnLevel_64 leaves rData[4] empty.
		if(( DHSCount_4 != null ) && !DHSCount_4.equals("null") && DHSCount_4.length() != 0 )
			rData[1] = "R1_dhscnt=" + DHSCount_4;
		else
			rData[1] = "";
		if(( WarnLevel_4 != null ) && !WarnLevel_4.equals("null") && WarnLevel_4.length() != 0 )
			rData[2 ] = "R1_warnlevel=" + WarnLevel_4;
		else
			rData[2] = "";
		if(( DHSCount_64 != null ) && !DHSCount_64.equals("null") && DHSCount_64.length() != 0)
			rData[3] = "R5_dhscnt=" + DHSCount_64;
		else
			rData[3] = "";
		if(( WarnLevel_64 != null ) && !WarnLevel_64.equals("null") && WarnLevel_64.length() != 0)
			rData[4 ] = "R5_warnlevel=" + WarnLevel_64;
		else
			rData[4] = "";
		if(( DHSCount_128 != null ) && !DHSCount_128.equals("null") && DHSCount_128.length() != 0)
			rData[5 ] = "R6_dhscnt=" + DHSCount_128;
		else
			rData[5] = "";
		if(( WarnLevel_128 != null ) && !WarnLevel_128.equals("null") && WarnLevel_128.length() != 0)
			rData[6 ] = "R6_warnlevel=" + WarnLevel_128;
		else
			rData[6] = "";
		if(( DHSCount_512 != null ) && !DHSCount_512.equals("null") && DHSCount_512.length() != 0)
			rData[7 ] = "R10_dhscnt=" + DHSCount_512;
		else
			rData[7] = "";
		if(( WarnLevel_512 != null ) && !WarnLevel_512.equals("null") && WarnLevel_512.length() != 0)
			rData[8 ] = "R10_warnlevel=" + WarnLevel_512;
		else
			rData[8] = "";
		if(( DHSCount_2048 != null ) && !DHSCount_2048.equals("null") && DHSCount_2048.length() != 0)
			rData[9 ] = "R50_dhscnt=" + DHSCount_2048;
		else
			rData[9] = "";
		if(( WarnLevel_2048 != null ) && !WarnLevel_2048.equals("null") && WarnLevel_2048.length() != 0)
			rData[10] = "R50_warnlevel=" + WarnLevel_2048;
		else
			rData[10] = "";
		if(( DHSCount_262144 != null ) && !DHSCount_262144.equals("null")  && DHSCount_262144.length() != 0)
			rData[11] = "R60_dhscnt=" + DHSCount_262144;
		else
			rData[11] = "";
		if(( WarnLevel_262144 != null ) && !WarnLevel_262144.equals("null") && WarnLevel_262144.length() != 0)
			rData[12] = "R60_warnlevel=" + WarnLevel_262144;
		else
			rData[12] = "";
		if(( DHSCount_All != null ) && !DHSCount_All.equals("null") && DHSCount_All.length() != 0)
			rData[13] = "ALL_dhscnt=" + DHSCount_All;
		else
			rData[13] = "";
		if(( WarnLevel_All != null ) && !WarnLevel_All.equals("null") && WarnLevel_All.length() != 0)
			rData[14] = "ALL_warnlevel=" + WarnLevel_All;
		else
			rData[14] = "";
		// The last three fields use keys of their own; ConsiderGHSinVDStatus is sent as
		// includeghsinvdstate.
		if(( GHSCount != null ) && !GHSCount.equals("null") && GHSCount.length() != 0)
			rData[15] = "Ghscount=" + GHSCount;
		else
			rData[15] = "";
		if(( GHSWarnLevel != null ) && !GHSWarnLevel.equals("null") && GHSWarnLevel.length() != 0)
			rData[16] = "ghswarnlevel=" + GHSWarnLevel;
		else
			rData[16] = "";
		if(( ConsiderGHSinVDStatus != null ) && !ConsiderGHSinVDStatus.equals("null") && ConsiderGHSinVDStatus.length() != 0)
			rData[17] = "includeghsinvdstate=" + ConsiderGHSinVDStatus;
		else
			rData[17] = "";
		// Logs all 18 slots, blanks included, before they are trimmed.
		for(int i =0; i<rData.length; i++)
			logger.write(9, rData[i]);
		
		//Remove occurrences that have an empty string.
		String[] rData1 = OMSMUtils.trimBlankValues(rData);
		
		rData1 = new OMSMUtils().AddInfoToargv(request, rData1);
		
		// The reply is XML, and both SMStatus and any WSMan error code are read from it below.
		raidData = sendCmdToDA("ssda", rData1);
		logger.write(9,"ErrorCodeXML=" + raidData);
		// Takes the value of the first SMStatus node; only the exact string "0" counts as success
		// in the branch below.
		String ErrorCode = new OMSMUtils().queryNodeNameValue( raidData, "SMStatus", 0);    
		logger.write(9,"ErrorCode=" + ErrorCode);
		
		// Kept for the error branch, where it is added to the URL only when it is nonzero.
		int wsError = OMAWPUtil.checkForWsManError(raidData);
		logger.write(9,"WSManErrorCode=" + wsError);

		if(ErrorCode != null && ErrorCode.equals("0"))
		{
			_logger.write(9, this.getClass().getName() +": Successfully set the hotspare policy values, ErrorCode (have to be zero) ="+ErrorCode);
			// Return to previous/redirect link
		    redirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";
		    
			// Without OrigURL the storage information page stays the target; with it, the caller's
			// page replaces it.
			if(OrigURL != null) {
				redirectURL = OrigURL.replaceAll("!", "&"); // "!" stands in for "&" in OrigURL
			}
		}
		else 
		{
			// Both values go into the URL as they are, so a null ErrorCode or OrigURL becomes the
			// text "null". For example ErrorCode "3" with wsError 5 gives
			// ...&ErrorCode=3&OrigURL=<orig>&WSManErrorCode=5.
			redirectURL = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ErrorCode=" + ErrorCode + "&OrigURL=" + OrigURL;
			
			if (wsError != 0)
				redirectURL += "&WSManErrorCode=" + wsError;
		}
		
		return redirectURL;
	}
}
