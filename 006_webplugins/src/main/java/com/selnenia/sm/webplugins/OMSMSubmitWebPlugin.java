/*
 * Base for the storage-management submit plugins. CheckForError inspects an agent reply and, for a
 * nonzero SMStatus, logs the call details and returns a relative URL to the ErrorWebPlugin
 * data-area page carrying the status, optional WS-Man code and return target. It returns null when
 * the status is missing or "0", so callers can test the result to decide whether to redirect.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin
{
 
   public void CreateReturnLink(HttpServletRequest request)
   {
      OMSMUtils.CreateReturnLink(request, "", _logger, this.getClass().getName());
   }
   
   /**
    * DAcmdName and SMCommand feed the log lines; SMCommand is also appended to the URL, and backTo
    * becomes the BackTo parameter.
    */
   public String CheckForError(HttpServletRequest request, String DAcmdName, String sXML, String backTo, String SMCommand)
   {
      String SMstatus= new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);
 	   int WSManErrorCode =  OMAWPUtil.checkForWsManError(sXML);
	   String returnLinkError = null;
 	   if( (SMstatus != null ) && (!SMstatus.equals("0")))
 	   {
 		   _logger.write(9, "OMSM: " + this.getClass().getName() + ": Error "+ SMstatus +" detected with call " + DAcmdName);
 		   _logger.write(9, "OMSM: " + this.getClass().getName() + ": Backto to is " + backTo);
 		   _logger.write(9, "OMSM: " + this.getClass().getName() + ": WSManErrorCode is " + WSManErrorCode);
 		   if (SMCommand == null){
 			   _logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is NULL" );
 		   }else{
 			   _logger.write(9, "OMSM: " + this.getClass().getName() + " -- Oid is " + SMCommand);	   
 		   }
 		  _logger.write(9, "OMSM: " + "XML from call "+  DAcmdName + ":" + sXML + ":End of xml for call " + DAcmdName);
 		   // Status "4" with SMCommand null, WS-Man code 0 and backTo "x" ends as
 		   // "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=4&BackTo=x".
 		   returnLinkError = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode="+ SMstatus;
 		   
 		  if (SMCommand != null){
 			 // SMCommand is appended as given, so any "&name=" prefix it needs must already be
 			 // part of the string.
 			 returnLinkError = returnLinkError + SMCommand;
 		  }
 		    
 		   if (WSManErrorCode != 0)
 		   {
 			   returnLinkError = returnLinkError + "&WSManErrorCode=" + WSManErrorCode;
 		   }

 		   returnLinkError = returnLinkError + "&BackTo="+ backTo;
 	   }

    return returnLinkError;
   }
   
}
