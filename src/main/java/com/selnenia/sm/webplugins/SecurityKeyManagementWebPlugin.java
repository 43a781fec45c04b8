/*
 * Builds the XML for a controller security key management page. The escaped Action,
 * IsDeleteSecurityKeyEnabled, ControllerOID and OrigUrl values come first, then the DA's
 * getController reply, and the combined string is checked for an error. When GetError reports one,
 * its result is returned in place of the page XML; otherwise a back link is appended. sedkey.xsl
 * renders the output.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

public class SecurityKeyManagementWebPlugin extends OMSMDataAreaWebPlugin
{
		/**
		 * Entity-escapes &, <, >, and both quote marks; null in gives null out.
		 */
		private static String encodeXmlText(String sValue)
		{
			if (sValue == null)
			{
				return null;
			}
			StringBuilder sb = new StringBuilder(sValue.length());
			for (int i = 0; i < sValue.length(); i++)
			{
				char c = sValue.charAt(i);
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
		public SecurityKeyManagementWebPlugin() 
		{
			super();
			xslDocument = "sedkey.xsl";
		}
		public String getHelpContextName(HttpServletRequest request)
	  {
    	String sHelpContextName = "sedkey";
    	return sHelpContextName;
  	}
	
		public String getXMLStringFromWebPlugin(HttpServletRequest request)
		{
			  String sTemp = ""; 
			  String sCommandString = "";
			  String sCommand = "";
			  _logger.write(9,"OMSM: "+this.getClass().getName()+": Retrieving parameters passed into webplugin");
	
			  String sControllerOID = request.getParameter("ControllerOID");
			  String sAction = request.getParameter("Action");
			  String sIsDeleteSecurityKeyEnabled = request.getParameter("IsDeleteSecurityKeyEnabled");
		    String sOrigUrl = request.getParameter("OrigUrl");
		    
			  String sActionXML = "<Action>" + encodeXmlText(sAction) + "</Action>";
			  String sControllerOIDXML = "<ControllerOID>" + encodeXmlText(sControllerOID) + "</ControllerOID>";
			  String sIsDeleteSecurityKeyEnabledOIDXML = "<IsDeleteSecurityKeyEnabled>" + encodeXmlText(sIsDeleteSecurityKeyEnabled) + "</IsDeleteSecurityKeyEnabled>";
	      String sOrigUrlXML = "<OrigUrl>"+encodeXmlText(sOrigUrl)+"</OrigUrl>";
	      	
			  // pass the values to the xml
	      sCommand = sActionXML + sIsDeleteSecurityKeyEnabledOIDXML + sControllerOIDXML + sOrigUrlXML;
	      // get the controller information
	      String[] args = new String[2];
	      args[0] = "omacmd=getController";
	      args[1] = "ControllerOID=" + sControllerOID;
	      
	      args = new OMSMUtils().AddInfoToargv(request, args);
	      
	      // Unlike the other pages here, the echoed values come before the DA reply.
	      sCommandString = sCommand + sendCmdToDA("ssda", args);
	      
	      // search for any possible errors returned in the command
	      String sErrorInformation = GetError(sCommandString, request);
	      // A non-null GetError result is returned instead of sCommandString, and no back link is
	      // added in that case.
	      if (sErrorInformation != null)
	      {
	          return sErrorInformation;
	      }
	      else
	      {
	      	_logger.write(9,"OMSM: "+this.getClass().getName()+": getSingleControllerArrayInfo() executed. Checking for error status.");
	
	          // No errors, append the link to the previous page
	          // so that the link is at the end of the xml.
	          try
	          {
	              // Any exception while building the link is swallowed, so the XML is still
	              // returned without it.
	              sCommandString += OMSMUtils.CreateLinkToPreviousPage(request, "false");
	          }
	          catch (Exception npe)
	          {
	          }
	      }
		return sCommandString;
	}	
}
