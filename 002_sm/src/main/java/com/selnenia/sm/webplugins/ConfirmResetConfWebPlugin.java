/*
 * Builds the XML for a confirmation page by reading two request parameters and sending a
 * two-argument command through sendCmdToDA. OMSMUtils.AddInfoToargv extends the arguments before
 * the command is sent. The command output is followed by the two escaped parameters, wrapped as
 * tags, and a link back to the previous page. The constructor sets the inherited xslDocument
 * field.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ConfirmResetConfWebPlugin extends OMSMDataAreaWebPlugin
{	
	public ConfirmResetConfWebPlugin()
	{
	    super();
	    xslDocument		=		OMSMNotification.A_B_C_D("");
	}

	/**
     * @return String
     * This method returns the Context Name.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
		return OMSMNotification.A_B_C_D("");
    }
      
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		_logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		/* Get the parameters */
		String sysip		    =	request.getParameter(OMSMNotification.A_B_C_D(""));
		String sysname 		    =	request.getParameter(OMSMNotification.A_B_C_D(""));
				
		// The value is escaped before being wrapped, so a parameter containing < or & cannot break
		// the XML structure. A missing parameter gives null from escapeXml, and concatenation then
		// writes the text null between the wrapping strings.
		String currentSysinfo	=	OMSMNotification.A_B_C_D("") + escapeXml(sysip)	+ 
									OMSMNotification.A_B_C_D("");

		String currentSysName	=	OMSMNotification.A_B_C_D("") + escapeXml(sysname)	+ 
									OMSMNotification.A_B_C_D("");
		
		// The log line records the raw parameter values, not the escaped ones.
		_logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") + sysip + OMSMNotification.A_B_C_D("") + sysname);		
	
		String [] argv		= 	new String[2];
		argv[0] 			= 	OMSMNotification.A_B_C_D("");
		// The command argument uses the raw sysip, unescaped, joined to a looked-up prefix.
		argv[1] 			= 	OMSMNotification.A_B_C_D("") + sysip;
		
		OMSMUtils obj		=	new OMSMUtils();
		// AddInfoToargv returns the array to send, which may be longer than the one passed in, so
		// the local is reassigned.
		argv				=	obj.AddInfoToargv(request, argv);
		
		String result		=	sendCmdToDA(OMSMNotification.A_B_C_D(""),argv);
		// The command output comes first, followed by the system tag and then the name tag.
		result += currentSysinfo + currentSysName;

		_logger.write(9,OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));	
		
		/*Adding link to return to the previous page*/
		try
		{
			// Any exception while building the link is caught, so the page is still returned, only
			// without the link.
			result	+= OMSMUtils.CreateLinkToPreviousPage(request,OMSMNotification.A_B_C_D(""));	
		}
		catch(Exception e)
		{
			// No previous page link to show.
		}
		return result;
	}

	/**
	 * Replaces the five XML special characters with their entities and copies every other
	 * character unchanged; for example a<b&c becomes a&lt;b&amp;c, and null returns null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}

}
