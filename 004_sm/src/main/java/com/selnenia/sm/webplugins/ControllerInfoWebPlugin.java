/*
 * Builds the XML for the single-controller page, which the constructor ties to the stylesheet
 * ctrlinfo.xsl. getXMLStringFromWebPlugin sends getSingleControllerArrayInfo for the requested
 * ControllerOID and appends the escaped OID and name as tags. It returns what GetError gives when
 * that is non-null, and otherwise the combined text. escapeXml replaces the five XML special
 * characters, so request values cannot add or close tags.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;

/*
** Shows the information of a single controller.
*/
public class ControllerInfoWebPlugin extends OMSMDataAreaWebPlugin 
{
    
    public ControllerInfoWebPlugin()
    {
    		super.xslDocument = "ctrlinfo.xsl";
    }
    
	public String getHelpContextName( HttpServletRequest request )
	{
		return "Contrl";
	}
	public String getXMLStringFromWebPlugin( HttpServletRequest request) {
		String controllerInfo=null;
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");
		String controllerOID = request.getParameter("ControllerOID"); 
		String controllerName = request.getParameter("ControllerName");
		
		String controllerLink = "<ControllerOID>" + escapeXml(controllerOID) +"</ControllerOID>";
		String controllerNameTag = "<ControllerName>"+escapeXml(controllerName)+"</ControllerName>";
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = " + controllerName);
		
		// Called with the same controller OID before the command is sent.
		this.CreateReturnLink(request, controllerOID);
	
		String[] argv = new String[2];
        argv[0] = "omacmd=getSingleControllerArrayInfo";
		argv[1] = "ControllerOID=" + controllerOID;									
        controllerInfo = this.sendCmdToDA("ssda",new OMSMUtils().AddInfoToargv(request, argv));
        // The two tags are added after the reply, so they follow its content, and GetError sees
        // them as part of the text.
        controllerInfo += controllerLink+controllerNameTag;
		
		_logger.write(9,"OMSM: " + this.getClass().getName() + ": getSingleControllerArrayInfo() executed. Checking for error status.");
		/*============================================
		 * Check for errors here
		 *============================================
		 */
		String success = this.GetError(controllerInfo,request);
		if ( success != null ){
			return success;
		}
			
		return controllerInfo;
	}

	/**
	 * Null is returned as null, which then concatenates as the text null inside the tag. For
	 * example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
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
}
