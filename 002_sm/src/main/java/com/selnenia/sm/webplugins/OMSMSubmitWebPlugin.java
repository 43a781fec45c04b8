/*
 * Base class for submit web plugins: it creates return links with a fixed title through OMSMUtils
 * and checks command output for a failure status. CheckForError reads a status value and a WS-Man
 * code from the output and returns a banner, or null when nothing failed. No instance fields are
 * written, so its calls need no particular order.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMSubmitWebPlugin extends OMASubmitWebPlugin
{
   public void CreateReturnLink(HttpServletRequest request)
   {
      OMSMUtils.CreateReturnLink(request, OMSMNotification.A_B_C_D(""), _logger, this.getClass().getName());
   }
   


   /**
    * Builds an error banner when the output reports a failure status.
    * 
    * @param req
    * @param op
    * @param output
    * @param jumpXslName
    * @param xslFileNameInputValue
    * @return the error banner, or null if no failure status was found
    */
   public String CheckForError(HttpServletRequest req, String op, String output, String jumpXslName, String xslFileNameInputValue)
   {
      String msgBanner = null;
                 
      // Only this value decides the result; null or the reference value returns null without
      // logging, whatever the WS-Man code is.
      String retResult = new OMSMUtils().queryNodeNameValue(output, OMSMNotification.A_B_C_D(""), 0);
      int wsManStatusCode = OMAWPUtil.checkForWsManError(output);
      
      // If we found a value, then check it for non-good states.
      if ((retResult != null) && !retResult.equals(OMSMNotification.A_B_C_D("")))
      {
         // Something bad happened.

         _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D("") 
               + retResult + OMSMNotification.A_B_C_D("") + op);

         _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + jumpXslName);
         _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + wsManStatusCode);
         // A null XSL input value is logged as a separate message instead of being joined into the
         // text.
         if (xslFileNameInputValue == null )
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
         else 
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + xslFileNameInputValue);
         // The full output is logged here together with the operation name.
         _logger.write(9, OMSMNotification.A_B_C_D("") + op + OMSMNotification.A_B_C_D("") + output + OMSMNotification.A_B_C_D("") + op);
     
         // The banner is built in order: the status text, then the jump name and input value
         // joined with no separator, then the nonzero WS-Man code.
         msgBanner = OMSMNotification.A_B_C_D("")
                 + retResult;
         
         // jumpXslName is appended only together with a non-null xslFileNameInputValue, so a
         // missing input value drops both parts.
         if (xslFileNameInputValue != null)
            msgBanner += OMSMNotification.A_B_C_D("") + jumpXslName + xslFileNameInputValue;
         
         if (wsManStatusCode != 0)
            msgBanner += OMSMNotification.A_B_C_D("") + wsManStatusCode ;
      }
      
      return msgBanner;
   }

}
