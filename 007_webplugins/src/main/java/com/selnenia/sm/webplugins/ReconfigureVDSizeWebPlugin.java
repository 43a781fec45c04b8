/*
 * Builds XML for a page from request parameters about a disk id, a size and a list. When UseNexus
 * matches a fixed value and the list parameter is present, each token of the list is first sent to
 * the data area, and the list is replaced by the values read back from the replies. Three commands
 * then run: one with the disk id, size, TFS and list, one with the size alone, and one with the
 * disk id. Their replies come first in the output, followed by wrapped, escaped request
 * parameters.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class ReconfigureVDSizeWebPlugin extends OMSMDataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    public ReconfigureVDSizeWebPlugin() {
        // Sets the inherited xslDocument field instead of overriding getXSLPath as PSInfoWebPlugin
        // does.
        super.xslDocument = OMSMNotification.A_B_C_D("");
    }

    @Override
    public int getRequiredUserRights() {
        return 1;
    }

    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {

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
        String PDUUIDList = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String XMLOutput = OMSMNotification.A_B_C_D("");

        String VDUuId = request.getParameter(OMSMNotification.A_B_C_D(""));
        String min = request.getParameter(OMSMNotification.A_B_C_D(""));
        String sizeSetByUser = request.getParameter(OMSMNotification.A_B_C_D(""));
        String SzSLGCSV = request.getParameter(OMSMNotification.A_B_C_D(""));
        String TFS = request.getParameter(OMSMNotification.A_B_C_D(""));
        String max = request.getParameter(OMSMNotification.A_B_C_D(""));
        String prepage_seeDetails = request.getParameter(OMSMNotification.A_B_C_D(""));
        String argVDUUID = OMSMNotification.A_B_C_D("") + escapeXml(VDUuId) + OMSMNotification.A_B_C_D("");
        String argMin = OMSMNotification.A_B_C_D("") + escapeXml(min) + OMSMNotification.A_B_C_D("");
        String argColSize = OMSMNotification.A_B_C_D("") + escapeXml(sizeSetByUser) + OMSMNotification.A_B_C_D("");
        // argSFGCSV is built here from the list as received, so it keeps the original text even
        // when the branch below replaces SzSLGCSV.
        String argSFGCSV = OMSMNotification.A_B_C_D("") + escapeXml(SzSLGCSV) + OMSMNotification.A_B_C_D("");

        // Both conditions must hold for the list to be rewritten; otherwise the raw list goes
        // straight into argv[4] below.
        if (new OMSMUtils().UseNexus().equals(OMSMNotification.A_B_C_D(""))) {
            if (SzSLGCSV != null) {
                OMSMNotification.A_B_C_D("");
                OMSMNotification.A_B_C_D("");

                // Replace each entry of the list with the value looked up for it
                String[] argv = new String[3];
                // One three-element array is reused across iterations, and each pass overwrites
                // all three entries before sending.
                StringTokenizer st = new StringTokenizer(SzSLGCSV, OMSMNotification.A_B_C_D(""));
                // The token count is taken once, so the loop calls nextToken exactly that many
                // times.
                int count = st.countTokens();
                for (int i = 0; i < count; i++) {
                    String CurrPD = st.nextToken();
                    argv[0] = OMSMNotification.A_B_C_D("");
                    argv[1] = OMSMNotification.A_B_C_D("") + VDUuId;
                    argv[2] = OMSMNotification.A_B_C_D("") + CurrPD;
                    String xmlReturn = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
                    // The first token starts the list with no leading separator, and later tokens
                    // add the separator first. For tokens p1 and p2 with looked-up values v1 and
                    // v2, the result is v1, the separator, then v2.
                    if (i == 0) {
                        PDUUIDList = new OMSMUtils().queryNodeNameValue(xmlReturn, OMSMNotification.A_B_C_D(""), 0);
                    } else {
                        PDUUIDList += OMSMNotification.A_B_C_D("");
                        PDUUIDList += new OMSMUtils().queryNodeNameValue(xmlReturn, OMSMNotification.A_B_C_D(""), 0);
                    }
                }
                // If the list has no tokens, PDUUIDList keeps its initial value and that becomes
                // the new list.
                SzSLGCSV = PDUUIDList;
                // Level 9 log of the class name and the rewritten list.
                _logger.write(9,
                        OMSMNotification.A_B_C_D("") +
                                this.getClass().getName() +
                                OMSMNotification.A_B_C_D("") +
                                SzSLGCSV);

            }
        }

        // The main command takes the disk id, the requested size, TFS and the list, which may have
        // been rewritten, in that order.
        String[] argv = new String[5];
        argv[0] = OMSMNotification.A_B_C_D("");
       
        argv[1] = OMSMNotification.A_B_C_D("") + VDUuId;
        argv[2] = OMSMNotification.A_B_C_D("") + sizeSetByUser;
        argv[3] = OMSMNotification.A_B_C_D("") + TFS;
        argv[4] = OMSMNotification.A_B_C_D("") + SzSLGCSV;
        argv = new OMSMUtils().AddInfoToargv(request, argv);

        //get the Drill down summary 
        String drillDownSummary = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

        //get the total size of the LUN
        String SizeVDLun8;
        // A new two-element array is built because AddInfoToargv's result replaced the previous
        // one.
        argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + sizeSetByUser;
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        SizeVDLun8 = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

        argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + VDUuId;
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        String sFreeSpaceBP = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        // Only the first reply is appended here; the size and free-space replies follow it in the
        // concatenation below.
        XMLOutput += drillDownSummary;

        String argTFS = OMSMNotification.A_B_C_D("") + escapeXml(TFS) + OMSMNotification.A_B_C_D("");
        String argPrevPage = OMSMNotification.A_B_C_D("") + escapeXml(prepage_seeDetails) + OMSMNotification.A_B_C_D("");
        String argMax = OMSMNotification.A_B_C_D("") + escapeXml(max) + OMSMNotification.A_B_C_D("");

        // Order after the first reply: size reply, free-space reply, then the disk id, min,
        // original list, size, TFS, previous page and max.
        XMLOutput += SizeVDLun8 + sFreeSpaceBP + argVDUUID + argMin + argSFGCSV + argColSize + argTFS + argPrevPage + argMax;

        return XMLOutput;
    }

    /**
     * Same escaping as in PSInfoWebPlugin: the five special characters become entity references,
     * and null returns null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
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

}
