/*
 * Builds XML for a summary page from request parameters. One command runs with the SzSFGCSV list,
 * but only when that parameter is present and differs from a fixed value. Two commands then run,
 * each with numPD, and every reply is appended in the order the commands ran. Six escaped, wrapped
 * request parameters follow, and a level 9 log entry is written before returning.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ReconfigureVDSummaryWebPlugin extends OMSMDataAreaWebPlugin {

    public ReconfigureVDSummaryWebPlugin() {
        // Sets the inherited xslDocument field used by the OMSMDataAreaWebPlugin base.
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
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String XMLOutput = OMSMNotification.A_B_C_D("");

        String VDUUID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String CTR = request.getParameter(OMSMNotification.A_B_C_D(""));
        String numPD = request.getParameter(OMSMNotification.A_B_C_D(""));
        String TFS = request.getParameter(OMSMNotification.A_B_C_D(""));
        String SzSLGCSV = request.getParameter(OMSMNotification.A_B_C_D(""));
        String SzSFGCSV = request.getParameter(OMSMNotification.A_B_C_D(""));

        // The null test comes first so equals is never called on a missing parameter. A missing or
        // excluded value skips the command and adds nothing to the output.
        if (SzSFGCSV != null && !SzSFGCSV.equals(OMSMNotification.A_B_C_D(""))) {
            // This argv is scoped to the if block, so the array declared after it does not clash.
            String[] argv = new String[4];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("");
            argv[2] = OMSMNotification.A_B_C_D("");
            argv[3] = OMSMNotification.A_B_C_D("") + SzSFGCSV;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            // get number of hotspares
            XMLOutput += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        }
        
      
        // The second command runs on every request, whether or not the first one ran.
        String[] argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + numPD;
        argv = new OMSMUtils().AddInfoToargv(request, argv);
        XMLOutput += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

        // A separate array is built for the third command even though its arguments match the
        // second's, because AddInfoToargv's result replaced the earlier array.
        argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + numPD;
        argv = new OMSMUtils().AddInfoToargv(request, argv);

        String XMLGetRAIDIndex = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        XMLOutput += XMLGetRAIDIndex;                     


        String argVDUUID = OMSMNotification.A_B_C_D("") + escapeXml(VDUUID) + OMSMNotification.A_B_C_D("");
        String argCTR = OMSMNotification.A_B_C_D("") + escapeXml(CTR) + OMSMNotification.A_B_C_D("");
        String argNPD = OMSMNotification.A_B_C_D("") + escapeXml(numPD) + OMSMNotification.A_B_C_D("");
        String argTFS = OMSMNotification.A_B_C_D("") + escapeXml(TFS) + OMSMNotification.A_B_C_D("");
        String argSLGCSV = OMSMNotification.A_B_C_D("") + escapeXml(SzSLGCSV) + OMSMNotification.A_B_C_D("");
        String argSFGCSV = OMSMNotification.A_B_C_D("") + escapeXml(SzSFGCSV) + OMSMNotification.A_B_C_D("");
        // The wrapped parameters follow all command replies, in the order disk id, CTR, numPD,
        // TFS, SzSLGCSV, SzSFGCSV.
        XMLOutput += argVDUUID + argCTR + argNPD + argTFS + argSLGCSV + argSFGCSV;

        
         // Logged only after the whole output is built.
         _logger.write(9, 
                                    OMSMNotification.A_B_C_D("")  +
                                    this.getClass().getName() +
                                    OMSMNotification.A_B_C_D(""));

        return XMLOutput;
    }

    /**
     * The five XML special characters become entity references, so a&b becomes a&amp;b; null
     * returns null.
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
