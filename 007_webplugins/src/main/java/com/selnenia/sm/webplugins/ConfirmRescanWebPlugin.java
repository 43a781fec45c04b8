/*
 * Gives a rescan confirmation page its stylesheet and help context; producing the XML only writes
 * a level 9 log entry naming the class and returns null, so no command is sent to the data agent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmRescanWebPlugin extends OMSMDataAreaWebPlugin
{

  public ConfirmRescanWebPlugin()
  {
    xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
      return OMSMNotification.A_B_C_D("");
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest request)
  {
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D(""));        
      return null;        
  }

}
