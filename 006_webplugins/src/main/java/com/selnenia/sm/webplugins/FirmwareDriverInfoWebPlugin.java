package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * FirmwareDriverInfoWebPlugin is the OpenSM Web Plugin for the
 * firmware and driver information webpage.
 * 
 */
public class FirmwareDriverInfoWebPlugin extends
	OMADataAreaWebPlugin {
      
      /**
       * Instantiate a logging variable
       */
      private static final OMALogging _log = OMALogging.getInstance();

      /**
       * Encodes a value as XML character data.
       */
      private static String escapeXml(String value) {
            if (value == null)
                  return null;
            // The buffer starts at the input length and grows as entities are added. For example
            // "a&b" (3 chars) becomes "a&amp;b" (7 chars).
            StringBuffer sb = new StringBuffer(value.length());
            for (int i = 0; i < value.length(); i++) {
                  char c = value.charAt(i);
                  switch (c) {
                        case '&': sb.append("&amp;"); break;
                        case '<': sb.append("&lt;"); break;
                        case '>': sb.append("&gt;"); break;
                        case '"': sb.append("&quot;"); break;
                        case '\'': sb.append("&apos;"); break;
                        default: sb.append(c);
                  }
            }
            return sb.toString();
      }

      public FirmwareDriverInfoWebPlugin() {
            // This logs at level 9 every time the plugin is instantiated.
            _log.write(9, "Inside constructor FirmwareDriverInfoWebPlugin");
      }

      /**
       * getRequiredUserRights returns the required user rights to view the data
       * area.
       * 
       * @return the required user rights level (1)
       */
      public int getRequiredUserRights() {
            return 1;
      }

      /**
       * getXSLPath
       * 
       * @return String - the relative path where the webplugin's XSL resides
       */
      public String getXSLPath()
      {
         return getXSLDocPath("sm","common","fwdriver.xsl");
      }

      /**
     * getHelpContextName returns the help context name for the webplugin.
     * This ensures the F1 key will display the help message for the data 
     * area. 
     * @return help context name
     */
      public String getHelpContextName(HttpServletRequest request) {
        return "Contrl";
    }

      /**
       * getApplicationName - returns the application name for this webplugin
       * 
       * @return - the name of the application that owns this webplugin.
       */
      public String getApplicationName()
      {
            return "sm";
      }
      /**
       * The page XML is the getController reply followed by ControllerOID and ControllerName, both
       * echoed from the request.
       */
      public String getXMLStringFromWebPlugin(HttpServletRequest request)
      { 
        String ControllerName = "";
        String ControllerOID = "";
  		// Retrieve the DA command parameters
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
        String controllerOIDParam ="ControllerOID";
        String controllerNameParam  ="ControllerName";
        ControllerOID = request.getParameter(controllerOIDParam);
        ControllerName = request.getParameter(controllerNameParam);
        // Both values are escaped before being wrapped in elements. A missing parameter appears as
        // the text "null".
        String controllerOIDXML = "<ControllerOID>" + escapeXml(ControllerOID) + "</ControllerOID>";
        String controllerNameXML = "<ControllerName>" + escapeXml(ControllerName) + "</ControllerName>";
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": " + controllerOIDParam + " = " + ControllerOID + ", " + controllerNameParam + " = " + ControllerName);
        // The return-links stack is cleared on every request to this page, before the controller
        // query is sent.
        String[] argv;

        /* Clear stack */
        OMSMUtils.ClearReturnLinksStack(request);

        /* Call getController() to get controller information */
        argv = new String[2];
        argv[0] = "omacmd=getController";
        argv[1] = controllerOIDParam + "=" + ControllerOID;
        OMSMUtils _omsmUtils1 = new OMSMUtils();
        String[] argvResult1 = _omsmUtils1.AddInfoToargv(request,argv); 
       // Call the method to send the command to the Data Access layer
        String controllerResult = "";
        controllerResult = sendCmdToDA("ssda",argvResult1);
      
        // The echoed elements go after the DA reply, so the stylesheet receives the controller
        // data first and the request values last.
        controllerResult +=  controllerOIDXML + controllerNameXML;
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": getController() executed. Checking for error status.");
        
		return controllerResult;

      }

}
