/*
 * Builds the XML string for a data-area web page from three sources: request parameters, results
 * of commands sent through sendCmdToDA, and XML cached in the HTTP session.
 * getXMLStringFromWebPlugin does the work; the other overrides return fixed strings or pick one
 * string from a request parameter. On a request without a title, it runs three commands, appends
 * one escaped element per parameter, and caches the result in the session. A later request that
 * does carry a title reuses that cached XML. The xmlText helper escapes every parameter value
 * before it is placed into markup.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMADataAreaWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Each override hands one fixed piece of page configuration or page content back through the
 * OMADataAreaWebPlugin contract, and xmlText is the only helper the class defines itself.
 */
public class CreateVDAdvancedAdiskSelectionWebPlugin extends OMADataAreaWebPlugin {

    private static final OMALogging _log = OMALogging.getInstance();

    public CreateVDAdvancedAdiskSelectionWebPlugin() {
        super();
        // Runs on every instantiation and writes straight to standard output, not through the _log
        // instance held by the class.
        System.out.println(OMSMNotification.A_B_C_D(""));
    }

    public int getRequiredUserRights() {
        // Fixed value, independent of the request or session.
        return 1;
    }

    public String getXSLPath() {
        // Delegates to the inherited getXSLDocPath, passing three strings from OMSMNotification in
        // a fixed order.
        return this.getXSLDocPath(OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""));
    }

    public String getHelpContextName(HttpServletRequest req) {
        OMSMNotification.A_B_C_D("");
        // The parameter may be absent, so the null check comes before equalsIgnoreCase; a missing
        // value falls through to the second return, just as a non-matching one does.
        String spanned = req.getParameter(OMSMNotification.A_B_C_D(""));
        if (spanned != null && spanned.equalsIgnoreCase
                (OMSMNotification.A_B_C_D(""))) {
            return OMSMNotification.A_B_C_D("");
        }
        return OMSMNotification.A_B_C_D("");
    }

    public String getApplicationName() {
        return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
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
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // This prefix starts the returned XML in all three paths: the span-count branch, the
        // fresh-build branch and the cached-reuse branch.
        String spannedBuffString = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        // liveID and spanTitle serve as session keys: liveID holds the XML built on a title-less
        // request, and spanTitle is only read, in the span-count branch.
        String liveID = OMSMNotification.A_B_C_D("");
        String spanTitle = OMSMNotification.A_B_C_D("");
        int i = 0;
        // getSession(false) does not create a session, so every later getValue and putValue relies
        // on a session opened by an earlier request.
        HttpSession session = req.getSession(false);
        // Each parameter is read once here; an absent one stays null and is either defaulted below
        // or escaped to the text "null" by xmlText.
        String name = req.getParameter(OMSMNotification.A_B_C_D(""));
        String stripsize = req.getParameter(OMSMNotification.A_B_C_D(""));
        String size = req.getParameter(OMSMNotification.A_B_C_D(""));
        String writepolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
        String cachepolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
        String readpolicy = req.getParameter(OMSMNotification.A_B_C_D(""));
        String dnam0 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String drivenam0 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf2 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf3 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf4 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf5 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf6 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf7 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf8 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf9 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf10 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf11 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf0 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String conf1 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String HSArray = req.getParameter(OMSMNotification.A_B_C_D(""));
        String color = req.getParameter(OMSMNotification.A_B_C_D(""));
        String spanNo = req.getParameter(OMSMNotification.A_B_C_D(""));
        String title = req.getParameter(OMSMNotification.A_B_C_D(""));
        String spanCount = req.getParameter(OMSMNotification.A_B_C_D(""));
        String removd = req.getParameter(OMSMNotification.A_B_C_D(""));
        String tempView = req.getParameter(OMSMNotification.A_B_C_D(""));

        // The current VID from the request ends up only in ctlrStr, escaped like the parameters.
        String vid = OMAWPUtil.currentVID(req);

        String HS0 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String HS1 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String HS2 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String HS3 = req.getParameter(OMSMNotification.A_B_C_D(""));
        String HS4 = req.getParameter(OMSMNotification.A_B_C_D(""));

        String xmlString;
        // The span-count branch is taken only when spanCount is present and equals one specific
        // string; any other value, or none, goes to the build-or-reuse branch.
        if (spanCount != null && spanCount.equals(OMSMNotification.A_B_C_D(""))) {

            // String concatenation turns a missing session value into the text "null" instead of
            // failing, so the output still forms even without a cached entry.
            String spanString = spannedBuffString + session.getValue(liveID);
            spanString = spanString + OMSMNotification.A_B_C_D("")
                    + xmlText(title) + OMSMNotification.A_B_C_D("");

            // The escaped title sits between the cached liveID XML and whatever is stored under
            // spanTitle.
            xmlString = spanString + OMSMNotification.A_B_C_D("")
                    + session.getValue(spanTitle)
                    + OMSMNotification.A_B_C_D("");
        } else {

            // Defaults apply only to writepolicy and size; other absent parameters keep null.
            if (writepolicy == null) {
                writepolicy = OMSMNotification.A_B_C_D("");
            }
            if (size == null) {
                size = OMSMNotification.A_B_C_D("");
            }
            // conf0 and conf1 are replaced as a pair: if conf0 is "x" and conf1 is missing, both
            // take defaults and "x" is discarded, so one supplied value never goes out with one
            // default.
            if (conf0 == null || conf1 == null) {
                conf0 = OMSMNotification.A_B_C_D("");
                conf1 = OMSMNotification.A_B_C_D("");
            }
            String spanString;
            // With no title, the XML is built fresh and cached; with a title, the cached copy is
            // used instead.
            if (title == null) {
                String[] vdAdvAdisksArgs;
                // The array has one extra slot only when removd is present, so its length matches
                // the entries filled below: 6 without removd, 7 with it.
                if (removd == null) {
                    vdAdvAdisksArgs = new String[6];
                } else {
                    vdAdvAdisksArgs = new String[7];
                }
                vdAdvAdisksArgs[0] = OMSMNotification.A_B_C_D("");
                // Each entry is a prefix joined with a raw parameter; a null parameter becomes the
                // literal text "null" rather than an exception.
                vdAdvAdisksArgs[1] = OMSMNotification.A_B_C_D("") + name;
                vdAdvAdisksArgs[2] = OMSMNotification.A_B_C_D("") + size;
                vdAdvAdisksArgs[3] = OMSMNotification.A_B_C_D("") + readpolicy;
                vdAdvAdisksArgs[4] = OMSMNotification.A_B_C_D("") + conf0;
                vdAdvAdisksArgs[5] = OMSMNotification.A_B_C_D("") + conf1;
                if (removd != null) {
                    vdAdvAdisksArgs[6] = OMSMNotification.A_B_C_D("") + removd;
                }
                // The array returned by AddInfoToargv replaces the local one, so whatever it
                // derives from the request goes out with the command.
                vdAdvAdisksArgs = (new OMSMUtils()).AddInfoToargv(req, vdAdvAdisksArgs);

                // The command's reply is inserted as is, unescaped, right after the prefix, ahead
                // of every parameter element.
                spanString = spannedBuffString + sendCmdToDA(
                        OMSMNotification.A_B_C_D(""),
                        vdAdvAdisksArgs);

                // A second command, taking name as its only argument, adds its reply after the
                // first.
                String[] colorList0CtlrNum = new String[2];
                colorList0CtlrNum[0] = OMSMNotification.A_B_C_D("");
                colorList0CtlrNum[1] = OMSMNotification.A_B_C_D("") + name;

                colorList0CtlrNum = (new OMSMUtils()).AddInfoToargv(req, colorList0CtlrNum);

                spanString += sendCmdToDA(
                        OMSMNotification.A_B_C_D(""),
                        colorList0CtlrNum);
                // A third command, also keyed only by name, appends its reply next; the three
                // replies always appear in this order.
                String[] colorarry = new String[2];

                colorarry[0] = OMSMNotification.A_B_C_D("");
                colorarry[1] = OMSMNotification.A_B_C_D("") + name;
                colorarry = (new OMSMUtils()).AddInfoToargv(req, colorarry);
                spanString += sendCmdToDA(OMSMNotification.A_B_C_D(""), colorarry);
                // Every fragment from here on wraps an xmlText-escaped value in fixed strings, so
                // user input cannot break the markup; an absent parameter yields the text "null"
                // inside its element.
                String nameStr = OMSMNotification.A_B_C_D("") + xmlText(name)
                        + OMSMNotification.A_B_C_D("");
                String stripsizeStr = OMSMNotification.A_B_C_D("") + xmlText(stripsize)
                        + OMSMNotification.A_B_C_D("");
                String sizeStr = OMSMNotification.A_B_C_D("") + xmlText(size)
                        + OMSMNotification.A_B_C_D("");
                String writepolicyStr = OMSMNotification.A_B_C_D("") + xmlText(writepolicy)
                        + OMSMNotification.A_B_C_D("");
                String cachepolicyStr = OMSMNotification.A_B_C_D("") + xmlText(cachepolicy)
                        + OMSMNotification.A_B_C_D("");
                String readpolicyStr = OMSMNotification.A_B_C_D("")
                        + xmlText(readpolicy)
                        + OMSMNotification.A_B_C_D("");
                String dnam0Str = OMSMNotification.A_B_C_D("") + xmlText(dnam0)
                        + OMSMNotification.A_B_C_D("");
                String drivenam0Str = OMSMNotification.A_B_C_D("") + xmlText(drivenam0)
                        + OMSMNotification.A_B_C_D("");

                String conf2Str = OMSMNotification.A_B_C_D("") + xmlText(conf2)
                        + OMSMNotification.A_B_C_D("");

                String conf3Str = OMSMNotification.A_B_C_D("") + xmlText(conf3)
                        + OMSMNotification.A_B_C_D("");

                String conf4Str = OMSMNotification.A_B_C_D("") + xmlText(conf4)
                        + OMSMNotification.A_B_C_D("");

                String conf5Str = OMSMNotification.A_B_C_D("") + xmlText(conf5)
                        + OMSMNotification.A_B_C_D("");

                String conf6Str = OMSMNotification.A_B_C_D("") + xmlText(conf6)
                        + OMSMNotification.A_B_C_D("");

                String conf7Str = OMSMNotification.A_B_C_D("") + xmlText(conf7)
                        + OMSMNotification.A_B_C_D("");
                String conf8Str = OMSMNotification.A_B_C_D("") + xmlText(conf8)
                        + OMSMNotification.A_B_C_D("");
                String conf9Str = OMSMNotification.A_B_C_D("") + xmlText(conf9)
                        + OMSMNotification.A_B_C_D("");
                String conf10Str = OMSMNotification.A_B_C_D("") + xmlText(conf10)
                        + OMSMNotification.A_B_C_D("");

                String conf11Str = OMSMNotification.A_B_C_D("") + xmlText(conf11)
                        + OMSMNotification.A_B_C_D("");

                String HS0Str = OMSMNotification.A_B_C_D("") + xmlText(HS0)
                        + OMSMNotification.A_B_C_D("");
                String HS1Str = OMSMNotification.A_B_C_D("") + xmlText(HS1)
                        + OMSMNotification.A_B_C_D("");
                String HS2Str = OMSMNotification.A_B_C_D("") + xmlText(HS2)
                        + OMSMNotification.A_B_C_D("");
                String HS3Str = OMSMNotification.A_B_C_D("") + xmlText(HS3)
                        + OMSMNotification.A_B_C_D("");
                String HS4Str = OMSMNotification.A_B_C_D("") + xmlText(HS4)
                        + OMSMNotification.A_B_C_D("");

                String conf0Str = OMSMNotification.A_B_C_D("") + xmlText(conf0)
                        + OMSMNotification.A_B_C_D("");
                String conf1Str = OMSMNotification.A_B_C_D("") + xmlText(conf1)
                        + OMSMNotification.A_B_C_D("");

                // The controller element carries vid, taken from OMAWPUtil, not a request
                // parameter.
                String ctlrStr = OMSMNotification.A_B_C_D("") + xmlText(vid)
                        + OMSMNotification.A_B_C_D("");

                String colorStr = OMSMNotification.A_B_C_D("") + xmlText(color)
                        + OMSMNotification.A_B_C_D("");

                String spanNoStr = OMSMNotification.A_B_C_D("")
                        + xmlText(spanNo)
                        + OMSMNotification.A_B_C_D("");

                // The elements are joined in this fixed order, which is their order in the output;
                // reordering these terms changes the XML the page receives.
                spanString += nameStr
                        + stripsizeStr
                        + sizeStr
                        + writepolicyStr
                        + cachepolicyStr
                        + readpolicyStr
                        + dnam0Str
                        + drivenam0Str
                        + conf2Str
                        + conf3Str
                        + conf4Str
                        + conf5Str
                        + conf6Str
                        + conf7Str
                        + conf8Str
                        + conf9Str
                        + conf10Str
                        + conf11Str
                        + colorStr
                        + spanNoStr
                        + conf0Str
                        + conf1Str
                        + HS0Str
                        + HS1Str
                        + HS2Str
                        + HS3Str
                        + HS4Str
                        + ctlrStr;
                // removd, tempView and HSArray produce elements only when present, unlike the
                // fragments above, which are always emitted.
                if (removd != null) {
                    String removdStr =
                            OMSMNotification.A_B_C_D("") + xmlText(removd)
                                    + OMSMNotification.A_B_C_D("");

                    spanString += removdStr;
                }

                if (tempView != null) {
                    String tempViewStr =
                            OMSMNotification.A_B_C_D("") + xmlText(tempView)
                                    + OMSMNotification.A_B_C_D("");

                    spanString += tempViewStr;
                }

                if (HSArray != null) {
                    String HSArrayStr =
                            OMSMNotification.A_B_C_D("") + xmlText(HSArray)
                                    + OMSMNotification.A_B_C_D("");

                    spanString += HSArrayStr;
                }

                // Caching the assembled XML lets a later request carrying a title, or the
                // span-count branch, read it back under liveID without rerunning the three
                // commands.
                session.putValue(liveID, spanString);
                // Only the read-policy fragment is stored on its own under a second key; it is
                // written here and not read anywhere in this class.
                session.putValue(OMSMNotification.A_B_C_D(""),
                        readpolicyStr);
            } else {
                // Reuse the XML cached in the session by an earlier request
                spanString = spannedBuffString + (String) session.getValue(liveID);
            }
            // Both sub-branches end by appending the escaped title and a closing string; on the
            // fresh path the title is null, so its element holds "null".
            String titleStr = OMSMNotification.A_B_C_D("") + xmlText(title)
                    + OMSMNotification.A_B_C_D("");
            spanString = spanString + titleStr;
            xmlString = spanString + OMSMNotification.A_B_C_D("");
        }

        return xmlString;
    }

    /**
     * Escapes the five XML special characters and copies every other character unchanged: for
     * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String xmlText(String value) {
        if (value == null) {
            // A null input returns the four-character text "null", matching what string
            // concatenation would produce, so callers never get null back.
            return String.valueOf((Object) null);
        }
        // Capacity starts at the input length, which is exact when no character needs escaping;
        // each entity then grows the buffer as needed.
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Characters other than the five handled above, including non-ASCII and control
                // characters, pass through unescaped.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
