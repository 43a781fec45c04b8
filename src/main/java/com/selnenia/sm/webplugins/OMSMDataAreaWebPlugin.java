/*
 * Base for the "sm" data-area plugins. It fixes the required rights and the application name, and
 * builds the stylesheet path from the public xslDocument field. GetError turns a nonzero SMStatus
 * into an XML error fragment and switches xslDocument to "daerror.xsl". Because of that, calling
 * getXSLPath(request) after GetError resolves to the error stylesheet.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin {
	public int getRequiredUserRights() {
		return 1;
	}

	public
	String getApplicationName() {
		return "sm";
	}

	public
	String xslDocument;

	public
	String href;

	public
	String getXSLPath(){
		return null;
	}

	public
	String getXSLPath(HttpServletRequest request){
		// Uses whatever xslDocument holds at the time of the call, under the "sm" and "common"
		// path parts.
		return getXSLDocPath("sm",
			"common", xslDocument);
	}

	public
	String CreateReturnLink(HttpServletRequest request, String backTo){
		return OMSMUtils.CreateReturnLink(request, backTo, _logger, getClass().getName());
	}

	public
	String GetError(String sXML, HttpServletRequest request){
		String sError=null;
		OMSMUtils omsmUtils = new OMSMUtils();
		String ErrorCode = omsmUtils.queryNodeNameValue(sXML,"SMStatus", 0);
		//When the WSMan catches an exception , following is the status returned back
		int WSManStatus = OMAWPUtil.checkForWsManError(sXML);
		String WSManErrorCode = null;
		if (WSManStatus != 0){
			WSManErrorCode = String.valueOf(WSManStatus);
		}
		// Returns null when SMStatus is absent or "0", even if WSMan reported an error. Example:
		// SMStatus "12" with WSMan status 0 gives "<HREF>…</HREF><ErrorCode>12</ErrorCode>".
		if ((ErrorCode != null) && !ErrorCode.equals("0"))
		{
			_logger.write(9, "OMSM: " +
                                      getClass().getName() +
                                      ": GetError(): Error " +
                                      "detected: " + ErrorCode);
			href = request.getParameter("HREF");
			_logger.write(9, "OMSM: " +
                                      getClass().getName() +
                                      ": GetError(): HREF: " + href);
			_logger.write(9, "OMSM: " +
                                      getClass().getName() +
                                      ": GetError(): sXML " + 
                                      "passed in: " + sXML +
                                      ":End sXML");
			xslDocument = "daerror.xsl";
			// Only the HREF value is XML-escaped; the numeric codes are appended as they are.
			sError = "<HREF>" + CharConverter.xmlEscape(href) + "</HREF>";
			// add an error code to the xml string.
			sError += "<ErrorCode>" + ErrorCode +
				"</ErrorCode>";
			if (WSManStatus != 0) {
				sError += "<WSManError>" + WSManErrorCode +
                                "</WSManError>";
			}
		}
		else
		{
			_logger.write(9, "OMSM: " +
                                      getClass().getName() +
                                      ": GetError(): Error code " +
                                      "not found or equal to 0");
		}
		return sError;
	}

	public
	String backToLink(String reference, HttpServletRequest request){
		return OMSMUtils.backToLink(reference, request);
	}
}
