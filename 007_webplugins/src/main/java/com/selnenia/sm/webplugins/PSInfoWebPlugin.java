/*
 * Builds XML for a data-area page from request parameters: two data-area commands keyed by the
 * number parameter run in turn, and their replies are concatenated. Three escaped and wrapped
 * request parameters are then appended. The first command's arguments pass through AddInfoToargv
 * and the second's through AddInfoToargvNoNexusFlag, so the two commands carry different request
 * context.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class PSInfoWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    @Override
    public int getRequiredUserRights() {
        return 1;
    }

    public String getXSLPath() {
        return this.getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
    }

    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    public String getApplicationName() {
        return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String XMLOutput = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");

        String argPSName = request.getParameter(OMSMNotification.A_B_C_D(""));
        String argPSNumber = request.getParameter(OMSMNotification.A_B_C_D(""));
        String argPSStatus = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Each parameter is escaped before it is wrapped, so markup characters in the request
        // value reach the XML as entity references. The raw number, not the escaped one, goes into
        // argv below as a command argument.
        String argColEncl = OMSMNotification.A_B_C_D("") + escapeXml(argPSName) + OMSMNotification.A_B_C_D("");
        String argColPSNum = OMSMNotification.A_B_C_D("") + escapeXml(argPSNumber) + OMSMNotification.A_B_C_D("");
        String argColStatus = OMSMNotification.A_B_C_D("") + escapeXml(argPSStatus) + OMSMNotification.A_B_C_D("");

        String[] argv = new String[2];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("") + argPSNumber;
        // AddInfoToargv's result replaces argv, so the command is sent with whatever request info
        // it adds.
        argv = new OMSMUtils().AddInfoToargv(request, argv);

        //get inventory data  
        String firmwareData = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

        XMLOutput += firmwareData;

        // A fresh three-element array is built because this command takes one more argument than
        // the first.
        argv = new String[3];
        argv[0] = OMSMNotification.A_B_C_D("");
        argv[1] = OMSMNotification.A_B_C_D("");
        argv[2] = OMSMNotification.A_B_C_D("") + argPSNumber;
        argv = new OMSMUtils().AddInfoToargvNoNexusFlag(request, argv);

        //get ps temperatures data 
        String PSTempData = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
        XMLOutput += PSTempData;

        // Output order is first reply, second reply, then name, status and number, with status
        // ahead of number.
        XMLOutput += argColEncl + argColStatus + argColPSNum;


        return XMLOutput;
    }

    /**
     * Replaces the five XML special characters with entity references and copies every other
     * character, so a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null value returns null, which
     * string concatenation at the call sites turns into the text null.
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
