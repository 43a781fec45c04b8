/*
 * Builds the XML for the storage error page from the ErrorCode, WSManErrorCode and BackTo request
 * parameters. A link to the previous page is added only when BackTo is absent.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;

import javax.servlet.http.HttpServletRequest;

public class ErrorWebPlugin extends OMADataAreaWebPlugin {
	  @Override
	  public int getRequiredUserRights()
	  {
	    return(1);
	  }

	 
	public String getXSLPath() {
		return getXSLDocPath("sm", "common", "smerror.xsl");
	}

	  public String getXMLStringFromWebPlugin(HttpServletRequest request)
	  {
	    String strResult = "";
	    String backTo = "";
	    String errorCode = "";
	    String wsManError = "";
	    backTo = request.getParameter("BackTo");
	    errorCode = request.getParameter("ErrorCode");
	    wsManError = request.getParameter("WSManErrorCode");
	    if(backTo == null )
	    {
	        try {
	        	// Without BackTo, the page gets a previous-page link built with
	        	// "ErrorPageExitUrl"; any exception there is swallowed and the link is left out.
	        	strResult += OMSMUtils.CreateLinkToPreviousPage(request,"ErrorPageExitUrl");
	        }
	        catch (Exception e) {
	        }
	    }
	    // A missing parameter is escaped to null, so its tag holds the text "null".
	    strResult += "<ErrorCode>" + escapeXml(errorCode) + "</ErrorCode>";
	    strResult += "<WSManError>" + escapeXml(wsManError) + "</WSManError>";
	    // BackTo is echoed under the ExitWizard tag.
	    strResult += "<ExitWizard>" + escapeXml(backTo) + "</ExitWizard>";
	    
	    return (strResult);
	  }

	  private static String escapeXml(String value)
	  {
	    if (value == null)
	      return null;
	    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
	        .replace("\"", "&quot;").replace("'", "&apos;");
	  }

}
