/*
 * Builds the XML data for a summary page from the parameters of an HTTP request, and keeps a copy
 * of the result in the HTTP session. getXMLStringFromWebPlugin either returns a summary stored
 * earlier in the session, or builds a new one and stores it. To build one, it sends the token list
 * as grouped commands through the inherited sendCmdToDA, then sends three more commands. It then
 * appends each request parameter as an escaped XML fragment. Every literal string comes from
 * OMSMNotification.decodeString. A request that reuses the stored summary only works after a
 * request in the same session has built and stored one.
 */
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

    /**
     * Each time an instance is built, one decoded string is printed to standard output.
     */
    public CreateVDAdvancedSummaryWebPlugin()
    {
        System.out.println(OMSMNotification.decodeString(""));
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
        return getXSLDocPath(OMSMNotification.decodeString(""), OMSMNotification.decodeString(""),
                OMSMNotification.decodeString(""));
    }

    /**
     * The request argument is ignored, so every request gets the same help context name.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.decodeString("");
    }

    public String getApplicationName()
    {
        return OMSMNotification.decodeString("");
    }

    /**
     * Replaces the five characters that are special in XML markup and attributes with their entity
     * references, and copies every other character unchanged. For example, a<"b" becomes
     * a&lt;&quot;b&quot;. A null input returns null. When that null is joined into a string below,
     * Java turns it into the text null, so a missing parameter still appears as that text between
     * its surrounding strings.
     */
    private static String escapeXml(String text)
    {
        if (text == null)
        {
            return null;
        }
        // The builder starts at the input length. Escaping only makes the text longer, so the
        // builder grows on demand when needed.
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
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        // Starting text for the command output that the grouped commands below append to.
        String value = OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        // Session attribute name used both to store the finished summary and to read it back when
        // reusing it.
        String sessionKey = OMSMNotification.decodeString("");

        // Passing false means no session is created here. Both branches below read or write
        // session attributes, so the request must already belong to a session.
        HttpSession session = request.getSession(false);
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");
        OMSMNotification.decodeString("");

        // get request parameter;
        String requestValue0 = request.getParameter(OMSMNotification.decodeString(""));
        // Each parameter is read once, up front. A parameter that is absent stays null and is
        // handled later by the null checks or by escapeXml.
        String requestValue1 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue2 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue3 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue4 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue5 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue6 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue7 = request.getParameter(OMSMNotification.decodeString(""));
        String tokenList = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue9 = request.getParameter(OMSMNotification.decodeString(""));
        String groupSize = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue11 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue12 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue13 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue14 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue15 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue16 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue17 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue18 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue19 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue20 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue21 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue22 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue23 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue24 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue25 = request.getParameter(OMSMNotification.decodeString(""));
        String modeFlag = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue27 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue28 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue29 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue30 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue31 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue32 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue33 = request.getParameter(OMSMNotification.decodeString(""));
        String requestValue34 = request.getParameter(OMSMNotification.decodeString(""));

        // Both values fall back to defaults when either one is missing
        if ((requestValue2 == null) || (requestValue3 == null))
        {
            // Both values are replaced together, so the pair is always both from the request or
            // both defaults, never one of each.
            requestValue2 = OMSMNotification.decodeString("");
            requestValue3 = OMSMNotification.decodeString("");
        }

        String result;
        // Reuse mode returns the starting text plus the object stored under sessionKey by an
        // earlier non-reuse request. If nothing was stored, the concatenation appends the text
        // null.
        if ((modeFlag != null) && modeFlag.equals(OMSMNotification.decodeString("")))
        {
            // Reuse the summary stored in the session
            result = value + session.getValue(sessionKey);
        }
        else
        {
            // groupSize must be a decimal integer, because Integer.parseInt throws
            // NumberFormatException on null or non-numeric text. A value of 2 or more sends one
            // command per group, 0 sends a single command, and any other value sends no token
            // command.
            if (Integer.parseInt(groupSize) >= 2)
            {
                // Send one command per group of groupSize tokens
                StringTokenizer diskGroup = new StringTokenizer(tokenList, OMSMNotification.decodeString(""));
                // nDGCount numbers the groups 0, 1, 2 and so on in the order their output is
                // appended to value.
                int nTokenCount = 0;
                int nDGCount = 0;

                String devNameList = OMSMNotification.decodeString("");
                // The count is taken once before the loop, so the loop calls nextToken exactly as
                // many times as there are tokens.
                nTokenCount = diskGroup.countTokens();

                // The position of each token in its group decides the action: remainder 1 starts a
                // new list, remainder 0 completes and sends it, and anything else extends it. With
                // groupSize 3 and tokens a to g, the lists a,b,c and d,e,f are sent as groups 0
                // and 1. Token g starts a third list, but no command is sent for it because the
                // loop ends first.
                for (int i = 0; i < nTokenCount; i++)
                {
                    // When groupSize is 2, the remainder is only ever 1 or 0, so every pair takes
                    // the first branch and then the second.
                    if (((i + 1) % Integer.parseInt(groupSize)) == 1)
                    {
                        devNameList += diskGroup.nextToken();
                    }
                    else if (((i + 1) % Integer.parseInt(groupSize)) == 0)
                    {
                        // The final token of the group is added, and then the four-element
                        // argument array for the command is built from the collected list.
                        devNameList += OMSMNotification.decodeString("") + diskGroup.nextToken();
                        String[] argv = new String[4];
                        argv[0] = OMSMNotification.decodeString("");
                        argv[1] = OMSMNotification.decodeString("");
                        argv[2] = OMSMNotification.decodeString("");
                        argv[3] = OMSMNotification.decodeString("") + devNameList;

                        // AddInfoToargv returns an array, and that returned array replaces argv.
                        // Reassigning matters, because it is the returned array that gets sent.
                        argv = new OMSMUtils().AddInfoToargv(request, argv);
                        // The group number and the command output are wrapped in decoded text and
                        // appended to value. This keeps the output of each group in send order.
                        value += OMSMNotification.decodeString("") + nDGCount + OMSMNotification.decodeString("")
                                + OMSMNotification.decodeString("")
                                + sendCmdToDA(OMSMNotification.decodeString(""), argv)
                                + OMSMNotification.decodeString("");
                        ++nDGCount;
                        // The list is reset so the next group starts empty when the next
                        // remainder-1 token arrives.
                        devNameList = OMSMNotification.decodeString("");
                    }
                    else
                    {
                        devNameList += OMSMNotification.decodeString("") + diskGroup.nextToken();
                    }
                }
            }
            else if (Integer.parseInt(groupSize) == 0)
            {
                // Send the whole token list in one command
                String[] argv = new String[4];
                // With groupSize 0, the whole token list goes into one command. Its output is
                // added to value without a group number.
                argv[0] = OMSMNotification.decodeString("");
                argv[1] = OMSMNotification.decodeString("");
                argv[2] = OMSMNotification.decodeString("");
                argv[3] = OMSMNotification.decodeString("") + tokenList;
                argv = new OMSMUtils().AddInfoToargv(request, argv);
                value += OMSMNotification.decodeString("")
                        + sendCmdToDA(OMSMNotification.decodeString(""), argv)
                        + OMSMNotification.decodeString("");
            }

            // The array has exactly 12 slots. Ten fixed entries plus one slot from each of the two
            // if/else pairs below fill it, so index always ends at 12.
            String[] argv = new String[12];
            int index = 0;
            argv[index++] = OMSMNotification.decodeString("");
            argv[index++] = OMSMNotification.decodeString("") + requestValue0;
            argv[index++] = OMSMNotification.decodeString("") + requestValue13;
            argv[index++] = OMSMNotification.decodeString("") + requestValue7;
            argv[index++] = OMSMNotification.decodeString("") + tokenList;
            argv[index++] = OMSMNotification.decodeString("") + requestValue4;
            argv[index++] = OMSMNotification.decodeString("") + groupSize;
            argv[index++] = OMSMNotification.decodeString("") + requestValue2;
            argv[index++] = OMSMNotification.decodeString("") + requestValue3;
            argv[index++] = OMSMNotification.decodeString("");

            // When requestValue21 is absent, a fixed decoded string fills the slot instead, which
            // keeps the slot count at 12.
            if (requestValue21 != null)
            {
                argv[index++] = OMSMNotification.decodeString("") + requestValue21;
            }
            else
            {
                argv[index++] = OMSMNotification.decodeString("");
            }

            // requestValue33 is passed only when it equals one particular decoded value. Any other
            // value, including null, sends the fixed alternative.
            if ((requestValue33 != null) && requestValue33.equals(OMSMNotification.decodeString("")))
            {
                argv[index++] = OMSMNotification.decodeString("") + requestValue33;
            }
            else
            {
                argv[index++] = OMSMNotification.decodeString("");
            }
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            // The output of this command follows all the grouped output already collected in
            // value.
            String createOutput = value + sendCmdToDA(OMSMNotification.decodeString(""), argv);

            argv = new String[2];
            argv[0] = OMSMNotification.decodeString("");
            argv[1] = OMSMNotification.decodeString("") + requestValue0;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            // The next command is keyed only by requestValue0, and its output is appended after
            // the create output.
            String groupOutput = createOutput + sendCmdToDA(OMSMNotification.decodeString(""), argv);

            // The first four parameters are escaped now, but they are joined into the result later
            // in a different order: xml2 and xml3 come after xml20.
            String xml0 = OMSMNotification.decodeString("") + escapeXml(requestValue0) + OMSMNotification.decodeString("");
            String xml1 = OMSMNotification.decodeString("") + escapeXml(requestValue1) + OMSMNotification.decodeString("");
            String xml2 = OMSMNotification.decodeString("") + escapeXml(requestValue2) + OMSMNotification.decodeString("");
            String xml3 = OMSMNotification.decodeString("") + escapeXml(requestValue3) + OMSMNotification.decodeString("");

            argv = new String[2];
            argv[0] = OMSMNotification.decodeString("");
            argv[1] = OMSMNotification.decodeString("") + requestValue0;
            argv = new OMSMUtils().AddInfoToargv(request, argv);
            // This command's output is kept separate at first, then appended after groupOutput to
            // form commandOutput.
            String detailOutput = sendCmdToDA(OMSMNotification.decodeString(""), argv);

            // Writes a message at level 9 that includes the class name of the running instance.
            _logger.write(9, OMSMNotification.decodeString("") + getClass().getName()
                    + OMSMNotification.decodeString(""));

            String commandOutput = groupOutput + detailOutput;

            String xml4 = OMSMNotification.decodeString("") + escapeXml(requestValue4) + OMSMNotification.decodeString("");
            String xml5 = OMSMNotification.decodeString("") + escapeXml(requestValue5) + OMSMNotification.decodeString("");
            String xml6 = OMSMNotification.decodeString("") + escapeXml(requestValue6) + OMSMNotification.decodeString("");
            String xml7 = OMSMNotification.decodeString("") + escapeXml(requestValue7) + OMSMNotification.decodeString("");
            // tokenList and groupSize, which were already used to build commands, are also echoed
            // back as escaped fields.
            String xml8 = OMSMNotification.decodeString("") + escapeXml(tokenList) + OMSMNotification.decodeString("");
            String xml9 = OMSMNotification.decodeString("") + escapeXml(requestValue9) + OMSMNotification.decodeString("");
            String xml10 = OMSMNotification.decodeString("") + escapeXml(groupSize) + OMSMNotification.decodeString("");
            String xml11 = OMSMNotification.decodeString("") + escapeXml(requestValue11) + OMSMNotification.decodeString("");
            String xml12 = OMSMNotification.decodeString("") + escapeXml(requestValue12) + OMSMNotification.decodeString("");
            String xml13 = OMSMNotification.decodeString("") + escapeXml(requestValue13) + OMSMNotification.decodeString("");
            String xml14 = OMSMNotification.decodeString("") + escapeXml(requestValue14) + OMSMNotification.decodeString("");
            String xml15 = OMSMNotification.decodeString("") + escapeXml(requestValue15) + OMSMNotification.decodeString("");
            String xml16 = OMSMNotification.decodeString("") + escapeXml(requestValue16) + OMSMNotification.decodeString("");
            String xml17 = OMSMNotification.decodeString("") + escapeXml(requestValue17) + OMSMNotification.decodeString("");
            String xml18 = OMSMNotification.decodeString("") + escapeXml(requestValue18) + OMSMNotification.decodeString("");
            String xml19 = OMSMNotification.decodeString("") + escapeXml(requestValue19) + OMSMNotification.decodeString("");
            String xml20 = OMSMNotification.decodeString("") + escapeXml(requestValue20) + OMSMNotification.decodeString("");
            String xml27 = OMSMNotification.decodeString("") + escapeXml(requestValue27) + OMSMNotification.decodeString("");
            String xml28 = OMSMNotification.decodeString("") + escapeXml(requestValue28) + OMSMNotification.decodeString("");
            String xml29 = OMSMNotification.decodeString("") + escapeXml(requestValue29) + OMSMNotification.decodeString("");
            String xml30 = OMSMNotification.decodeString("") + escapeXml(requestValue30) + OMSMNotification.decodeString("");
            String xml31 = OMSMNotification.decodeString("") + escapeXml(requestValue31) + OMSMNotification.decodeString("");
            String xml33 = OMSMNotification.decodeString("") + escapeXml(requestValue33) + OMSMNotification.decodeString("");
            String xml34 = OMSMNotification.decodeString("") + escapeXml(requestValue34) + OMSMNotification.decodeString("");
            String xml32 = OMSMNotification.decodeString("") + escapeXml(requestValue32) + OMSMNotification.decodeString("");
            String xml24 = OMSMNotification.decodeString("") + escapeXml(requestValue24) + OMSMNotification.decodeString("");
            String xml25 = OMSMNotification.decodeString("") + escapeXml(requestValue25) + OMSMNotification.decodeString("");

            // The order of fragments here is not numeric order. xml24 and xml25 come before xml20,
            // and xml2 and xml3 follow it. Fragments 21 to 23 are appended only when present, and
            // modeFlag is never echoed. Any XSL that reads this output relies on the order exactly
            // as written.
            result = commandOutput + xml0 + xml1 + xml4 + xml5 + xml6 + xml7 + xml8 + xml9 + xml10 + xml11
                    + xml12 + xml13 + xml14 + xml15 + xml16 + xml17 + xml18 + xml19 + xml24 + xml25 + xml20
                    + xml2 + xml3 + xml27 + xml28 + xml29 + xml30 + xml31 + xml32 + xml33 + xml34;

            // These three parameters are added only when they are non-null, so an absent one
            // leaves no fragment at all rather than the text null.
            if (requestValue21 != null)
            {
                String optionalXml = OMSMNotification.decodeString("") + escapeXml(requestValue21)
                        + OMSMNotification.decodeString("");
                result = result + optionalXml;
            }
            if (requestValue22 != null)
            {
                String optionalXml = OMSMNotification.decodeString("") + escapeXml(requestValue22)
                        + OMSMNotification.decodeString("");
                result = result + optionalXml;
            }
            if (requestValue23 != null)
            {
                String optionalXml = OMSMNotification.decodeString("") + escapeXml(requestValue23)
                        + OMSMNotification.decodeString("");
                result = result + optionalXml;
            }

            // The full result is stored under sessionKey. This stored value is what a later
            // reuse-mode request returns.
            session.putValue(sessionKey, result);
            // A second attribute keeps only a subset of the fragments, in the order 15, 16, 17,
            // 18, 14, 12, 13, 20, separate from the full summary.
            session.putValue(OMSMNotification.decodeString(""),
                    xml15 + xml16 + xml17 + xml18 + xml14 + xml12 + xml13 + xml20);
        }

        // Both branches assign result, so the returned string is either the reused session value
        // or the newly built and stored one.
        return result;
    }
}
