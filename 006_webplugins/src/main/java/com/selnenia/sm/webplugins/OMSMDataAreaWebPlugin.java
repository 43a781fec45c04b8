/*
 * Abstract base for the storage-management data-area plugins. It fixes the application name "sm"
 * and a required user right of 1, and resolves each page's stylesheet under the sm/common XSL path
 * from the xslDocument field that subclasses set in their constructors. GetError reads the
 * SMStatus node of an agent reply. On a nonzero status it swaps xslDocument for the error
 * stylesheet and returns an error XML fragment, so it has to run before getXSLPath(request) is
 * consulted.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin
{
   /**
    * Stylesheet file name; subclass constructors assign it and GetError may overwrite it per
    * instance.
    */
   protected String xslDocument;
   protected String href;


   public int getRequiredUserRights()
   {
      return 1;
   }
   
   public String getApplicationName()
   {
      return "sm";
   }
   
   public String getXSLPath()
   {
      // The no-argument form yields null; the stylesheet comes only from the request-taking
      // overload below.
      return null;
   } 
   
   public String getXSLPath(HttpServletRequest request)
   {
      return getXSLDocPath("sm", "common", xslDocument);
   }

   public void CreateReturnLink(HttpServletRequest request, String linkText)
   {	   
	   OMSMUtils.CreateReturnLink(request, linkText, _logger, getClass().getName());
   }
   
   protected String GetError(final String sXML, final HttpServletRequest request)
   {
      String sError = null;
      String sCode = new OMSMUtils().queryNodeNameValue(sXML, "SMStatus", 0);
      int WSManErrorCode =  OMAWPUtil.checkForWsManError(sXML);
      // A missing SMStatus node (null) and "0" both count as success and give a null result; any
      // other value, e.g. "5", builds the error fragment.
      if((sCode != null) && (!sCode.equals("0")))
      { 
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): Error detected: " + sCode);         
         
         href = request.getParameter("HREF");
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): HREF: " + href);
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): sXML passed in: " + sXML + ":End sXML");  
         
         // Replacing the stylesheet here makes a later getXSLPath(request) render the error page
         // instead of the subclass's own page.
         xslDocument = "daerror.xsl";
         // HREF comes straight from the request, so it is escaped before being embedded as element
         // text.
         String sHREF = "<HREF>" + escapeXml(href) + "</HREF>";
         sError = sHREF + "<ErrorCode>" + sCode + "</ErrorCode>";
         // The WS-Man element appears only for a nonzero code: status "3" with code 0 gives
         // "<HREF>…</HREF><ErrorCode>3</ErrorCode>" and nothing more.
         if (WSManErrorCode != 0){
        	 sError = sError + "<WSManError>" + WSManErrorCode + "</WSManError>";
         }
      }
      else
      {
         _logger.write(9, "OMSM: " + this.getClass().getName() + ": GetError(): Error code not found or equal to 0");
      }
      return sError;
   }
   
   protected String backToLink(final String sXML, final HttpServletRequest request)
   {
      return OMSMUtils.backToLink(sXML, request);
   }   

   private static String escapeXml(String value)
   {
      // String.valueOf turns a null parameter into the text "null", so the loop never sees null.
      String s = String.valueOf(value);
      StringBuilder sb = new StringBuilder(s.length());
      for (char c : s.toCharArray())
      {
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
