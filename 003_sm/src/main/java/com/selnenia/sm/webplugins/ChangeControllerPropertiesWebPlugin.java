/*
 * Returns page XML for a controller-properties view. It sends one DA command for the instance in
 * the request, then appends escaped tags echoing the instance and the controller-number
 * parameters, then a link to the previous page when one can be built. Unlike the battery and
 * channel plugins, it does not clear the return-link stack first. It calls CreateReturnLink with
 * the instance and logs both raw parameters before sending the command.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ChangeControllerPropertiesWebPlugin extends OMSMDataAreaWebPlugin
{

	/**
	 * The XSL document for this page is fixed at construction through the inherited xslDocument
	 * field.
	 */
	public ChangeControllerPropertiesWebPlugin()
	{
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}


	@Override
	public String getHelpContextName(HttpServletRequest req)
	{
		return OMSMNotification.A_B_C_D("");
	}
		
		@Override
	    public String getXMLStringFromWebPlugin(HttpServletRequest req)
	    {
			OMSMNotification.A_B_C_D("");
			OMSMNotification.A_B_C_D("");
			OMSMNotification.A_B_C_D("");
	
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		
			String Instancestr	= req.getParameter(OMSMNotification.A_B_C_D(""));
			String Numberofcontroller	= req.getParameter(OMSMNotification.A_B_C_D(""));
			String instanceTag = OMSMNotification.A_B_C_D("") + escapeXml(Instancestr) + OMSMNotification.A_B_C_D("");
			String controllerTag = OMSMNotification.A_B_C_D("") + escapeXml(Numberofcontroller) + OMSMNotification.A_B_C_D("");
			CreateReturnLink(req, Instancestr);
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
					+ OMSMNotification.A_B_C_D("") + Instancestr
					+ OMSMNotification.A_B_C_D("") + Numberofcontroller);

			// Only the instance goes to the DA. The controller number is echoed in controllerTag
			// but never sent, and a null instance is concatenated into the argument as the text
			// null.
			String[] argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + Instancestr;
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			String cimStr = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);

			// The DA reply comes first, then the instance tag, then the controller tag; the
			// previous-page link, if built, goes after all of them.
			String strFinal = cimStr + instanceTag + controllerTag;
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

			// A failure in CreateLinkToPreviousPage is swallowed, leaving strFinal as the reply
			// plus both tags.
			try
			{
				strFinal = strFinal + OMSMUtils.CreateLinkToPreviousPage(req, OMSMNotification.A_B_C_D(""));
			} catch (Exception ex)
			{
				
			}
			
			return strFinal;
	    }

	/**
	 * Null input gives null output, the five XML special characters become entities, and other
	 * characters are copied unchanged.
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
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
