/*
 * Base for this application's data-area plugins. It fixes rights level 1 and application name
 * "sm", and resolves the stylesheet from the xslDocument field that each subclass sets in its
 * constructor. GetError inspects a command reply for a nonzero SMStatus; when one is found, it
 * switches xslDocument to daerror.xsl and returns HREF, ErrorCode and optional WSManError tags to
 * add to the page XML. Return links and back links are delegated to OMSMUtils.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a superclass for all OMSM WebPlugins.
 * 
 */
public abstract  class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin
{

  /**
   * getXSLPath(request) reads this field on every call, so a change made by GetError affects every
   * later path lookup on the same instance.
   */
  public String xslDocument;
  /**
   * Holds the HREF request parameter most recently read by GetError; this is per-instance state.
   */
  public String href;
  
  public int getRequiredUserRights()
  {
     return 1;
  }
	
  public String getApplicationName()
  {
     return "sm";
  }   

  /**
   * Returns null; the path comes from getXSLPath(HttpServletRequest request).
   * 
   * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
   */  
  public String getXSLPath()
  {
     return null;
  }

  /**
   * @param request, the HttpServletRequest
   * @return the xslt document path.
   * 
   * @see com.selnenia.oma.webplugins.OMADataAreaWebPlugin#getXSLPath()
   */  
  public String getXSLPath(HttpServletRequest request)
  {
     return getXSLDocPath("sm", "common", xslDocument);
  }
  public void CreateReturnLink(HttpServletRequest request,String sMsg)
  {
      OMSMUtils.CreateReturnLink(request, sMsg, _logger, this.getClass().getName());
  }
  
  /**
   * Returns null when SMStatus is absent or "0", so callers can test the result for null. A WS-Man
   * code is reported only alongside a nonzero SMStatus: SMStatus 2288 with WS-Man code 5 yields an
   * HREF tag, then <ErrorCode>2288</ErrorCode><WSManError>5</WSManError>.
   */
  public String GetError(String sXML, HttpServletRequest request)
  {
     String sXSLTAddition = null;
     OMSMUtils delldom = null;
     String sStatus = null;
     int checkForError = 0;
    
     //-- first check for errors
     delldom = new OMSMUtils();
     sStatus = delldom.queryNodeNameValue(sXML, "SMStatus", 0);
     checkForError = OMAWPUtil.checkForWsManError(sXML);
     //now check the results
     if ( (sStatus != null) && (!sStatus.equals("0")) )
     {
        _logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): Error detected: " + sStatus);
        //we found an error
 
        //-- substitute in the error xsl
              
        href = request.getParameter("HREF");
        
        _logger.write(9, 
           "OMSM: " + this.getClass().getName() + ": GetError(): " + "HREF: " + href);
        _logger.write(9,
           "OMSM: " + this.getClass().getName() + ": GetError(): " + "sXML passed in: " + sXML + ":End sXML");
        
        // From here on, this instance renders with the error stylesheet.
        xslDocument = "daerror.xsl";

        String sTag = "<HREF>" + escapeXml(href) + "</HREF>";
        sTag += "<ErrorCode>" + sStatus + "</ErrorCode>";
        if(checkForError != 0) {
        	sTag += "<WSManError>" + checkForError + "</WSManError>";
        }
        sXSLTAddition = sTag;
     }
     else
     {
        _logger.write(9,
           "OMSM: " + this.getClass().getName() + ": GetError(): Error code not found or equal to 0");
     }
     
     return sXSLTAddition;
  }
  /**
   * Escapes the five XML special characters in one pass; a null HREF stays null and appears as
   * "null" inside the tag.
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

  public String backToLink(String sXML, HttpServletRequest request)
  {
     return OMSMUtils.backToLink(sXML, request);
  }
}
