/*
 * Turns a submitted hot-spare protection policy form into a setProtectionPolicies command for the
 * "ssda" data agent, then picks the page to show next. setDataFromForm maps each form field to a
 * fixed argument slot. It sends the arguments after OMSMUtils combines them with request
 * information, then reads SMStatus and any WS-Man error code from the XML reply. A status of "0"
 * leads back to OrigURL or to the storage information page. Any other status leads to the
 * error-handling plugin, with the codes in its query string.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import javax.servlet.http.HttpServletRequest;

public class SubmitHSProtectionPolicyWebPlugin extends OMSMSubmitWebPlugin {

	private static final OMALogging logger = OMALogging.getInstance();

	public int getRequiredUserRights() {
		return 7;
	}

	/**
	 * Always returns null: this plugin builds no XML, and its result is the URL returned by
	 * setDataFromForm.
	 */
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}

	/** Handles data from a form representing any changed properties */
	public String setDataFromForm(HttpServletRequest request) {
		String DHSCount4 = "";
		String WarnLevel4 = "";
		String DHSCount64 = "";
		String WarnLevel64 = "";
		String DHSCount128 = "";
		String WarnLevel128 = "";
		String DHSCount512 = "";
		String WarnLevel512 = "";
		String DHSCount2048 = "";
		String WarnLevel2048 = "";
		String DHSCount262144 = "";
		String WarnLevel262144 = "";
		String DHSCountAll = "";
		String WarnLevelAll = "";
		String GHSCount = ""; 
		String GHSWarnLevel = ""; 
		String ConsiderGHSinVDStatus = ""; 
		
		// Fields are read by form name: DHSCount_/WarnLevel_ pairs in seven groups keyed 4, 64,
		// 128, 512, 2048, 262144 and All, plus three global hot-spare fields. OrigURL is used only
		// for the redirect and is never sent to the agent.
		DHSCount4 = request.getParameter("DHSCount_4");
		WarnLevel4 = request.getParameter("WarnLevel_4");
		DHSCount64 = request.getParameter("DHSCount_64");
		WarnLevel64 = request.getParameter("WarnLevel_64");
		DHSCount128 = request.getParameter("DHSCount_128");
		WarnLevel128 = request.getParameter("WarnLevel_128");
		DHSCount512 = request.getParameter("DHSCount_512");
		WarnLevel512 = request.getParameter("WarnLevel_512");
		DHSCount2048 = request.getParameter("DHSCount_2048");
		WarnLevel2048 = request.getParameter("WarnLevel_2048");
		DHSCount262144 = request.getParameter("DHSCount_262144");
		WarnLevel262144 = request.getParameter("WarnLevel_262144");
		DHSCountAll = request.getParameter("DHSCount_All");
		WarnLevelAll = request.getParameter("WarnLevel_All");
		GHSCount = request.getParameter("GHSCount");
		GHSWarnLevel = request.getParameter("GHSWarnLevel");
		ConsiderGHSinVDStatus = request.getParameter("ConsiderGHSinVDStatus");
		String origURL = request.getParameter("OrigURL");
		
		int ii = 0;
		// Eighteen slots: the command name plus one slot per form field (7 pairs + 3 = 17). Every
		// slot is filled in the same order whether or not its field had a value, so ii ends at
		// exactly 18.
		String [] argv=new String[18];
		argv[ii++]="omacmd=setProtectionPolicies";
		// A value counts only when it is non-null, not the literal text "null" and non-empty;
		// otherwise the slot is left as "".
		if (DHSCount4 != null && !DHSCount4.equals("null") && DHSCount4.length() != 0) {
			// Form suffixes map to agent keys in this order: 4 to R1, 64 to R5, 128 to R6, 512 to
			// R10, 2048 to R50, 262144 to R60, All to ALL.
			argv[ii++] = "R1_dhscnt="+DHSCount4;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel4 != null && !WarnLevel4.equals("null") && WarnLevel4.length() != 0) {
			argv[ii++] = "R1_warnlevel="+WarnLevel4;
		} else {
			argv[ii++] = "";
		}
		// For example DHSCount_64=3 becomes "R5_dhscnt=3", while a missing WarnLevel_64 leaves the
		// next slot as "".
		if (DHSCount64 != null && !DHSCount64.equals("null") && DHSCount64.length() != 0) {
			argv[ii++] = "R5_dhscnt="+DHSCount64;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel64 != null && !WarnLevel64.equals("null") && WarnLevel64.length() != 0) {
			argv[ii++] = "R5_warnlevel="+WarnLevel64;
		} else {
			argv[ii++] = "";
		}
		if (DHSCount128 != null && !DHSCount128.equals("null") && DHSCount128.length() != 0) {
			argv[ii++] = "R6_dhscnt="+DHSCount128;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel128 != null && !WarnLevel128.equals("null") && WarnLevel128.length() != 0) {
			argv[ii++] = "R6_warnlevel="+WarnLevel128;
		} else {
			argv[ii++] = "";
		}
		if (DHSCount512 != null && !DHSCount512.equals("null") && DHSCount512.length() != 0) {
			argv[ii++] = "R10_dhscnt="+DHSCount512;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel512 != null && !WarnLevel512.equals("null") && WarnLevel512.length() != 0) {
			argv[ii++] = "R10_warnlevel="+WarnLevel512;
		} else {
			argv[ii++] = "";
		}
		if (DHSCount2048 != null && !DHSCount2048.equals("null") && DHSCount2048.length() != 0) {
			argv[ii++] = "R50_dhscnt="+DHSCount2048;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel2048 != null && !WarnLevel2048.equals("null") && WarnLevel2048.length() != 0) {
			argv[ii++] = "R50_warnlevel="+WarnLevel2048;
		} else {
			argv[ii++] = "";
		}
		if (DHSCount262144 != null && !DHSCount262144.equals("null") && DHSCount262144.length() != 0) {
			argv[ii++] = "R60_dhscnt="+DHSCount262144;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevel262144 != null && !WarnLevel262144.equals("null") && WarnLevel262144.length() != 0) {
			argv[ii++] = "R60_warnlevel="+WarnLevel262144;
		} else {
			argv[ii++] = "";
		}
		if (DHSCountAll != null && !DHSCountAll.equals("null") && DHSCountAll.length() != 0) {
			argv[ii++] = "ALL_dhscnt="+DHSCountAll;
		} else {
			argv[ii++] = "";
		}
		if (WarnLevelAll != null && !WarnLevelAll.equals("null") && WarnLevelAll.length() != 0) {
			argv[ii++] = "ALL_warnlevel="+WarnLevelAll;
		} else {
			argv[ii++] = "";
		}
		if (GHSCount != null && !GHSCount.equals("null") && GHSCount.length() !=0) {
			argv[ii++] = "Ghscount="+GHSCount;
		} else {
			argv[ii++] = "";
		}
		if (GHSWarnLevel != null && !GHSWarnLevel.equals("null") && GHSWarnLevel.length() !=0) {
			argv[ii++] = "ghswarnlevel="+GHSWarnLevel;
		} else {
			argv[ii++] = "";
		}
		// ConsiderGHSinVDStatus is sent under the key includeghsinvdstate.
		if (ConsiderGHSinVDStatus != null && !ConsiderGHSinVDStatus.equals("null") && ConsiderGHSinVDStatus.length() !=0) {
			argv[ii++] = "includeghsinvdstate="+ConsiderGHSinVDStatus;
		} else {
			argv[ii++] = "";
		}
		// Every slot is logged at level 9, empty ones included, before trimBlankValues sees the
		// array.
		for (int jj=0; jj < argv.length; jj++)
			logger.write(9,argv[jj]);

        String[] standardArguments1 = OMSMUtils.trimBlankValues(argv);
		OMSMUtils omsmUtils = new OMSMUtils();
        // AddInfoToargv builds the final argument list from the request and the trimmed arguments;
        // only that list is sent to the agent.
        String[] finalArguments = omsmUtils.AddInfoToargv (request, standardArguments1);
        String errorCodeXML = sendCmdToDA("ssda", finalArguments);
        logger.write(9, "ErrorCodeXML="+errorCodeXML);
        // The first SMStatus node carries the agent's status. checkForWsManError separately
        // returns a nonzero code when the reply reports a WS-Man error.
        String errorCode = (new OMSMUtils()).queryNodeNameValue(errorCodeXML, "SMStatus", 0);
        logger.write(9, "ErrorCode="+errorCode);
        int smStatus = OMAWPUtil.checkForWsManError(errorCodeXML);
		logger.write(9, "WSManErrorCode="+smStatus);
		// Only the exact string "0" counts as success. A null or any other status goes to the
		// error page, where ErrorCode may then read "null".
		if ( errorCode != null && errorCode.equals("0") ) {                
			_logger.write(9, getClass().getName()+": "+"Successfully set the hotspare policy values, ErrorCode (have to be zero) ="+errorCode);
        }
		else
		{
            String errorPage = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ErrorCode="+errorCode+"&OrigURL="+origURL;
			// WSManErrorCode is appended only when nonzero, so a plain agent failure carries just
			// ErrorCode and OrigURL.
			if (smStatus!= 0){
				errorPage = errorPage+"&WSManErrorCode="+smStatus;
			}
			return errorPage;
		}
		String urlAfterModification="";
		// OrigURL carries '!' where its query separators belong, and each one is turned back into
		// '&'. For example, "./DataArea?plugin=X!a=1" becomes "./DataArea?plugin=X&a=1".
		if (origURL != null)
			urlAfterModification = origURL.replaceAll("!", "&");
		else
			urlAfterModification = "./DataArea"+"?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";
		return urlAfterModification;
		
	}

}
