/*
 * Builds XML for a page that caches its data-area replies in the HTTP session. When the prePage36
 * parameter is absent, four commands run, CreateReturnLink is called with the list, and the
 * concatenated replies are stored in the session. When the parameter is present, the stored text
 * is read back instead of calling the data area. Either way, six escaped request parameters are
 * appended.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ReconfigureVDWebPlugin extends OMSMDataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    
    public ReconfigureVDWebPlugin() {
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
        String XMLOutput = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");

        HttpSession session = null;
        // getSession(false) does not create a session; it returns the existing one or null.
        session = request.getSession(false);
        _logger.write(9, 
                                   OMSMNotification.A_B_C_D("")  +
                                   this.getClass().getName() +
                                   OMSMNotification.A_B_C_D(""));
        String SzSLGCSV = request.getParameter(OMSMNotification.A_B_C_D(""));
        String prepage_seeDetails = request.getParameter(OMSMNotification.A_B_C_D(""));
        String prePage36Value = request.getParameter(OMSMNotification.A_B_C_D(""));
        String VDUUIDList = request.getParameter(OMSMNotification.A_B_C_D(""));
        String numLuns = request.getParameter(OMSMNotification.A_B_C_D(""));
        String SzPCCSV = request.getParameter(OMSMNotification.A_B_C_D(""));

        // An absent parameter selects the path that queries the data area and fills the cache.
        if (prePage36Value == null) {

            // The first command takes the list and VDUUIDList together. The three after it each
            // take just one of these.
            String[] argv = new String[4];

            argv[0] = OMSMNotification.A_B_C_D("");

            argv[1] = OMSMNotification.A_B_C_D("") + SzSLGCSV;
            argv[2] = OMSMNotification.A_B_C_D("") + VDUUIDList;
            argv[3] = OMSMNotification.A_B_C_D("");
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            
            String XMLArrangeGroupStorage = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
            XMLOutput += XMLArrangeGroupStorage;

            argv = new String[2];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("") + SzSLGCSV;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            XMLOutput += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            argv = new String[2];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("") + VDUUIDList;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            XMLOutput += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            argv = new String[2];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("") + SzSLGCSV;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            XMLOutput += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            // CreateReturnLink receives the request and the list before the result is cached.
            this.CreateReturnLink(request, SzSLGCSV);
            
            // Keep the result so later requests can reuse it
            session.putValue(OMSMNotification.A_B_C_D(""), XMLOutput);
       

        } else {

            // putValue and getValue are the servlet API's older names for setAttribute and
            // getAttribute. This path appends the stored text without contacting the data area.
            XMLOutput += (String) session.getValue(OMSMNotification.A_B_C_D(""));
        }

        // These wrapped parameters are added after the cache was written, so the cached text never
        // contains them and reuse does not duplicate them.
        String argSLGCSV = OMSMNotification.A_B_C_D("") + escapeXml(SzSLGCSV) + OMSMNotification.A_B_C_D("");
        String argPrevPage = OMSMNotification.A_B_C_D("") + escapeXml(prepage_seeDetails) + OMSMNotification.A_B_C_D("");
        String argPrePage36 = OMSMNotification.A_B_C_D("") + escapeXml(prePage36Value) + OMSMNotification.A_B_C_D("");
        String argVDUUID = OMSMNotification.A_B_C_D("") + escapeXml(VDUUIDList) + OMSMNotification.A_B_C_D("");
        String argPCSV = OMSMNotification.A_B_C_D("") + escapeXml(SzPCCSV) + OMSMNotification.A_B_C_D("");
        String argN = OMSMNotification.A_B_C_D("") + escapeXml(numLuns) + OMSMNotification.A_B_C_D("");

        // Order is list, previous page, prePage36, VDUUIDList, SzPCCSV, numLuns.
        XMLOutput = XMLOutput + argSLGCSV + argPrevPage + argPrePage36 + argVDUUID + argPCSV + argN;


        return XMLOutput;

    }

    /**
     * Escapes the five XML special characters, so "x" becomes &quot;x&quot;. A null value returns
     * null.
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
