/*
 * Collects hotspare protection policy values from a form and sends them as a single
 * setProtectionPolicies command. The values are dedicated hotspare counts and warning levels for
 * each group, keyed by numeric field suffixes, plus an overall pair, a global hotspare count and
 * warning level, and a flag for counting global hotspares in virtual disk state. A value that is
 * null, the text "null" or empty leaves a blank slot, and the array passes through trimBlankValues
 * and AddInfoToargv before sendCmdToDA. Success is judged by the SMStatus node: "0" leads to the
 * storage page, or to OrigURL if isLocalPath accepts it. Any other status leads to the error page,
 * with the WS-Management code added when it is nonzero.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

public class SubmitHSProtectionPolicyWebPlugin extends OMSMSubmitWebPlugin
{
	/**
	 * A single shared logger from OMALogging.getInstance(). The success branch logs through the
	 * inherited _logger instead.
	 */
	private static final OMALogging _log = OMALogging.getInstance();

	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		return null;
	}

	public String setDataFromForm(HttpServletRequest request)
	{
		// get all protection policy parameters
		String dhsCount_R1 = request.getParameter("DHSCount_4");
		String warnLevel_R1 = request.getParameter("WarnLevel_4");
		String dhsCount_R5 = request.getParameter("DHSCount_64");
		String warnLevel_R5 = request.getParameter("WarnLevel_64");
		String dhsCount_R6 = request.getParameter("DHSCount_128");
		String warnLevel_R6 = request.getParameter("WarnLevel_128");
		String dhsCount_R10 = request.getParameter("DHSCount_512");
		String warnLevel_R10 = request.getParameter("WarnLevel_512");
		String dhsCount_R50 = request.getParameter("DHSCount_2048");
		String warnLevel_R50 = request.getParameter("WarnLevel_2048");
		String dhsCount_R60 = request.getParameter("DHSCount_262144");
		String warnLevel_R60 = request.getParameter("WarnLevel_262144");
		String dhsCount_ALL = request.getParameter("DHSCount_All");
		String warnLevel_ALL = request.getParameter("WarnLevel_All");
		String ghsCount = request.getParameter("GHSCount");
		String ghsWarnLevel = request.getParameter("GHSWarnLevel");
		String ghsInLogicalDiskState = request.getParameter("ConsiderGHSinVDStatus");
		String origURL = request.getParameter("OrigURL");
		
		// the command name followed by one slot per policy value; unset values stay empty
		String[] args = new String[18];
		
		// first argument is the OMA command name
		args[0] = "omacmd=setProtectionPolicies";
		
			// The same three-part test repeats for every field. For example, DHSCount_4="2" gives
			// "R1_dhscnt=2", while "", "null" or an absent field gives "".
			if ((dhsCount_R1 != null) && (!dhsCount_R1.equals("null")) && (dhsCount_R1.length() != 0))
				args[1] = "R1_dhscnt=" + dhsCount_R1;
			else
				args[1] = "";
			
			if ((warnLevel_R1 != null) && (!warnLevel_R1.equals("null")) && (warnLevel_R1.length() != 0))
				args[2] = "R1_warnlevel=" + warnLevel_R1;
			else
				args[2] = "";
			
			if ((dhsCount_R5 != null) && (!dhsCount_R5.equals("null")) && (dhsCount_R5.length() != 0))
				args[3] = "R5_dhscnt=" + dhsCount_R5;
			else
				args[3] = "";
					
			if ((warnLevel_R5 != null) && (!warnLevel_R5.equals("null")) && (warnLevel_R5.length() != 0))
				args[4] = "R5_warnlevel=" + warnLevel_R5;
			else
				args[4] = "";

			if ((dhsCount_R6 != null) && (!dhsCount_R6.equals("null")) && (dhsCount_R6.length() != 0))
				args[5] = "R6_dhscnt=" + dhsCount_R6;
			else
				args[5] = "";
					
			if ((warnLevel_R6 != null) && (!warnLevel_R6.equals("null")) && (warnLevel_R6.length() != 0))
				args[6] = "R6_warnlevel=" + warnLevel_R6;
			else
				args[6] = "";
						
			if ((dhsCount_R10 != null) && (!dhsCount_R10.equals("null")) && (dhsCount_R10.length() != 0))
				args[7] = "R10_dhscnt=" + dhsCount_R10;
			else
				args[7] = "";

			if ((warnLevel_R10 != null) && (!warnLevel_R10.equals("null")) && (warnLevel_R10.length() != 0))
				args[8] = "R10_warnlevel=" + warnLevel_R10;
			else
				args[8] = "";
					
			if ((dhsCount_R50 != null) && (!dhsCount_R50.equals("null")) && (dhsCount_R50.length() != 0))
				args[9] = "R50_dhscnt=" + dhsCount_R50;
			else
				args[9] = "";
					
			if (!(warnLevel_R50 == null) && (!warnLevel_R50.equals("null")) && (warnLevel_R50.length() != 0))
				args[10] = "R50_warnlevel=" + warnLevel_R50;
			else
				args[10] = "";
			
			if ((dhsCount_R60 != null) && (!dhsCount_R60.equals("null")) && (dhsCount_R60.length() != 0))
				args[11] = "R60_dhscnt=" + dhsCount_R60;
			else
				args[11] = "";
					
			if (!(warnLevel_R60 == null) && (!warnLevel_R60.equals("null")) && (warnLevel_R60.length() != 0))
				args[12] = "R60_warnlevel=" + warnLevel_R60;
			else
				args[12] = "";
					
			if ((dhsCount_ALL != null) && (!dhsCount_ALL.equals("null")) && (dhsCount_ALL.length() != 0))
				args[13] = "ALL_dhscnt=" + dhsCount_ALL;
			else
				args[13] = "";

			if (!(warnLevel_ALL == null) && (!warnLevel_ALL.equals("null")) && (warnLevel_ALL.length() != 0))
				args[14] = "ALL_warnlevel=" + warnLevel_ALL;
			else
				args[14] = "";

			if (!(ghsCount == null) && (!ghsCount.equals("null")) && (ghsCount.length() != 0))
				args[15] = "Ghscount=" + ghsCount;
			else
				args[15] = "";
					
			if (!(ghsWarnLevel == null) && (!ghsWarnLevel.equals("null")) && (ghsWarnLevel.length() != 0))
				args[16] = "ghswarnlevel=" + ghsWarnLevel;
			else
			args[16] = "";

			if (!(ghsInLogicalDiskState == null) && (!ghsInLogicalDiskState.equals("null")) && (ghsInLogicalDiskState.length() != 0))
				args[17] = "includeghsinvdstate=" + ghsInLogicalDiskState;
			else
				args[17] = "";
					
			// Logs all 18 slots, blank ones included, before they are trimmed.
			for (int i = 0; i < args.length; i++)
			{
				_log.write(9, args[i]);
			}
		
			// The array returned by trimBlankValues replaces args, so AddInfoToargv works on that
			// result.
			args = OMSMUtils.trimBlankValues(args);
			OMSMUtils utils = new OMSMUtils();
			String[] new_args = utils.AddInfoToargv(request, args);
			
			String errorCodeXML = sendCmdToDA("ssda", new_args);
			_log.write(9, "ErrorCodeXML=" + errorCodeXML);
			
			// Reads the first SMStatus value from the response. A null result counts as failure,
			// because success needs a non-null "0".
			String errorCode = utils.queryNodeNameValue(errorCodeXML, "SMStatus", 0);
			_log.write(9, "ErrorCode=" + errorCode);
			
			// Any nonzero value is added to the error URL as WSManErrorCode. It has no effect on a
			// successful status.
			int wsmanErrCode = OMAWPUtil.checkForWsManError(errorCodeXML);
			_log.write(9, "WSManErrorCode=" + wsmanErrCode);
			
			String fullUrl;
			if (errorCode != null && errorCode.equals("0"))
			{
				_logger.write(9, this.getClass().getName() + ": Successfully set the hotspare policy values, ErrorCode (have to be zero) =" + errorCode);
				
				//return to the storage page, or to the originating page if given
				fullUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin";
				
				if (origURL != null)
				{
					// OrigURL arrives with '!' in place of '&'. For example,
					// "./DataArea?plugin=X!a=1" becomes "./DataArea?plugin=X&a=1".
					String target = origURL.replaceAll("!", "&");
					// If the check fails, the default storage page URL stays in use.
					if (isLocalPath(target))
						fullUrl = target;
				}
			}
			else
			{
				// return the error page
				fullUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ErrorCode=" + errorCode + "&OrigURL=" + encodeParam(String.valueOf(origURL));
			
				if (wsmanErrCode != 0)
				{
					fullUrl = fullUrl + "&WSManErrorCode=" + wsmanErrCode;
				}
			}
				
			return fullUrl;
	}

	private static boolean isLocalPath(String url)
	{
		for (int i = 0; i < url.length(); i++)
		{
			if (url.charAt(i) < 0x20 || url.charAt(i) == 0x7f)
				return false;
		}
		String t = url.trim();
		if (t.startsWith("//") || t.startsWith("\\") || t.startsWith("/\\"))
			return false;
		int end = t.length();
		for (char c : new char[] { '/', '?', '#' })
		{
			int idx = t.indexOf(c);
			if (idx != -1 && idx < end)
				end = idx;
		}
		int colon = t.indexOf(':');
		return colon == -1 || colon >= end;
	}

	/**
	 * Form-encodes the value as UTF-8. Every Java platform must support UTF-8, so the fallback
	 * that returns the value unchanged is not expected to run.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	public int getRequiredUserRights()
	{
		// Returns the rights value 7, the same value as the dedicated-hotspare and replace-member
		// plugins.
		return(7);
	}
}
