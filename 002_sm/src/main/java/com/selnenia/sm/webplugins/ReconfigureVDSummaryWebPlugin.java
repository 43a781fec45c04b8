/*
 * Builds the XML data for a virtual disk reconfiguration summary. getXMLStringFromWebPlugin sends
 * up to three commands through sendCmdToDA, each with arguments extended by
 * OMSMUtils.AddInfoToargv. It joins their replies ahead of XML fragments that echo the submitted
 * parameters, each escaped by escapeXml.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin
{

	public ReconfigureVDSummaryWebPlugin() {
		xslDocument = OMSMNotification.A_B_C_D("");
	}

	
	@Override
	public int getRequiredUserRights()
	{
		return 1;
	}
	
	public String getHelpContextName(HttpServletRequest request)
	{
		return OMSMNotification.A_B_C_D("");
	}
	
	
	public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");
		OMSMNotification.A_B_C_D("");

		// Collects the raw command replies, so they always come before the echoed parameter
		// fragments in the result.
		String response = OMSMNotification.A_B_C_D("");
		
		String raidlevel = request.getParameter(OMSMNotification.A_B_C_D(""));
		String writePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
		String devIndex = request.getParameter(OMSMNotification.A_B_C_D(""));
		String readPolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
		String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
		String specPool = request.getParameter(OMSMNotification.A_B_C_D(""));
		String poolQty = request.getParameter(OMSMNotification.A_B_C_D(""));
		String flags = request.getParameter(OMSMNotification.A_B_C_D(""));
		
		// The flags command runs only when a flags value was sent and differs from one fixed
		// value; a missing flags parameter just skips it.
		if (flags != null && !flags.equals(OMSMNotification.A_B_C_D("")))
		{
			// Flags go into the command arguments unescaped; escaping applies only to the XML
			// fragments built below.
			String [] argv2 = { OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""),
					OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") +flags };
			argv2 = ( new OMSMUtils()).AddInfoToargv( request, argv2);
			response += sendCmdToDA (OMSMNotification.A_B_C_D(""), argv2); 
		}

		// The two device commands run in this order and their replies are appended in the same
		// order; a missing devIndex is concatenated as the text "null".
		String [] argv = { OMSMNotification.A_B_C_D("") , OMSMNotification.A_B_C_D("") + devIndex };
		argv = ( new OMSMUtils()).AddInfoToargv( request, argv);
		response += sendCmdToDA (OMSMNotification.A_B_C_D(""), argv);

		String [] argv3 = { OMSMNotification.A_B_C_D("") , OMSMNotification.A_B_C_D("") + devIndex };
		argv3 = ( new OMSMUtils()).AddInfoToargv( request, argv3);
		response += sendCmdToDA (OMSMNotification.A_B_C_D(""), argv3);
		
		// Each statusN wraps one escaped parameter between two fixed strings; for a missing
		// parameter escapeXml returns null, which string concatenation writes as "null".
		String status = OMSMNotification.A_B_C_D("") + escapeXml(raidlevel)
						+ OMSMNotification.A_B_C_D("");

		String status2 = OMSMNotification.A_B_C_D("")
						+ escapeXml(writePolicy)
						+ OMSMNotification.A_B_C_D("");

		String status3 = OMSMNotification.A_B_C_D("")
						+ escapeXml(devIndex)
						+ OMSMNotification.A_B_C_D("");

		String status4 = OMSMNotification.A_B_C_D("") + escapeXml(readPolicy) + OMSMNotification.A_B_C_D("");

		String status5 = OMSMNotification.A_B_C_D("") + escapeXml(vdName) + OMSMNotification.A_B_C_D("");

		String status6 = OMSMNotification.A_B_C_D("") + escapeXml(flags) + OMSMNotification.A_B_C_D("");

		String status7 = OMSMNotification.A_B_C_D("")
						+ escapeXml(specPool)
						+ OMSMNotification.A_B_C_D("");

		String status8 = OMSMNotification.A_B_C_D("")
						+ escapeXml(poolQty)
						+ OMSMNotification.A_B_C_D("");

		// Put all the garbage together
		String responseString = response + status + status2
							+ status3 + status4
							+ status5 + status6;
		// status7 and status8 are built every time but appended only when specPool matches one
		// fixed value, ignoring case; a null specPool leaves them out.
		if ( specPool != null && specPool.equalsIgnoreCase(OMSMNotification.A_B_C_D("")))
			responseString += status7 + status8;
		
		this._logger.write(9, 
				OMSMNotification.A_B_C_D("")
				+ getClass().getName() 
				+ OMSMNotification.A_B_C_D(""));  
		return  responseString;
	}

	/**
	 * Returns null for null, else a copy where each of the five XML markup characters becomes its
	 * entity and every other character is kept, e.g. Tom's <disk> & "x" becomes Tom&apos;s
	 * &lt;disk&gt; &amp; &quot;x&quot;.
	 */
	private static String escapeXml(String s)
	{
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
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

}
