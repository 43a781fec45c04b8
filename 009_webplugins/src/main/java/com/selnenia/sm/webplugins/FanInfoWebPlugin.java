/*
 * Produces the XML for an enclosure's fan page, which is rendered with faninfo.xsl. It clears the
 * return-link stack and reads ControllerOID, EnclosureOID and Name from the request. It sends
 * getEnclosureFans and getAssocHealth (assoc=fans) for that enclosure to the "ssda" agent. The two
 * replies are concatenated, followed by escaped echo elements for the three parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class FanInfoWebPlugin extends OMADataAreaWebPlugin
{
  /**
   * This logger is not used by any method in this class.
   */
  private static final OMALogging LOGGER = OMALogging.getInstance();

  /**
   * Replaces the five XML special characters with entity references, so "a<b" becomes "a&lt;b".
   * String.valueOf turns a null argument into the text "null", so a missing parameter produces an
   * element containing "null" rather than an exception.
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
  
  public int getRequiredUserRights()
  {
    return 1;
  }

  public String getXSLPath()
  {
    return getXSLDocPath("sm", "common", "faninfo.xsl");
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
    String returnString = "";
    String enclID = "";
    String controlID = "";
    String name = "";
    String[] argv;
    
    // Clear any link stack information.
    OMSMUtils.ClearReturnLinksStack(req);
    
    controlID = req.getParameter("ControllerOID");
    enclID = req.getParameter("EnclosureOID");
    name = req.getParameter("Name");    
    
    // The echo elements hold escaped values. The agent arguments below use the raw EnclosureOID.
    controlID = "<ControllerOID>" + escapeXml(controlID) + "</ControllerOID>";
    String enclXML = "<EnclosureOID>" + escapeXml(enclID) + "</EnclosureOID>";
    name = "<Name>" + escapeXml(name) + "</Name>";
    
    String fanCommand = "omacmd=getEnclosureFans";
    
    argv = new String[2];
    argv[0] = fanCommand;
    argv[1] = "EnclosureOID=" + enclID;
    
    argv = new OMSMUtils().AddInfoToargv(req,argv);
    String fanResults = sendCmdToDA ("ssda", argv);
    
    String healthCommand = "omacmd=getAssocHealth";
    
    argv = new String[3];
    argv[0] = healthCommand;
    argv[1] = "assoc=fans";
    argv[2] = "ObjID=" + enclID;
    
    // The health query goes through the NoNexusFlag helper, while the fan query above uses
    // AddInfoToargv.
    argv = new OMSMUtils().AddInfoToargvNoNexusFlag(req,argv);
    String healthResults = sendCmdToDA ("ssda", argv);
    
    // Output order is fan reply, health reply, then ControllerOID, Name and EnclosureOID elements.
    returnString = fanResults + healthResults;
    
    returnString += controlID + name + enclXML;
    
    return returnString;
  }          
}
