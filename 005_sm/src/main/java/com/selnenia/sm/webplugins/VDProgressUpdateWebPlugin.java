/*
 * Answers each progress poll with XML that echoes CntrlID, CntrlName and Token, followed by
 * elements for completion, percentage, status, passes and message, rendered with updatepg.xsl. The
 * percentage is held in the static field percent, so every instance and every request share it. It
 * carries from one poll to the next until completion resets it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Reports virtual disk progress; completion is signalled by the presence of
 * C:\vd.txt, otherwise a random increasing percentage is reported.
 */
public class VDProgressUpdateWebPlugin extends OMADataAreaWebPlugin
{
  /**
   * Shared running total: only the not-found branch raises it, and only the found branch sets it
   * back to 0.
   */
  private static int percent = 0;


  // OMA logging framework
  private static final OMALogging _log = OMALogging.getInstance();

  public int getRequiredUserRights()
  {
    return 1;
  }


  public String getXSLPath()
  {
    return getXSLDocPath("sm", "common","updatepg.xsl");
  }

  public String getHelpContextName(HttpServletRequest request)
  {
    return "Array";
  }

  public String getApplicationName()
  {
    return "sm";
  }

  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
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

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        String xml = "";
        String ctrlstr = "";
        int count = 0;
        String guidStr = "";

        String iscomplete = "";
        String percentcomplete = "";
        String execstatus = "";
        String allpasses = "";
        String passnum = "";
        String totpasses = "";
        String message = "";

        String cntrlID = request.getParameter("CntrlID");
        String cntrlName = request.getParameter("CntrlName");
        // Integer.parseInt throws NumberFormatException when Token is missing or not a number,
        // before any XML is built.
        int token = Integer.parseInt(request.getParameter("Token"));   

        try
        {
            // The stream is opened only to test whether the file exists; nothing is read from it.
            FileInputStream inStr = new FileInputStream("C:\\vd.txt"); 
        	iscomplete = "<iscomplete>true</iscomplete>";
            percentcomplete = "<percentcomplete>100</percentcomplete>";
            execstatus = "<execstatus>2</execstatus>";
            allpasses = "<allpassesdone>true</allpassesdone>";
            passnum = "<passnum>1</passnum>";
            totpasses = "<totalpasses>1</totalpasses>";                
            message = "<message>Success</message>";
            percent = 0;
        }
        catch(FileNotFoundException e)
        { 
            // Math.random()*10 lies in [0,10), so the rounded step is 0 to 10. From 95, a step of
            // 7 gives 102, which is capped to 99, so 100 is reported only when the file is found.
            percent += (int)(Math.round(Math.random()*10));
            if(percent >= 100)
                percent = 99;
            iscomplete = "<iscomplete>false</iscomplete>";
            percentcomplete = "<percentcomplete>" + percent + "</percentcomplete>";
            execstatus = "<execstatus>2</execstatus>";
            allpasses = "<allpassesdone>false</allpassesdone>";
            passnum = "<passnum>1</passnum>";
            totpasses = "<totalpasses>1</totalpasses>";
            message = "<message>?</message>";
        }
        catch (Exception e)
        {
        	
        }            
        
        cntrlID = "<CntrlID>" + escapeXml(cntrlID)  + "</CntrlID>";
        cntrlName = "<CntrlName>" + escapeXml(cntrlName) + "</CntrlName>";
        String tokenStr = "<Token>" + token + "</Token>";
        xml = cntrlID + cntrlName + tokenStr + iscomplete + percentcomplete + execstatus + allpasses + passnum + totpasses + message;
        return xml;

    }




}
