/*
 * Builds the XML for a virtual disk page. It reads the virtual disk identifier and imported status
 * from the request, records a return link for that disk, and sends two DA commands about it: the
 * first with argv completed by AddInfoToargv, the second by AddInfoToargvNoNexusFlag. Both replies
 * follow tempHeader, then the XML-escaped tags for the two request values are added. The
 * constructor sets the inherited xslDocument.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDInfoWebPlugin extends OMSMDataAreaWebPlugin
{
	public VDInfoWebPlugin()
	{
		super();
        super.xslDocument = OMSMNotification.A_B_C_D("");
	}

	@Override
    public String getHelpContextName(HttpServletRequest request)
	{
        return OMSMNotification.A_B_C_D("");
	}

	@Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
	{
		String tempHeader = OMSMNotification.A_B_C_D("");


		//	clear the return link stack
		OMSMUtils.ClearReturnLinksStack(request);

		String VDFqdd = request.getParameter(OMSMNotification.A_B_C_D(""));
		String emssImportedStatus = request.getParameter(OMSMNotification.A_B_C_D(""));

		String tagVDFqdd = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(VDFqdd) + OMSMNotification.A_B_C_D("");
		String tagImportedStatus = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(emssImportedStatus) + OMSMNotification.A_B_C_D("");

		// Gets the raw VDFqdd, not the escaped tag form built just above.
		CreateReturnLink(request, VDFqdd);

		String[] argv = new String[2];
		argv[0] = OMSMNotification.A_B_C_D("");
		argv[1] = OMSMNotification.A_B_C_D("") + VDFqdd;

		//make sure the nexus flag is there
		argv = (new OMSMUtils()).AddInfoToargv(request, argv);

		String cmdResultString = tempHeader + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

		// This second command has three entries and goes through AddInfoToargvNoNexusFlag, while
		// the first went through AddInfoToargv.
		String[] argv2 = new String[3];
		argv2[0] = OMSMNotification.A_B_C_D("");
		argv2[1] = OMSMNotification.A_B_C_D("");
		argv2[2] = OMSMNotification.A_B_C_D("") + VDFqdd;
		argv2 = (new OMSMUtils()).AddInfoToargvNoNexusFlag(request, argv2);
		cmdResultString = cmdResultString + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);

		// Only the request values pass through CharConverter.xmlEscape; both DA replies are
		// appended exactly as returned.
		cmdResultString = cmdResultString + tagVDFqdd
				+ tagImportedStatus;
		return (cmdResultString);
	}
}
