/*
 * Builds the XML document for one step of a virtual-disk creation page from request parameters and
 * replies to data-area commands. getXMLStringFromWebPlugin always sends one command first, then
 * either reuses a result cached in the HTTP session or builds a new result: it picks a RAID
 * argument, may send three more commands, escapes each parameter into a wrapped XML fragment, and
 * stores the result in the session. The reuse path only returns stored data after a non-reuse
 * request in the same session has run. The other overrides return fixed values, and escapeXml is
 * the shared escaping helper.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Plugin for the data-area framework; it keeps no instance state, so each request's data lives
 * only in locals and the HTTP session.
 */
public class CreateVDAdvancedSizeSelectionWebPlugin extends OMADataAreaWebPlugin
                                        {
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Prints one string from OMSMNotification.A_B_C_D to standard output each time an instance is
     * created.
     */
    public CreateVDAdvancedSizeSelectionWebPlugin()
                                        {
        System.out.println(OMSMNotification.A_B_C_D(""));
    }

    /**
     * Returns the constant 1 as the required user-rights value; the result does not depend on any
     * request.
     */
    public int getRequiredUserRights()
                                        {
        return 1;
    }


    /**
     * Passes three fixed strings to the base class getXSLDocPath and returns its result unchanged.
     */
    public String getXSLPath()
                                        {
        String strXsl = getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""));
        return strXsl;
    }


    /**
     * Ignores the request and returns the same string every time.
     */
    public String getHelpContextName(HttpServletRequest request)
                                        {
        return OMSMNotification.A_B_C_D("");
    }

    public String getApplicationName()
                                        {
        return OMSMNotification.A_B_C_D("");
    }

    /**
     * Gets its result in four phases: read the parameters, send the initial command, then either
     * concatenate cached session values or compute new values, query, escape, concatenate and
     * cache. The session is read or written on every call, so the two paths share state across
     * requests.
     */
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
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // This prefix goes only in front of the initial command's reply, so it starts every
        // returned document, whether cached or newly built.
        String strXMLPrefix = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // The result key is read on the reuse path and written at the end of the build path, which
        // links a later reuse request to an earlier build. The extra key is only read here. The
        // build path writes its second value under a separately obtained string.
        String strSessionResultKey = OMSMNotification.A_B_C_D("");
        String strSessionExtraKey = OMSMNotification.A_B_C_D("");

        // Passing false returns the existing session without creating one. Both branches below
        // dereference it.
        HttpSession sess = request.getSession(false);

        OMSMNotification.A_B_C_D("");
        int iNumCacheCopies = 0;
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        int iNumDisks = 0;

        // raidrvr is appended to command arguments and echoed in the XML. The Nexus lookup below
        // may later replace it for the commands only.
        String raidrvr = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strCurrentScreenNum = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strMedia = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strInterface = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strRAIDLevelSel = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strCurrentTabID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strSplitPolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strRAIDLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strDiskStrings = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strSelectedDisks = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strStripeSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strCacheCopies = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strCurrentPageNumStr = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strAddNewDiskStr = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strResultCountTotal = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField15 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField16 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField17 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField18 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField19 = request.getParameter(OMSMNotification.A_B_C_D(""));
        request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField21 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField22 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strUseCachedXML = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strSpanLength = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField25 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField26 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField27 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField28 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField29 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField30 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField31 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField32 = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strField33 = request.getParameter(OMSMNotification.A_B_C_D(""));

        // The initial command runs on every call, before the reuse check. Its argument array goes
        // through OMSMUtils.AddInfoToargv with the request, and the returned array is what gets
        // sent.
        String[] args2 = new String[2];
        args2[0] = OMSMNotification.A_B_C_D("");
        args2[1] = OMSMNotification.A_B_C_D("") + raidrvr;
        String[] _cmd = (new OMSMUtils()).AddInfoToargv(request, args2);
        String strOutputBuf = strXMLPrefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), _cmd);

        // If either parameter is missing, both are replaced together. A request that sends only
        // one of them therefore loses that value as well, and neither can be null when placed in
        // cmd[18], cmd[20] or the XML.
        if (strMedia == null || strInterface == null)
                                        {
            strMedia = OMSMNotification.A_B_C_D("");
            strInterface = OMSMNotification.A_B_C_D("");
        }

        if (strDiskStrings != null)
                                        {
            (new StringTokenizer(strDiskStrings, OMSMNotification.A_B_C_D(""))).countTokens();
        }

        String strBufferReturn;
        // The flag must match one exact, case-sensitive string. Any other value, including null,
        // takes the build path.
        if (strUseCachedXML != null && strUseCachedXML.equals(OMSMNotification.A_B_C_D("")))
                                        {
            // Reuse the result stored in the session by an earlier request
            String strCachedXML = strOutputBuf + sess.getValue(strSessionResultKey);
            // Both session values are appended by string concatenation. If nothing was stored
            // under a key, the literal text null is appended in its place.
            strBufferReturn = strCachedXML + OMSMNotification.A_B_C_D("") + sess.getValue(strSessionExtraKey)
                    + OMSMNotification.A_B_C_D("");
        }
        else {
            // Defaulting the tab id here affects only the escaped echo further down; the commands
            // do not use it.
            if (strCurrentTabID == null)
                                        {
                strCurrentTabID = OMSMNotification.A_B_C_D("");
            }

            // Pick the RAID level argument from the selected level and layout
            String strRAIDLevelArg;
            // Three outer cases decide the argument. The first case is a selection that is present
            // and differs from one value. Inside it, a second comparison picks between two nested
            // checks on strRAIDLevel. If none of those match, strField27 is compared ignoring
            // case, and a default applies last.
            if (strRAIDLevelSel != null && !strRAIDLevelSel.equals(OMSMNotification.A_B_C_D(""))) {
                if (strRAIDLevelSel.equals(OMSMNotification.A_B_C_D(""))) {
                    if (!strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                            && !strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                            && !strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))) {
                        strRAIDLevelArg = OMSMNotification.A_B_C_D("");
                    } else {
                        strRAIDLevelArg = OMSMNotification.A_B_C_D("");
                    }
                } else {
                    // Overwriting the selection changes the value echoed later in
                    // strRAIDLevelSelXML, so the XML shows this replacement rather than the
                    // submitted selection.
                    strRAIDLevelSel = OMSMNotification.A_B_C_D("");
                    if (!strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                            && (!strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                            && !strRAIDLevel.equals(OMSMNotification.A_B_C_D("")))) {
                        strRAIDLevelArg = OMSMNotification.A_B_C_D("");
                    } else if (strField27 != null && strField27.equalsIgnoreCase(OMSMNotification.A_B_C_D(""))) {
                        strRAIDLevelArg = OMSMNotification.A_B_C_D("");
                    } else {
                        strRAIDLevelArg = OMSMNotification.A_B_C_D("");
                    }
                }
            } else if (!strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                    && (!strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                    && !strRAIDLevel.equals(OMSMNotification.A_B_C_D(""))
                    && !strRAIDLevel.equals(OMSMNotification.A_B_C_D("")))) {
                strRAIDLevelArg = OMSMNotification.A_B_C_D("");
            } else if (strField27 != null && strField27.equalsIgnoreCase(OMSMNotification.A_B_C_D(""))) {
                strRAIDLevelArg = OMSMNotification.A_B_C_D("");
            } else {
                strRAIDLevelArg = OMSMNotification.A_B_C_D("");
            }

            // This escape runs before the Nexus lookup can reassign raidrvr, so the XML keeps the
            // submitted value while later commands use the looked-up one.
            String strRaidrvrXML = OMSMNotification.A_B_C_D("") + escapeXml(raidrvr)
                    + OMSMNotification.A_B_C_D("");

            // When OMSMUtils.UseNexus returns a specific string, an extra command is sent. raidrvr
            // is then replaced by the node value at index 0 of its reply, as extracted by
            // queryNodeNameValue.
            if ((new OMSMUtils()).UseNexus().equals(OMSMNotification.A_B_C_D(""))) {
                String[] args3 = new String[2];
                args3[0] = OMSMNotification.A_B_C_D("");
                args3[1] = OMSMNotification.A_B_C_D("") + raidrvr;
                String[] nexusCmd = (new OMSMUtils()).AddInfoToargv(request, args3);
                String strNexusXML = sendCmdToDA(OMSMNotification.A_B_C_D(""), nexusCmd);
                raidrvr = (new OMSMUtils()).queryNodeNameValue(strNexusXML, OMSMNotification.A_B_C_D(""), 0);
            }

            // All three follow-up commands run only when disk strings were submitted. Otherwise
            // strOutputBuf holds just the prefix and the initial reply.
            if (strDiskStrings != null) {
                // Base argument count, plus two for each optional argument pair
                int iArgCount;
                // Slots 0 to 20 are always filled. Span length adds slots 21 and 22, and the
                // strField32 pair takes the last two slots. For example, span present plus a
                // matching strField32 gives 21 + 2 + 2 = 25, with the pair in slots 23 and 24.
                // Without span the total is 23, and the pair takes slots 21 and 22.
                if (strSpanLength == null) {
                    iArgCount = 21;
                } else {
                    iArgCount = 23;
                }
                if (strField32 != null && strField32.equals(OMSMNotification.A_B_C_D(""))) {
                    iArgCount += 2;
                }
                // This token count is sent as the value in cmd[16]. Empty tokens are not counted,
                // because StringTokenizer merges adjacent delimiters.
                int iNumDiskTokens = (new StringTokenizer(strDiskStrings, OMSMNotification.A_B_C_D(""))).countTokens();

                String[] cmd = new String[iArgCount];
                cmd[0] = OMSMNotification.A_B_C_D("");
                if (strSpanLength == null) {
                    cmd[1] = OMSMNotification.A_B_C_D("");
                } else {
                    cmd[1] = OMSMNotification.A_B_C_D("");
                }
                // In this case cmd[1] set just above is overwritten with a string plus iArgCount -
                // 2. For example, a 25-slot array gives 23, and a 23-slot array gives 21.
                if (strField32 != null && strField32.equals(OMSMNotification.A_B_C_D(""))) {
                    cmd[1] = OMSMNotification.A_B_C_D("") + Integer.toString(iArgCount - 2);
                }
                cmd[2] = OMSMNotification.A_B_C_D("");
                cmd[3] = OMSMNotification.A_B_C_D("");
                cmd[4] = OMSMNotification.A_B_C_D("");
                cmd[5] = OMSMNotification.A_B_C_D("");
                cmd[6] = OMSMNotification.A_B_C_D("") + raidrvr;
                cmd[7] = OMSMNotification.A_B_C_D("");
                cmd[8] = OMSMNotification.A_B_C_D("") + strRAIDLevel;
                cmd[9] = OMSMNotification.A_B_C_D("");
                cmd[10] = OMSMNotification.A_B_C_D("") + strDiskStrings;
                cmd[11] = OMSMNotification.A_B_C_D("");
                cmd[12] = OMSMNotification.A_B_C_D("") + strRAIDLevelArg;
                cmd[13] = OMSMNotification.A_B_C_D("");
                cmd[14] = OMSMNotification.A_B_C_D("") + strStripeSize;
                cmd[15] = OMSMNotification.A_B_C_D("");
                cmd[16] = OMSMNotification.A_B_C_D("") + iNumDiskTokens;
                cmd[17] = OMSMNotification.A_B_C_D("");
                cmd[18] = OMSMNotification.A_B_C_D("") + strMedia;
                cmd[19] = OMSMNotification.A_B_C_D("");
                cmd[20] = OMSMNotification.A_B_C_D("") + strInterface;
                // The span pair must come before the strField32 pair, because that pair is indexed
                // from the end of the array and would otherwise land on slots 21 and 22.
                if (strSpanLength != null) {
                    cmd[21] = OMSMNotification.A_B_C_D("");
                    cmd[22] = OMSMNotification.A_B_C_D("") + strSpanLength;
                }
                if (strField32 != null && strField32.equals(OMSMNotification.A_B_C_D(""))) {
                    cmd[iArgCount - 2] = OMSMNotification.A_B_C_D("");
                    cmd[iArgCount - 1] = OMSMNotification.A_B_C_D("") + strField32;
                }
                // Each follow-up reply is wrapped between two strings and appended in order: size,
                // then controller, then disks.
                String strWithSizeResult = strOutputBuf + OMSMNotification.A_B_C_D("")
                        + sendCmdToDA(OMSMNotification.A_B_C_D(""), cmd)
                        + OMSMNotification.A_B_C_D("");

                // Unlike the disk arguments further down, this array is sent as built, without
                // passing through AddInfoToargv.
                String[] controllerArgs = new String[4];
                controllerArgs[0] = OMSMNotification.A_B_C_D("");
                controllerArgs[1] = OMSMNotification.A_B_C_D("");
                controllerArgs[2] = OMSMNotification.A_B_C_D("");
                controllerArgs[3] = OMSMNotification.A_B_C_D("") + raidrvr;
                String strWithControllerResult = strWithSizeResult + OMSMNotification.A_B_C_D("")
                        + sendCmdToDA(OMSMNotification.A_B_C_D(""), controllerArgs)
                        + OMSMNotification.A_B_C_D("");

                String[] diskArgs = new String[4];
                diskArgs[0] = OMSMNotification.A_B_C_D("");
                diskArgs[1] = OMSMNotification.A_B_C_D("");
                diskArgs[2] = OMSMNotification.A_B_C_D("");
                diskArgs[3] = OMSMNotification.A_B_C_D("") + strDiskStrings;
                diskArgs = (new OMSMUtils()).AddInfoToargv(request, diskArgs);
                // strOutputBuf now holds the prefix plus all four replies, so the concatenation
                // below starts from the full command output.
                strOutputBuf = strWithControllerResult + OMSMNotification.A_B_C_D("")
                        + sendCmdToDA(OMSMNotification.A_B_C_D(""), diskArgs)
                        + OMSMNotification.A_B_C_D("");
            }

            // escapeXml returns null for a missing parameter. String concatenation then inserts
            // the text null between the wrapping strings, so every element below is always
            // present.
            String strScreenNumXML = OMSMNotification.A_B_C_D("") + escapeXml(strCurrentScreenNum)
                    + OMSMNotification.A_B_C_D("");
            String strMediaXML = OMSMNotification.A_B_C_D("") + escapeXml(strMedia)
                    + OMSMNotification.A_B_C_D("");
            String strInterfaceXML = OMSMNotification.A_B_C_D("") + escapeXml(strInterface)
                    + OMSMNotification.A_B_C_D("");
            String strRAIDLevelSelXML = OMSMNotification.A_B_C_D("") + escapeXml(strRAIDLevelSel) + OMSMNotification.A_B_C_D("");
            String strCurrentTabXML = OMSMNotification.A_B_C_D("") + escapeXml(strCurrentTabID)
                    + OMSMNotification.A_B_C_D("");
            String strSplitPolicyXML = OMSMNotification.A_B_C_D("") + escapeXml(strSplitPolicy)
                    + OMSMNotification.A_B_C_D("");
            String strRAIDLevelXML = OMSMNotification.A_B_C_D("") + escapeXml(strRAIDLevel) + OMSMNotification.A_B_C_D("");

            // A non-empty selection replaces the disk list
            if (strSelectedDisks != null && strSelectedDisks.length() != 0) {
                // The replacement happens after the disk commands were sent, so only the echoed
                // XML sees it. Otherwise the disk list is copied into the selection, and both
                // elements then carry the same value.
                strDiskStrings = strSelectedDisks;
            } else {
                strSelectedDisks = strDiskStrings;
            }
            String strDiskStringsXML = OMSMNotification.A_B_C_D("") + escapeXml(strDiskStrings) + OMSMNotification.A_B_C_D("");
            String strSelectedDisksXML = OMSMNotification.A_B_C_D("") + escapeXml(strSelectedDisks) + OMSMNotification.A_B_C_D("");
            String strStripeSizeXML = OMSMNotification.A_B_C_D("") + escapeXml(strStripeSize)
                    + OMSMNotification.A_B_C_D("");
            String strCacheCopiesXML = OMSMNotification.A_B_C_D("") + escapeXml(strCacheCopies)
                    + OMSMNotification.A_B_C_D("");
            String strPageNumXML = OMSMNotification.A_B_C_D("") + escapeXml(strCurrentPageNumStr) + OMSMNotification.A_B_C_D("");
            String strAddNewDiskXML = OMSMNotification.A_B_C_D("") + escapeXml(strAddNewDiskStr) + OMSMNotification.A_B_C_D("");
            String strResultCountXML = OMSMNotification.A_B_C_D("") + escapeXml(strResultCountTotal)
                    + OMSMNotification.A_B_C_D("");
            String strField15XML = OMSMNotification.A_B_C_D("") + escapeXml(strField15)
                    + OMSMNotification.A_B_C_D("");
            String strField16XML = OMSMNotification.A_B_C_D("") + escapeXml(strField16)
                    + OMSMNotification.A_B_C_D("");
            String strField17XML = OMSMNotification.A_B_C_D("") + escapeXml(strField17)
                    + OMSMNotification.A_B_C_D("");
            String strField18XML = OMSMNotification.A_B_C_D("") + escapeXml(strField18)
                    + OMSMNotification.A_B_C_D("");
            String strField19XML = OMSMNotification.A_B_C_D("") + escapeXml(strField19) + OMSMNotification.A_B_C_D("");
            String strField27XML = OMSMNotification.A_B_C_D("") + escapeXml(strField27)
                    + OMSMNotification.A_B_C_D("");
            String strField28XML = OMSMNotification.A_B_C_D("") + escapeXml(strField28)
                    + OMSMNotification.A_B_C_D("");
            String strField31XML = OMSMNotification.A_B_C_D("") + escapeXml(strField31)
                    + OMSMNotification.A_B_C_D("");
            String strField29XML = OMSMNotification.A_B_C_D("") + escapeXml(strField29)
                    + OMSMNotification.A_B_C_D("");
            String strField30XML = OMSMNotification.A_B_C_D("") + escapeXml(strField30)
                    + OMSMNotification.A_B_C_D("");
            String strField21XML = OMSMNotification.A_B_C_D("") + escapeXml(strField21)
                    + OMSMNotification.A_B_C_D("");
            String strField22XML = OMSMNotification.A_B_C_D("")
                    + escapeXml(strField22)
                    + OMSMNotification.A_B_C_D("");
            String strField32XML = OMSMNotification.A_B_C_D("") + escapeXml(strField32)
                    + OMSMNotification.A_B_C_D("");
            String strField33XML = OMSMNotification.A_B_C_D("") + escapeXml(strField33)
                    + OMSMNotification.A_B_C_D("");

            // The concatenation order does not follow the order in which parameters were read. For
            // example, strField21 and strField22 come after strField19, and media and interface
            // come after them.
            strBufferReturn = strOutputBuf + strRaidrvrXML + strScreenNumXML + strRAIDLevelSelXML + strCurrentTabXML
                    + strSplitPolicyXML + strRAIDLevelXML + strDiskStringsXML + strSelectedDisksXML + strStripeSizeXML
                    + strCacheCopiesXML + strPageNumXML + strAddNewDiskXML + strResultCountXML + strField15XML
                    + strField16XML + strField17XML + strField18XML + strField19XML + strField21XML + strField22XML
                    + strMediaXML + strInterfaceXML + strField27XML + strField28XML + strField29XML + strField30XML
                    + strField31XML + strField32XML + strField33XML;
            // These three elements are appended only when their parameter is present, unlike the
            // always-present elements above.
            if (strSpanLength != null) {
                String strOptionalXML = OMSMNotification.A_B_C_D("") + escapeXml(strSpanLength)
                        + OMSMNotification.A_B_C_D("");
                strBufferReturn = strBufferReturn + strOptionalXML;
            }
            if (strField25 != null) {
                String strOptionalXML = OMSMNotification.A_B_C_D("") + escapeXml(strField25)
                        + OMSMNotification.A_B_C_D("");
                strBufferReturn = strBufferReturn + strOptionalXML;
            }
            if (strField26 != null) {
                String strOptionalXML = OMSMNotification.A_B_C_D("") + escapeXml(strField26)
                        + OMSMNotification.A_B_C_D("");
                strBufferReturn = strBufferReturn + strOptionalXML;
            }
            // Storing the complete document lets a later request with the reuse flag return it
            // without resending the follow-up commands. The initial command is still sent first.
            sess.putValue(strSessionResultKey, strBufferReturn);
            // Only the escaped disk list and stripe size are kept under this second key, not the
            // whole document.
            sess.putValue(OMSMNotification.A_B_C_D(""), strDiskStringsXML + strStripeSizeXML);
        }
        // Both branches assign strBufferReturn, so it is always set when returned.
        return strBufferReturn;
    }

    /**
     * Replaces the five XML-special characters with entity references and copies every other
     * character unchanged. For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;. A null input
     * returns null, and an empty string returns an empty string. The buffer starts at the input
     * length and grows as entities add characters.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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
