/*
 * Handles a form submit by optionally rewriting the submitted entry list through one sendCmdToDA
 * call per entry, and then sending one main command that carries urn, array, name and the list.
 * The rewrite runs only when OMSMUtils.UseNexus() equals a fixed value and the list field is
 * present; each reply is reduced with queryNodeNameValue, and the results are joined. The main
 * reply goes through CheckForError, and its non-null result is returned instead; otherwise a short
 * XML string built from vdName and vdRaidPolicy is returned.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class SubmitReconfigureVDSummaryWebPlugin extends OMSMSubmitWebPlugin {

	public SubmitReconfigureVDSummaryWebPlugin() {
		super();
	}

	public int getRequiredUserRights() {
        return 1;
	}

	public String getXMLStringFromWebPlugin(HttpServletRequest req) {
		return null;
	}

	public String setDataFromForm(HttpServletRequest request) {
		String urn;
		String vdName;
		String vdRaidPolicy;
		String XML;
		String name;
		String array;
                String PDList;

		String strReturn = OMSMNotification.A_B_C_D("");

		name = request.getParameter(OMSMNotification.A_B_C_D(""));
		array = request.getParameter(OMSMNotification.A_B_C_D(""));
		urn = request.getParameter(OMSMNotification.A_B_C_D(""));
		vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
		vdRaidPolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
                PDList = request.getParameter(OMSMNotification.A_B_C_D(""));

                String useNexus = new OMSMUtils().UseNexus();
                if(useNexus.equals(OMSMNotification.A_B_C_D("")) && (PDList != null))
                 {
                          String VDPDLists = OMSMNotification.A_B_C_D("");
                          // All three slots of this array are overwritten on each pass before it
                          // is sent, so one array serves every entry.
                          String argvReconfigurePD[] = new String[3];

                          StringTokenizer st = new StringTokenizer(PDList,
                                          OMSMNotification.A_B_C_D(""));

                          // The count is read once before the loop, so nextToken is called exactly
                          // as many times as tokens exist.
                          int count = st.countTokens();
                          String pd;
                          for (int i = 0; i < count; i++) {
                               pd = st.nextToken();
                               argvReconfigurePD[0] = OMSMNotification.A_B_C_D("");
                               argvReconfigurePD[1] = OMSMNotification.A_B_C_D("") + vdName;
                               argvReconfigurePD[2] = OMSMNotification.A_B_C_D("") + pd;
                               String ReconfigReturn = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvReconfigurePD);

                               // The first value is stored without a leading separator; for tokens
                               // p1 and p2 the result is value1, separator, value2.
                               if(i == 0)
                                   VDPDLists = new OMSMUtils().queryNodeNameValue(ReconfigReturn,OMSMNotification.A_B_C_D(""),0);
                                else
                                 {
                                      VDPDLists += OMSMNotification.A_B_C_D("");
                                      VDPDLists +=new OMSMUtils().queryNodeNameValue(ReconfigReturn,
                                                                                        OMSMNotification.A_B_C_D(""),0);
                                 }
                          }
                              // With no tokens the loop does not run, and PDList becomes the
                              // initial value of VDPDLists.
                              PDList = VDPDLists;
                              _logger.write(9, OMSMNotification.A_B_C_D("") + this.getClass().getName() + OMSMNotification.A_B_C_D("") +PDList);
 
                }

		// If the list field was absent, PDList is still null here and concatenates as "null".
		String argvReconfigureVD[] = { OMSMNotification.A_B_C_D(""),
				OMSMNotification.A_B_C_D("") + urn,
				OMSMNotification.A_B_C_D("") + array,
				OMSMNotification.A_B_C_D("") + name,
                                OMSMNotification.A_B_C_D("") + PDList };

		String argvWithInfo[] = new OMSMUtils().AddInfoToargv(request, argvReconfigureVD);

		strReturn = sendCmdToDA(OMSMNotification.A_B_C_D(""), argvWithInfo);

		_logger.write(9, OMSMNotification.A_B_C_D("")
				+ this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		// CheckForError receives the first element of the array built before AddInfoToargv, not of
		// the array that was sent.
		String strError = CheckForError(request, argvReconfigureVD[0],
				strReturn, OMSMNotification.A_B_C_D(""), vdName);

		if (strError != null)
			return strError;

		_logger.write(9, OMSMNotification.A_B_C_D("")
				+ this.getClass().getName() + OMSMNotification.A_B_C_D(""));

		// This XML is returned only when CheckForError found no error in the main reply.
		XML = OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("")
				+ vdRaidPolicy + OMSMNotification.A_B_C_D("");
		return XML;
	}
}
