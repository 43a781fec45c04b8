/*
 * Base for form-submission plugins. CheckForError reads a command reply and, when SMStatus is
 * present and not "0", logs the call details and returns an ErrorWebPlugin URL carrying the
 * status, the optional OID text, any WS-Man code and BackTo; otherwise it returns null.
 * CreateReturnLink delegates to OMSMUtils with an empty message.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is a base WebPLugin for all form submission pages.
 * 
 */
public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin
{
  public void CreateReturnLink(HttpServletRequest request)
  {
     OMSMUtils.CreateReturnLink(request, "", _logger, this.getClass().getName());
  }

   public String CheckForError(HttpServletRequest req,String sCallName,String sXML,String sBackTo,String sOid)
   {
      
	   String sStatus = null;
      int checkForError = 0;
      String sError = null;
      
      sStatus = new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);
      //capture the wsman error code
      checkForError = OMAWPUtil.checkForWsManError(sXML);
      //now check the results
      if ( (sStatus != null) && (!sStatus.equals("0")) )
      {
         //found an error, build the error page link
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": Error " + sStatus + " detected with call " + sCallName);
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": Backto to is " + sBackTo);
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": WSManErrorCode is " + checkForError);
         if (sOid == null) {
            _logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is NULL");
         } else {
            _logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is " + sOid);
         }
         _logger.write(9, "OMSM: XML from call " + sCallName + ":" + sXML + ":End of xml for call " + sCallName);
         // sOid is appended exactly as given, not as a named parameter, so the caller supplies any
         // leading & and name; for example, sOid "&ControllerOID=3" gives
         // ...&ErrorCode=5&ControllerOID=3&BackTo=...
         sError = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin" + "&ErrorCode=" + sStatus;
         if (sOid != null) {
            sError += sOid;
         }
         // A zero WS-Man code is left out of the URL entirely.
         if (checkForError != 0) {
            sError += "&WSManErrorCode=" + checkForError;
         }
         sError += "&BackTo=" + sBackTo;
         
      }
      return sError;
   }
}
