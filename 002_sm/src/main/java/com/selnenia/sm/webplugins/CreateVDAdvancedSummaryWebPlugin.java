package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CreateVDAdvancedSummaryWebPlugin extends OMADataAreaWebPlugin
{
    private static final OMALogging _log = OMALogging.getInstance();

    public CreateVDAdvancedSummaryWebPlugin()
    {
        System.out.println(OMSMNotification.A_B_C_D(""));
    }

    /**
     * Required user rights for this page
     */
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * Returns path to XSL file
     */
    public String getXSLPath()
    {
        return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""));
    }

    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    }

    public String getApplicationName()
    {
        return OMSMNotification.A_B_C_D("");
    }

    private static String escapeXml(String text)
    {
        if (text == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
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
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String value = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String sessionKey = OMSMNotification.A_B_C_D("");

        HttpSession session = request.getSession(false);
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

        // get request parameter;
        String requestValue0 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue1 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue2 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue3 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue4 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue5 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue6 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue7 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String tokenList = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue9 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String groupSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue11 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue12 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue13 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue14 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue15 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue16 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue17 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue18 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue19 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue20 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue21 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue22 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue23 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue24 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue25 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String modeFlag = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue27 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue28 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue29 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue30 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue31 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue32 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue33 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String requestValue34 = request.getParameter(OMSMNotification.A_B_C_D(""));

        // Both values fall back to defaults when either one is missing
        if ((requestValue2 == null) || (requestValue3 == null))
        {
            requestValue2 = OMSMNotification.A_B_C_D("");
            requestValue3 = OMSMNotification.A_B_C_D("");
        }

        String result;
        if ((modeFlag != null) && modeFlag.equals(OMSMNotification.A_B_C_D("")))
        {
            // Reuse the summary stored in the session
            result = value + session.getValue(sessionKey);
        }
        else
        {
            if (Integer.parseInt(groupSize) >= 2)
            {
                // Send one command per group of groupSize tokens
                StringTokenizer diskGroup = new StringTokenizer(tokenList, OMSMNotification.A_B_C_D(""));
                int nTokenCount = 0;
                int nDGCount = 0;

                String devNameList = OMSMNotification.A_B_C_D("");
                nTokenCount = diskGroup.countTokens();

                for (int i = 0; i < nTokenCount; i++)
                {
                    if (((i + 1) % Integer.parseInt(groupSize)) == 1)
                    {
                        devNameList += diskGroup.nextToken();
                    }
                    else if (((i + 1) % Integer.parseInt(groupSize)) == 0)
                    {
                        devNameList += OMSMNotification.A_B_C_D("") + diskGroup.nextToken();
                        String[] argv = new String[4];
                        argv[0] = OMSMNotification.A_B_C_D("");
                        argv[1] = OMSMNotification.A_B_C_D("");
                        argv[2] = OMSMNotification.A_B_C_D("");
                        argv[3] = OMSMNotification.A_B_C_D("") + devNameList;

                        argv = new OMSMUtils().AddInfoToargv(request, argv);
                        value += OMSMNotification.A_B_C_D("") + nDGCount + OMSMNotification.A_B_C_D("")
                                + OMSMNotification.A_B_C_D("")
                                + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv)
                                + OMSMNotification.A_B_C_D("");
                        ++nDGCount;
                        devNameList = OMSMNotification.A_B_C_D("");
                    }
                    else
                    {
                        devNameList += OMSMNotification.A_B_C_D("") + diskGroup.nextToken();
                    }
                }
            }
            else if (Integer.parseInt(groupSize) == 0)
            {
                // Send the whole token list in one command
                String[] argv = new String[4];
                argv[0] = OMSMNotification.A_B_C_D("");
                argv[1] = OMSMNotification.A_B_C_D("");
                argv[2] = OMSMNotification.A_B_C_D("");
                argv[3] = OMSMNotification.A_B_C_D("") + tokenList;
                argv = new OMSMUtils().AddInfoToargv(request, argv);
                value += OMSMNotification.A_B_C_D("")
                        + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv)
                        + OMSMNotification.A_B_C_D("");
            }

            String[] argv = new String[12];
            int index = 0;
            argv[index++] = OMSMNotification.A_B_C_D("");
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue0;
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue13;
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue7;
            argv[index++] = OMSMNotification.A_B_C_D("") + tokenList;
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue4;
            argv[index++] = OMSMNotification.A_B_C_D("") + groupSize;
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue2;
            argv[index++] = OMSMNotification.A_B_C_D("") + requestValue3;
            argv[index++] = OMSMNotification.A_B_C_D("");

            if (requestValue21 != null)
            {
                argv[index++] = OMSMNotification.A_B_C_D("") + requestValue21;
            }
            else
            {
                argv[index++] = OMSMNotification.A_B_C_D("");
            }

            if ((requestValue33 != null) && requestValue33.equals(OMSMNotification.A_B_C_D("")))
            {
                argv[index++] = OMSMNotification.A_B_C_D("") + requestValue33;
            }
            else
            {
                argv[index++] = OMSMNotification.A_B_C_D("");
            }
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            String createOutput = value + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            argv = new String[2];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("") + requestValue0;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            String groupOutput = createOutput + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            String xml0 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue0) + OMSMNotification.A_B_C_D("");
            String xml1 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue1) + OMSMNotification.A_B_C_D("");
            String xml2 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue2) + OMSMNotification.A_B_C_D("");
            String xml3 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue3) + OMSMNotification.A_B_C_D("");

            argv = new String[2];
            argv[0] = OMSMNotification.A_B_C_D("");
            argv[1] = OMSMNotification.A_B_C_D("") + requestValue0;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            String detailOutput = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                    + OMSMNotification.A_B_C_D(""));

            String commandOutput = groupOutput + detailOutput;

            String xml4 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue4) + OMSMNotification.A_B_C_D("");
            String xml5 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue5) + OMSMNotification.A_B_C_D("");
            String xml6 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue6) + OMSMNotification.A_B_C_D("");
            String xml7 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue7) + OMSMNotification.A_B_C_D("");
            String xml8 = OMSMNotification.A_B_C_D("") + escapeXml(tokenList) + OMSMNotification.A_B_C_D("");
            String xml9 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue9) + OMSMNotification.A_B_C_D("");
            String xml10 = OMSMNotification.A_B_C_D("") + escapeXml(groupSize) + OMSMNotification.A_B_C_D("");
            String xml11 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue11) + OMSMNotification.A_B_C_D("");
            String xml12 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue12) + OMSMNotification.A_B_C_D("");
            String xml13 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue13) + OMSMNotification.A_B_C_D("");
            String xml14 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue14) + OMSMNotification.A_B_C_D("");
            String xml15 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue15) + OMSMNotification.A_B_C_D("");
            String xml16 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue16) + OMSMNotification.A_B_C_D("");
            String xml17 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue17) + OMSMNotification.A_B_C_D("");
            String xml18 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue18) + OMSMNotification.A_B_C_D("");
            String xml19 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue19) + OMSMNotification.A_B_C_D("");
            String xml20 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue20) + OMSMNotification.A_B_C_D("");
            String xml27 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue27) + OMSMNotification.A_B_C_D("");
            String xml28 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue28) + OMSMNotification.A_B_C_D("");
            String xml29 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue29) + OMSMNotification.A_B_C_D("");
            String xml30 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue30) + OMSMNotification.A_B_C_D("");
            String xml31 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue31) + OMSMNotification.A_B_C_D("");
            String xml33 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue33) + OMSMNotification.A_B_C_D("");
            String xml34 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue34) + OMSMNotification.A_B_C_D("");
            String xml32 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue32) + OMSMNotification.A_B_C_D("");
            String xml24 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue24) + OMSMNotification.A_B_C_D("");
            String xml25 = OMSMNotification.A_B_C_D("") + escapeXml(requestValue25) + OMSMNotification.A_B_C_D("");

            result = commandOutput + xml0 + xml1 + xml4 + xml5 + xml6 + xml7 + xml8 + xml9 + xml10 + xml11
                    + xml12 + xml13 + xml14 + xml15 + xml16 + xml17 + xml18 + xml19 + xml24 + xml25 + xml20
                    + xml2 + xml3 + xml27 + xml28 + xml29 + xml30 + xml31 + xml32 + xml33 + xml34;

            if (requestValue21 != null)
            {
                String optionalXml = OMSMNotification.A_B_C_D("") + escapeXml(requestValue21)
                        + OMSMNotification.A_B_C_D("");
                result = result + optionalXml;
            }
            if (requestValue22 != null)
            {
                String optionalXml = OMSMNotification.A_B_C_D("") + escapeXml(requestValue22)
                        + OMSMNotification.A_B_C_D("");
                result = result + optionalXml;
            }
            if (requestValue23 != null)
            {
                String optionalXml = OMSMNotification.A_B_C_D("") + escapeXml(requestValue23)
                        + OMSMNotification.A_B_C_D("");
                result = result + optionalXml;
            }

            session.putValue(sessionKey, result);
            session.putValue(OMSMNotification.A_B_C_D(""),
                    xml15 + xml16 + xml17 + xml18 + xml14 + xml12 + xml13 + xml20);
        }

        return result;
    }
}
