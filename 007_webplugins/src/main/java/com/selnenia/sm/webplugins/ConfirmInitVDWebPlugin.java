/*
 * Builds the XML for a confirmation page about a virtual disk operation. It reads the controller,
 * disk and node values from the request, sends one command to the data agent carrying the disk ID,
 * and appends each request value, wrapped in strings from OMSMNotification.A_B_C_D, after the
 * agent's reply. The constructor only picks the stylesheet, and each request is handled in a
 * single call with no state kept between calls.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmInitVDWebPlugin extends OMSMDataAreaWebPlugin
{

  public ConfirmInitVDWebPlugin()
  {
    // Sets the inherited xslDocument field once per instance; nothing else in this class changes
    // it.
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

      // A parameter missing from the request comes back as null, and the Java string concatenation
      // below then inserts the text null rather than failing.
      String ctrlID = request.getParameter(OMSMNotification.A_B_C_D(""));
      String vdInitiate = request.getParameter(OMSMNotification.A_B_C_D(""));    
      String vdID = request.getParameter(OMSMNotification.A_B_C_D(""));
      String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
      String vdType = request.getParameter(OMSMNotification.A_B_C_D(""));
      String vdOption = request.getParameter(OMSMNotification.A_B_C_D(""));
      String  vdSize = request.getParameter(OMSMNotification.A_B_C_D(""));
      String nodeID = request.getParameter(OMSMNotification.A_B_C_D(""));
    
      // Each value gets its own prefix and suffix, so the reply carries the request fields back to
      // the page in a fixed order after the command output.
      String ctrlIDCon = OMSMNotification.A_B_C_D("") + ctrlID + OMSMNotification.A_B_C_D("");
      String vdInitiateCond = OMSMNotification.A_B_C_D("") +
                              vdInitiate +
                              OMSMNotification.A_B_C_D("");
      String vdIDCon = OMSMNotification.A_B_C_D("") + vdID + OMSMNotification.A_B_C_D("");
      String vdNameCon = OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("");
      String vdTypeCon = OMSMNotification.A_B_C_D("") + vdType + OMSMNotification.A_B_C_D("");
      String vdOptionCon = OMSMNotification.A_B_C_D("") + vdOption + OMSMNotification.A_B_C_D("");
      String vdSizeCon = OMSMNotification.A_B_C_D("") + vdSize + OMSMNotification.A_B_C_D("");
      String nodeIDCon = OMSMNotification.A_B_C_D("") + nodeID + OMSMNotification.A_B_C_D("");
      
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D("") +  ctrlID +
                    OMSMNotification.A_B_C_D("") + vdInitiate);
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                      this.getClass().getName() + OMSMNotification.A_B_C_D("") + vdID +
                      OMSMNotification.A_B_C_D("") + vdName );
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D("") +  vdOption +
                    OMSMNotification.A_B_C_D("") + vdSize + OMSMNotification.A_B_C_D("") + vdType);

      String confirmMSG = OMSMNotification.A_B_C_D("");

      // Slot 0 holds a fixed string and slot 1 a prefix joined to vdID, the only request value
      // sent with the command. AddInfoToargv receives the request and returns the array that is
      // actually sent, so later code must use its result, not this array.
      String[] argv = new String[2];
      argv[0] = OMSMNotification.A_B_C_D("");
      argv[1] = OMSMNotification.A_B_C_D("") + vdID;
      
      OMSMUtils util = new OMSMUtils();
      argv = util.AddInfoToargv(request, argv);
      ret = confirmMSG + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv) + ctrlIDCon + vdInitiateCond + vdIDCon +
      vdNameCon + vdTypeCon + vdOptionCon + vdSizeCon + nodeIDCon;

      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D(""));
      
      return ret;  
  }

}
