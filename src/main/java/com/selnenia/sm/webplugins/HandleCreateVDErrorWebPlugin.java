/*
 * Formats error context for display with cvderror.xsl, without sending any agent command. It
 * escapes ControllerOID, ControllerName, ErrorCode and WSManErrorCode from the request and wraps
 * each in an element. It logs the combined XML and returns it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * The general class used to format and display errors at the data area
 *
 */
public class HandleCreateVDErrorWebPlugin extends OMADataAreaWebPlugin
{
  /**
   * A static logger shared by all instances, used to record the produced XML.
   */
  private static final OMALogging LOGGER = OMALogging.getInstance();

  /**
   * Entity-escapes the five XML special characters, so a code such as "a&b" becomes "a&amp;b". A
   * null value becomes "null".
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
    // The stylesheet path is resolved from the application "sm", the folder "common" and
    // cvderror.xsl.
    return getXSLDocPath("sm", "common", "cvderror.xsl");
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
    String sXML = "";
    String controlID = ""; 
    String controlName = ""; 
    String errorCode = "";
    String wsManErrorCode = "";
    
    controlID = req.getParameter("ControllerOID");
    controlName = req.getParameter("ControllerName");
    errorCode = req.getParameter("ErrorCode");
    // The parameter is named WSManErrorCode, but its element below is named WSManError.
    wsManErrorCode = req.getParameter("WSManErrorCode");
    
    controlID = "<ControllerOID>" + escapeXml(controlID) + "</ControllerOID>";
    controlName = "<ControllerName>" + escapeXml(controlName) + "</ControllerName>";
    errorCode = "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";
    wsManErrorCode = "<WSManError>" + escapeXml(wsManErrorCode) + "</WSManError>";
    
    // Output order is controller OID, controller name, error code, then WS-Man error. A missing
    // parameter shows as "null".
    sXML += controlID + controlName + errorCode + wsManErrorCode;
    
    // The logged text is the escaped XML, not the raw parameters.
    LOGGER.write(9,"SXML="+sXML);
 
    return sXML;
  }
}
