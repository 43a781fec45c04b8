/*
 * Builds the XML data for an array page by reading request parameters, sending two commands to the
 * DA through the inherited sendCmdToDA, and appending XML-escaped copies of several parameters
 * after the replies. Which first command is sent depends on whether the Instancestr parameter is
 * present or, failing that, whether the stripe size is at least 512. The second command depends
 * only on Instancestr. The result is built in a fixed order: the first reply, the second reply,
 * the parameter tags, an optional link to the previous page, then the driver-type and instance
 * tags.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ArrayWebPlugin extends OMSMDataAreaWebPlugin
{

	public ArrayWebPlugin()
	{
		// The XSL document for this page is fixed when the instance is constructed, by setting the
		// inherited xslDocument field.
		super.xslDocument = OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getHelpContextName(HttpServletRequest req)
	{
		// A missing parameter is null and falls through to the second return value. Otherwise the
		// comparison ignores case, so "ABC" and "abc" pick the same help context.
		String RAIDSA = req.getParameter(OMSMNotification.A_B_C_D(""));
		if ((RAIDSA != null) && RAIDSA.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
		{
			return OMSMNotification.A_B_C_D("");
		}

		return OMSMNotification.A_B_C_D("");
	}

	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest req)
	{
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");

		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		
		// Any of these parameters is null when absent from the request. The raw values go into the
		// logs and the command arguments unescaped, while the tag strings below carry the escaped
		// form.
		String instanceName = req.getParameter(OMSMNotification.A_B_C_D(""));
		String RAIDNum = req.getParameter(OMSMNotification.A_B_C_D(""));
		String SLOTSstr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String STRIPEWIDTHstr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String STRIPESIZEstr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String VDRIVETYPEstr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String DAPartialstr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String RAIDTypestr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String Instancestr = req.getParameter(OMSMNotification.A_B_C_D(""));
		String RAIDDriverTypestr = req.getParameter(OMSMNotification.A_B_C_D(""));
		// Each tag wraps an escaped value between two fixed strings. A null parameter makes
		// escapeXml return null, and string concatenation then writes the four characters null
		// into the tag.
		String DATypestr = OMSMNotification.A_B_C_D("") + escapeXml(RAIDDriverTypestr) + OMSMNotification.A_B_C_D("");
		String instanceNameTag = OMSMNotification.A_B_C_D("") + escapeXml(instanceName) + OMSMNotification.A_B_C_D("");
		String RAIDNumTag = OMSMNotification.A_B_C_D("") + escapeXml(RAIDNum) + OMSMNotification.A_B_C_D("");
		String slotsTag = OMSMNotification.A_B_C_D("") + escapeXml(SLOTSstr) + OMSMNotification.A_B_C_D("");
		String stripeWidthTag = OMSMNotification.A_B_C_D("") + escapeXml(STRIPEWIDTHstr) + OMSMNotification.A_B_C_D("");
		String instanceTag = OMSMNotification.A_B_C_D("") + escapeXml(Instancestr) + OMSMNotification.A_B_C_D("");
		String stripeSizeTag = OMSMNotification.A_B_C_D("") + escapeXml(STRIPESIZEstr) + OMSMNotification.A_B_C_D("");
		
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
				+ OMSMNotification.A_B_C_D("") + instanceName
				+ OMSMNotification.A_B_C_D("") + SLOTSstr);
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName()
				+ OMSMNotification.A_B_C_D("") + STRIPESIZEstr);

		String DAOutput;
		// Instancestr only chooses the branch here; its own value reaches the output just through
		// instanceTag. This branch sends four arguments built from instanceName, DAPartialstr and
		// RAIDTypestr instead of the slots value.
		if (Instancestr != null)
		{
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			String[] argv = new String[4];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + instanceName;
			argv[2] = OMSMNotification.A_B_C_D("") + DAPartialstr;
			argv[3] = OMSMNotification.A_B_C_D("") + RAIDTypestr;
			// The short argv goes with the request to OMSMUtils.AddInfoToargv, and sendCmdToDA
			// receives what that call returns rather than argv itself.
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			DAOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		}
		else if (STRIPESIZEstr != null && Integer.parseInt(STRIPESIZEstr) >= 512)
		{
			// Reached when Instancestr is null and STRIPESIZEstr parses to 512 or more, for
			// example "1024". A value like "256" goes to the last branch, and a non-numeric value
			// makes Integer.parseInt throw NumberFormatException, which this method does not
			// catch.
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			String[] argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + SLOTSstr;
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			DAOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		}
		else
		{
			// Covers a null Instancestr with either no stripe size or one below 512. Like the
			// branch above, it sends only the slots value as its second argument.
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			String[] argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + SLOTSstr;
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			DAOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
		}

		String PDOutput;
		// The second command is chosen by Instancestr alone, so the stripe size plays no part
		// here. With an instance it passes instanceName and VDRIVETYPEstr; otherwise it passes the
		// slots value.
		if (Instancestr != null)
		{
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			String[] argv = new String[3];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + instanceName;
			argv[2] = OMSMNotification.A_B_C_D("") + VDRIVETYPEstr;
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			PDOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);
		}
		else
		{
			_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));
			String[] argv = new String[2];
			argv[0] = OMSMNotification.A_B_C_D("");
			argv[1] = OMSMNotification.A_B_C_D("") + SLOTSstr;
			String[] fullArgv = new OMSMUtils().AddInfoToargv(req, argv);
			PDOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), fullArgv);
		}

		// The second reply leads the property block, and the first reply is then placed ahead of
		// the whole block in strFinal.
		String propsStr = PDOutput + slotsTag + stripeWidthTag + stripeSizeTag + instanceNameTag + RAIDNumTag + DATypestr;
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		String strFinal = DAOutput + propsStr;
		_logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		if (req.getParameter(OMSMNotification.A_B_C_D("")) == null)
		{
			String strTemp = OMSMNotification.A_B_C_D("")
					+ instanceName + OMSMNotification.A_B_C_D("") + RAIDNum
					+ OMSMNotification.A_B_C_D("");
		}

		// If building the back link throws, the exception is discarded and the page is returned
		// without that link.
		try
		{
			strFinal = strFinal + OMSMUtils.CreateLinkToPreviousPage(req, OMSMNotification.A_B_C_D(""));
		} catch (Exception e)
		{
		}

		return strFinal + DATypestr + instanceTag;
	}

	/**
	 * Returns null for null input, so each caller's concatenation decides how a missing value
	 * shows. Each of the five XML special characters becomes its entity, so a<b&c becomes
	 * a&lt;b&amp;c, and every other character is copied unchanged.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		// The builder starts at the input length, which is exact when nothing needs escaping. Each
		// entity adds up to five characters, and the builder grows as needed.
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
