/*
 * Builds the XML for a controller information page. It reads the controller and node IDs, sets up
 * a return link for the controller, asks the data agent for that controller's data, and appends
 * the escaped IDs to the reply. The combined text is then passed to GetError, and a non-null
 * result is returned in its place.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin
{

  public ControllerInfoWebPlugin()
  {
    xslDocument = OMSMNotification.A_B_C_D("");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
      return OMSMNotification.A_B_C_D("");
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest request) 
  {
      _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

      String ret;    	  
        
      String ctrlID = request.getParameter(OMSMNotification.A_B_C_D(""));
      String nodeID = request.getParameter(OMSMNotification.A_B_C_D(""));    
    
      String ctrlIDCon = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(ctrlID) + OMSMNotification.A_B_C_D("");
      String nodeIDCon = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(nodeID) + OMSMNotification.A_B_C_D("");
    
      _logger.write(9, OMSMNotification.A_B_C_D("") +
                    this.getClass().getName() + OMSMNotification.A_B_C_D("") +  ctrlID +
                    OMSMNotification.A_B_C_D("") + nodeID);
      
      // Its result, if any, is ignored, and it gets the raw controller ID rather than the escaped
      // copy.
      CreateReturnLink( request, ctrlID );

      String[] argv = new String[2];
      argv[0] = (OMSMNotification.A_B_C_D(""));
      argv[1] = OMSMNotification.A_B_C_D("") + ctrlID;
      
      OMSMUtils util = new OMSMUtils();
      argv = util.AddInfoToargv(request, argv);
      ret = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv) + ctrlIDCon + nodeIDCon;

      _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() +
                    OMSMNotification.A_B_C_D(""));
      
      // an error page from the data agent replaces the normal result
      String error = GetError( ret, request );
      // GetError sees the full text, including the appended IDs, because the check runs after
      // concatenation; when it returns null, the agent reply plus the IDs is returned unchanged.
      if( error != null ) {
        	  ret = error;
      }
        
    return ret;
  }

}
