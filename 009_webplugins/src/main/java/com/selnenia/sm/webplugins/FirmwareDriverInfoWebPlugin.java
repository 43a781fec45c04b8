/*
 * Builds the XML for a controller's firmware and driver page, which is rendered with fwdriver.xsl.
 * getXMLStringFromWebPlugin reads ControllerOID and ControllerName and clears the return-link
 * stack. It sends a single getController request for that OID to the "ssda" agent. It returns the
 * agent reply followed by escaped ControllerOID and ControllerName elements.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * The main web plugin used to display firmware and driver data
 *
 */
public class FirmwareDriverInfoWebPlugin extends OMADataAreaWebPlugin
{
  /**
   * A static logger shared by all instances. Only the constructor writes to it; the main method
   * logs through the inherited _logger.
   */
  private static final OMALogging LOGGER = OMALogging.getInstance();

  /**
   * Entity-escapes &, <, >, " and ' for the XML echo elements. A null value becomes the text
   * "null".
   */
  private static String escapeXml(String value)
  {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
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
	  // Writes one line each time an instance is created.
	  LOGGER.write(9, "Inside constructor FirmwareDriverInfoWebPlugin");
  }
  
  public int getRequiredUserRights()
  {
    return 1;
  }

  public String getXSLPath()
  {
    return getXSLDocPath("sm", "common", "fwdriver.xsl");
  }
  
  public String getHelpContextName(HttpServletRequest req)
  {
    return "Contrl";
  }
  
  public String getApplicationName()
  {
    return "sm";
  }
  
  public String getXMLStringFromWebPlugin(HttpServletRequest req)
  {    
    String commandString = "";
    String returnString = "";    
    String [] argv;
    String controlID = "";
    String controlID2 = "";
    
    _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
    
    controlID = req.getParameter("ControllerOID");
    controlID2 = req.getParameter("ControllerName");
        
    String controlXML = "<ControllerOID>" + escapeXml(controlID) + "</ControllerOID>";
    String controlXML2 = "<ControllerName>" + escapeXml(controlID2) + "</ControllerName>";
    
    // Logs the raw, unescaped parameter values.
    _logger.write(9,"OMSM: "+this.getClass().getName()+": ControllerOID = " + controlID + ", ControllerName = " + controlID2);
     
    // Clear any link stack information.
    OMSMUtils.ClearReturnLinksStack(req);

    String command = "omacmd=getController";
    
    argv = new String[2];
    argv[0] = command;
    // The raw ControllerOID goes into the agent argument, and the escaped copy goes only into the
    // echo element.
    argv[1] = "ControllerOID="+controlID;
    argv = new OMSMUtils().AddInfoToargv(req,argv);
    commandString = sendCmdToDA ("ssda", argv);
    
    // The reply comes first, then ControllerOID, then ControllerName. When ControllerName is
    // missing, its element contains "null".
    returnString = commandString + controlXML + controlXML2;
    
    _logger.write(9,"OMSM: "+this.getClass().getName()+": getController() executed. Checking for error status.");
    
    return returnString;
  }          
}
