package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

/**
 * ErrorWebPlugin is the OpenSM Web Plugin for the
 * error webpage.
 * 
 */
public class ErrorWebPlugin extends OMADataAreaWebPlugin
{
    /**
     * getRequiredUserRights returns the required user rights to view the data
     * area.
     * @return the required user rights level (1)
     */
    public int getRequiredUserRights() {
        return 1;
    }

    /**
     * Encodes a value as XML character data.
     */
    private static String escapeXml(String value) {
        if (value == null)
            return null;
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
      /**
       * getXSLPath
       * @return String - the relative path where the webplugin's XSL resides
       */
      public String getXSLPath()
      {
           return getXSLDocPath("sm","common","smerror.xsl");
      }
      /**
       * getXMLStringFromWebPlugin
       * @return the XML document as a String value
       */
    public String getXMLStringFromWebPlugin(HttpServletRequest request) 
    {
        // Retrieve the parameters
        String backToParam = "BackTo";
        String errorcodeParam = "ErrorCode";
        String WSManErrorCodeParam = "WSManErrorCode";

		
        String backToURL = request.getParameter(backToParam);
        String errorCode = request.getParameter(errorcodeParam);
        String WSManErrorCode = request.getParameter(WSManErrorCodeParam);
         
        String result = "";

        // This section finds the last SM page visited and provides a link 
        if (backToURL == null)
        {
           // Generate a link back to the last SM page visited	
           try{
              String returnURL = "ErrorPageExitUrl";
              // Any exception from building the link is swallowed, so the error page still renders
              // with just the two codes.
              result += OMSMUtils.CreateLinkToPreviousPage(request,returnURL);
              }
           catch (Exception e){}
        }			

        // A missing ErrorCode or WSManErrorCode gives the text "null" inside its element.
        result+= "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";
        result+= "<WSManError>" + escapeXml(WSManErrorCode) + "</WSManError>";

        return result;
    }
}
