/*
 * Base class for data-area web plugins: it supplies the user-rights level, the application name, a
 * stylesheet path built from the xslDocument field, and return links built through OMSMUtils.
 * GetError reads a result string twice, once with OMSMUtils.queryNodeNameValue for a status value
 * and once with OMAWPUtil.checkForWsManError for a numeric code. When that status is present and
 * differs from the reference value, GetError logs the failure, stores the back link from the
 * request, switches xslDocument and returns an HTML banner. Because xslDocument and href are
 * instance fields that GetError overwrites, getXSLPath(request) only resolves the error stylesheet
 * when it is called after GetError.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public abstract class OMSMDataAreaWebPlugin extends OMADataAreaWebPlugin
{
   /**
    * getXSLPath(request) reads this field, and GetError reassigns it on failure, so the error path
    * changes which stylesheet this instance resolves.
    */
   protected String xslDocument;
   /**
    * Set only in GetError's failure branch from a request parameter; it can be null when the
    * parameter is absent, and encodeLink passes that null through.
    */
   protected String href;
   
   public int getRequiredUserRights()
   {
      return 1;
   }
   
   public String getApplicationName()
   {
      return OMSMNotification.A_B_C_D("");
   }
   
   public String getXSLPath()
   {
      // The request overload below does the real resolution, combining two fixed segments with the
      // current xslDocument.
      return null;
   }
   
   public String getXSLPath(HttpServletRequest request)
   {
      return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), xslDocument);
   }
   
   public void CreateReturnLink(HttpServletRequest request, String title)
   {
      OMSMUtils.CreateReturnLink(request, title, _logger, this.getClass().getName());
   }
      
      protected String GetError(String result, HttpServletRequest req)
      {
         String msgBanner = null;
         
         
         // Only this status value decides whether a banner is built; the WS-Man code only adds a
         // suffix when it is nonzero.
         String dcimPassed = new OMSMUtils().queryNodeNameValue(result, OMSMNotification.A_B_C_D(""), 0);
         int wsManCode = OMAWPUtil.checkForWsManError(result);
         
         // If we found a Dell Passed status, then check it for errors.
         if ((dcimPassed != null) && !dcimPassed.equals(OMSMNotification.A_B_C_D("")))
         {
            _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D("") + dcimPassed);
            
            // Get back link
            href = req.getParameter(OMSMNotification.A_B_C_D(""));
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + href);
            
            _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + result + OMSMNotification.A_B_C_D(""));
            
            // This must run before getXSLPath(request) is called for the page to render with the
            // error stylesheet.
            xslDocument = OMSMNotification.A_B_C_D("");
            
            // The back link is run through encodeLink before it is placed in the HTML banner.
            msgBanner = OMSMNotification.A_B_C_D("")
                    + encodeLink(href) + OMSMNotification.A_B_C_D("") + dcimPassed + OMSMNotification.A_B_C_D("");
            
            if (wsManCode != 0)
               msgBanner += OMSMNotification.A_B_C_D("") + wsManCode + OMSMNotification.A_B_C_D("");
         }
         else
         {
            _logger.write(9, OMSMNotification.A_B_C_D("")  + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
         }
         
         // Null when no status was found or when it matched the reference value.
         return msgBanner;
      }
      
      protected String backToLink(String toUrl, HttpServletRequest req)
      {
         return OMSMUtils.backToLink(toUrl, req);
      }
      
      /**
       * Returns null for null input, "" for a link with a non-http scheme, and otherwise the link
       * with HTML special characters escaped.
       */
      private static String encodeLink(String link)
      {
         if (link == null)
            return null;
         StringBuilder compact = new StringBuilder();
         for (int i = 0; i < link.length(); i++)
         {
            char c = link.charAt(i);
            // Characters at or below space are dropped and case is folded only for the scheme
            // check, so " JavaScript:x" is checked as "javascript:x".
            if (c > ' ')
               compact.append(Character.toLowerCase(c));
         }
         String lower = compact.toString();
         int end = lower.length();
         for (char stop : new char[] { '/', '?', '#' })
         {
            int pos = lower.indexOf(stop);
            if (pos >= 0 && pos < end)
               end = pos;
         }
         int colon = lower.indexOf(':');
         if (colon >= 0 && colon < end && !lower.startsWith("http:") && !lower.startsWith("https:"))
            return "";
         // Escaping works on the original link, not on the compacted copy, so spaces and case
         // survive in the output.
         StringBuilder out = new StringBuilder(link.length());
         for (int i = 0; i < link.length(); i++)
         {
            char c = link.charAt(i);
            switch (c)
            {
               case '&': out.append("&amp;"); break;
               case '<': out.append("&lt;"); break;
               case '>': out.append("&gt;"); break;
               case '"': out.append("&quot;"); break;
               case '\'': out.append("&#39;"); break;
               default: out.append(c);
            }
         }
         return out.toString();
      }
}
