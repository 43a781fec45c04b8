/*
 * Builds the XML for a confirmation page about resetting a configuration. The controller and node
 * IDs are read from the request, the controller ID is sent in a command to the data agent, and
 * both IDs, passed through CharConverter.xmlEscape, are appended after the agent's reply.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin
{

  public ConfirmResetConfWebPlugin()
  {
    xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
      return OMSMNotification.A_B_C_D("");
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest request) 

  {
      String ret;    	  
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D(""));

      String ctrlID = request.getParameter(OMSMNotification.A_B_C_D(""));
      String nodeID = request.getParameter(OMSMNotification.A_B_C_D(""));
      
      // Only these tagged copies are escaped; the log line and the command argument below use the
      // raw request values.
      String ctrlIDCon = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(ctrlID) + OMSMNotification.A_B_C_D("");
      String nodeIDCon = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(nodeID) + OMSMNotification.A_B_C_D("");
      
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D("") +  ctrlID +
                    OMSMNotification.A_B_C_D("") + nodeID);
      String[] argv = new String[2];
      argv[0] = (OMSMNotification.A_B_C_D(""));
      argv[1] = OMSMNotification.A_B_C_D("") + ctrlID;
      
      OMSMUtils util = new OMSMUtils();
      // The array returned by AddInfoToargv replaces the two-slot one, so whatever it holds is
      // what reaches sendCmdToDA.
      argv = util.AddInfoToargv(request, argv);
      ret = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv) + ctrlIDCon + nodeIDCon;

      _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() +
                    OMSMNotification.A_B_C_D(""));
      
      return ret;        
  }  

}
