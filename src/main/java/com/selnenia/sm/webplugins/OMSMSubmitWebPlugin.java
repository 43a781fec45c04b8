/*
 * Base for the "sm" submit plugins. CheckForError reads SMStatus and the WSMan status from an
 * agent reply. On a nonzero SMStatus it returns an ErrorWebPlugin URL; otherwise it returns null,
 * so a null result means the caller can go on.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin{
	public
	void CreateReturnLink(HttpServletRequest request){
		OMSMUtils.CreateReturnLink(request, "", _logger, getClass().getName());
	}

	public
	String CheckForError(HttpServletRequest request, String sCall, String sXml, String backToUrl, String ObjectOid){
		String errorUrl;
		String ErrorCode = new OMSMUtils().queryNodeNameValue(sXml,"SMStatus", 0);
		//When the WSMan catches an exception , following is the status returned back
		int WSManStatus = OMAWPUtil.checkForWsManError(sXml);
		String WSManErrorCode = null;
		if (WSManStatus != 0){
			WSManErrorCode = String.valueOf(WSManStatus);
		}
		// The WSMan code is added only alongside a nonzero SMStatus. Example: SMStatus "5", WSMan
		// 0 and a null ObjectOid give
		// "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=5&BackTo="
		// followed by backToUrl.
		if ((ErrorCode != null) && !ErrorCode.equals("0")){
			_logger.write(9, "OMSM: " +
				  getClass().getName() +
				  ": Error " + ErrorCode +
				  " detected with call " + sCall);
			_logger.write(9, "OMSM: " +
				  getClass().getName() +
				  ": Backto to is " +
				  backToUrl);
			_logger.write(9, "OMSM: " +
				  getClass().getName() +
				  ": WSManErrorCode is " +
				  WSManStatus);
			if (ObjectOid == null){
	                        _logger.write(9, "OMSM: " +
                                getClass().getName() +
                                " -- Oid is NULL");
			}
			else {
				_logger.write(9, "OMSM: " +
                                getClass().getName() +
                                " -- Oid is " + ObjectOid);
			}
			_logger.write(9, "OMSM: XML " +
				  "from call " +
				  sCall + ":" + sXml +
				  ":End of xml for call " +
				  sCall);
			errorUrl = "./DataArea?plugin=com.selnenia.sm.webplugins." +
				"ErrorWebPlugin&ErrorCode=" + ErrorCode;
			if (ObjectOid != null)
			{
				errorUrl += "&Oid=" + ObjectOid;
			}
			if (WSManStatus != 0) {
				errorUrl += "&WSManErrorCode=" + WSManErrorCode;
			}
			// backToUrl is appended as given, so any encoding has to be done by the caller.
			errorUrl += "&BackTo=" + backToUrl;
			return errorUrl;
		}
		return null;
	}
}
