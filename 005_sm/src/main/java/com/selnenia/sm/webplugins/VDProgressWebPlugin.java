/*
 * Builds the starting XML for a progress page rendered with progress.xsl: the escaped controller
 * ID and name from CntrlID and CntrlName, plus the Token parameter, with no progress data of its
 * own.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * Shows the progress page for a virtual disk operation.
 */
public class VDProgressWebPlugin extends OMADataAreaWebPlugin
{

  // OMA logging framework
  private static final OMALogging _log = OMALogging.getInstance();

  public int getRequiredUserRights()
  {
    return 1;
  }

  public String getXSLPath()
  {
    return getXSLDocPath("sm", "common","progress.xsl");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return "Array";
  }

  public String getApplicationName()
  {
    return "sm";
  }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xml = "";
        String ctrlstr = "";
        int count = 0;
        String guidStr = "";

        String cntrlID = request.getParameter("CntrlID");
        String cntrlName = request.getParameter("CntrlName");
        // Token must parse as an int; a missing or non-numeric value throws NumberFormatException
        // and no XML is returned.
        int token = Integer.parseInt(request.getParameter("Token"));        
        
        cntrlID = "<CntrlID>" + escapeXml(cntrlID)  + "</CntrlID>";
        cntrlName = "<CntrlName>" + escapeXml(cntrlName) + "</CntrlName>";
        String tokenStr = "<Token>" + token + "</Token>";
        xml = cntrlID + cntrlName + tokenStr;
        return xml;

    }

    /**
     * Each character is examined once and mapped to at most one entity, so an & produced by
     * escaping is never escaped again. A null input returns null, which the concatenation above
     * writes as the text "null".
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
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




}
