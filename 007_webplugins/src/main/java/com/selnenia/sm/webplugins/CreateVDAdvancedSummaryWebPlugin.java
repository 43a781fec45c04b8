/*
 * Builds the string returned to the plugin framework for display. It reads many request parameters
 * and, unless DeviceState matches a lookup value, issues commands through sendCmdToDA. Those
 * commands cover one per group of physical-device tokens, one main command of eleven arguments,
 * and one per controller. It then appends each parameter wrapped in lookup values after XML
 * escaping. The finished string is stored in the HTTP session so that a later request whose
 * DeviceState matches can return it without issuing any commands. Every literal comes from
 * OMSMNotification.A_B_C_D, so text and ordering are fixed by those calls.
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

    public CreateVDAdvancedSummaryWebPlugin()
    {
        System.out.println(OMSMNotification.A_B_C_D(""));
    }

    /** This returns an integer specifying what user rights the user must have
     * in order to be able to view this web plugin.
     */
    public int getRequiredUserRights()
    {
        // Fixed rights level; it does not depend on the request or session.
        return 1;
    }

    /** This returns the name of the XSL document used to style your XML.
     * @return A string specifying the path to this xsl document.
     */
    public String getXSLPath()
    {
        // Delegates to the inherited getXSLDocPath, passing three A_B_C_D results as its
        // arguments.
        return getXSLDocPath(OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D(""),
                OMSMNotification.A_B_C_D(""));
    }

    /** This returns the name of the topic used to pull up the help file for
     *  this web plugin.
     */
    public String getHelpContextName(HttpServletRequest request)
    {
        return OMSMNotification.A_B_C_D("");
    }

    /** This returns the display name of this Web Plugin.
     */
    public String getApplicationName()
    {
        return OMSMNotification.A_B_C_D("");
    }

    /** This returns the XML document as a string to the calling program.
     * @return an XML document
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

        //Initializing the XML string that needs to be sent to the
        //XSL document.
        String csv =
            OMSMNotification.A_B_C_D(""); // top XML data
        OMSMNotification.A_B_C_D("");
        // session attribute holding the generated summary
        String sessionKey = OMSMNotification.A_B_C_D("");

        // With false, getSession returns null instead of creating a session, so the session reads
        // and writes below expect the caller to already hold one.
        HttpSession session = request.getSession(false);

        String controllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String controllerName = request.getParameter(OMSMNotification.A_B_C_D(""));
        String readPolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String writePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String raidLevel = request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdName = request.getParameter(OMSMNotification.A_B_C_D(""));
        String operation = request.getParameter(OMSMNotification.A_B_C_D(""));
        String stripSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String physicalDeviceMapArray = request.getParameter(OMSMNotification.A_B_C_D(""));
        String numberOfPaBlocks = request.getParameter(OMSMNotification.A_B_C_D(""));
        String size = request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdSizeUnits = request.getParameter(OMSMNotification.A_B_C_D(""));
        String capasityUnit = request.getParameter(OMSMNotification.A_B_C_D(""));
        String cachePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String diskCachePolicy = request.getParameter(OMSMNotification.A_B_C_D(""));
        String vdType = request.getParameter(OMSMNotification.A_B_C_D(""));
        String span_depth = request.getParameter(OMSMNotification.A_B_C_D(""));
        String numberOfSpanSize = request.getParameter(OMSMNotification.A_B_C_D(""));
        String isForeignConfigImport = request.getParameter(OMSMNotification.A_B_C_D(""));
        String enclosureID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String backPlaneID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String FormatType = request.getParameter(OMSMNotification.A_B_C_D(""));
        String name = request.getParameter(OMSMNotification.A_B_C_D(""));
        String DeviceState = request.getParameter(OMSMNotification.A_B_C_D(""));

        // both policies fall back to defaults if either one is missing
        if (readPolicy == null || writePolicy == null)
        {
            readPolicy = OMSMNotification.A_B_C_D("");
            writePolicy = OMSMNotification.A_B_C_D("");
        }

        // A matching DeviceState reuses the summary a previous request stored under sessionKey,
        // skipping every command and parameter echo. The else branch is the only place that stores
        // that value, so this path relies on an earlier request having taken it.
        if (DeviceState != null && DeviceState.equals(OMSMNotification.A_B_C_D("")))
        {
            // getValue reads a session attribute; if the key was never stored, string
            // concatenation appends the text "null".
            csv += session.getValue(sessionKey);
        }
        else
        {
            // parseInt throws NumberFormatException for a null or non-numeric numberOfPaBlocks, so
            // that parameter must be present before either branch runs.
            if (Integer.parseInt(numberOfPaBlocks) >= 2)
            {
                StringTokenizer st = new StringTokenizer(physicalDeviceMapArray, OMSMNotification.A_B_C_D(""));
                int csvCounter = 0;
                String strToPass = OMSMNotification.A_B_C_D("");

                // The count is captured once because every nextToken call below consumes a token,
                // and countTokens would shrink if re-read in the loop condition.
                int stringLenth = st.countTokens();

                for (int j = 0; j < stringLenth; j++)
                {
                    System.out.println(OMSMNotification.A_B_C_D("") + j);

                    // Splits the tokens into consecutive groups of numberOfPaBlocks. With 3 and
                    // six tokens, j=0 starts a group, j=1 is a middle token, and j=2 gives
                    // (3%3)==0, ending group 0 and sending it. Then j=3 to 5 form group 1 the same
                    // way.
                    if ((j + 1) % (Integer.parseInt(numberOfPaBlocks)) == 1)
                    {
                        strToPass += st.nextToken();
                        System.out.println(OMSMNotification.A_B_C_D("") + strToPass);
                    }
                    else if (((j + 1) % (Integer.parseInt(numberOfPaBlocks))) == 0)
                    {
                        // Closing token of a group: an A_B_C_D value is inserted before it,
                        // exactly as for middle tokens, so a group of n tokens holds n-1 inserted
                        // values.
                        strToPass += OMSMNotification.A_B_C_D("");
                        strToPass += st.nextToken();
                        System.out.println(OMSMNotification.A_B_C_D("") + strToPass);

                        // call DA before going for next span
                        String[] argv = new String[4];
                        int i = 0;
                        argv[i++] = OMSMNotification.A_B_C_D("");
                        argv[i++] = OMSMNotification.A_B_C_D("");
                        argv[i++] = OMSMNotification.A_B_C_D("");
                        // The fourth slot carries the whole accumulated group for this span.
                        argv[i++] = OMSMNotification.A_B_C_D("") + strToPass;

                        OMSMUtils omsmUtils = new OMSMUtils();
                        // AddInfoToargv returns the array to use; its result replaces argv rather
                        // than the original being passed on.
                        argv = omsmUtils.AddInfoToargv(request, argv);

                        // Each group's command output is tagged with csvCounter, so groups are
                        // numbered 0, 1, 2 in the order their tokens appear.
                        csv += OMSMNotification.A_B_C_D("") + csvCounter + OMSMNotification.A_B_C_D("")
                                + OMSMNotification.A_B_C_D("") + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv)
                                + OMSMNotification.A_B_C_D("");
                        csvCounter++;
                        // Reset so the next group's first token starts a fresh string instead of
                        // extending the one just sent.
                        strToPass = OMSMNotification.A_B_C_D(""); //initialized again for the next span
                    }
                    else
                    {
                        // Middle token of a group: appended after an A_B_C_D value, without
                        // sending anything yet.
                        strToPass += OMSMNotification.A_B_C_D("");
                        strToPass += st.nextToken();
                    }
                }
            }
            else if (Integer.parseInt(numberOfPaBlocks) == 0)
            {
                // With a count of zero, the whole physicalDeviceMapArray goes in one command, and
                // the output carries no group number.
                String[] argv = new String[4];
                int i = 0;
                argv[i++] = OMSMNotification.A_B_C_D("");
                argv[i++] = OMSMNotification.A_B_C_D("");
                argv[i++] = OMSMNotification.A_B_C_D("");
                argv[i++] = OMSMNotification.A_B_C_D("") + physicalDeviceMapArray;
                OMSMUtils omsmUtils = new OMSMUtils();
                argv = omsmUtils.AddInfoToargv(request, argv);

                csv += OMSMNotification.A_B_C_D("")
                        + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv) + OMSMNotification.A_B_C_D("");
            }

            // call DA
            String[] argv = new String[11];
            // Ten slots are filled unconditionally and the if/else below fills exactly one more,
            // so the eleven-slot array ends up full. Adding an argument means enlarging it, or
            // argv[i++] throws ArrayIndexOutOfBoundsException.
            int i = 0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + controllerID;
            argv[i++] = OMSMNotification.A_B_C_D("") + vdSizeUnits;
            argv[i++] = OMSMNotification.A_B_C_D("") + stripSize;
            argv[i++] = OMSMNotification.A_B_C_D("") + physicalDeviceMapArray;
            argv[i++] = OMSMNotification.A_B_C_D("") + raidLevel;
            argv[i++] = OMSMNotification.A_B_C_D("") + numberOfPaBlocks;
            argv[i++] = OMSMNotification.A_B_C_D("") + readPolicy;
            argv[i++] = OMSMNotification.A_B_C_D("") + writePolicy;
            argv[i++] = OMSMNotification.A_B_C_D("");

            // The foreign-import flag is sent with its value only when the parameter was supplied;
            // otherwise a fixed A_B_C_D value takes the final slot.
            if (isForeignConfigImport != null)
            {
                argv[i++] = OMSMNotification.A_B_C_D("") + isForeignConfigImport;
            }
            else
            {
                argv[i++] = OMSMNotification.A_B_C_D("");
            }

            OMSMUtils omsmUtils = new OMSMUtils();
            argv = omsmUtils.AddInfoToargv(request, argv);
            // Main command output follows any per-group output already in csv.
            csv += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            // additional DA call for the controller
            argv = new String[2];
            // i is reset because the same counter now indexes the two-slot array for the
            // controller command.
            i = 0;
            argv[i++] = OMSMNotification.A_B_C_D("");
            argv[i++] = OMSMNotification.A_B_C_D("") + controllerID;

            omsmUtils = new OMSMUtils();
            argv = omsmUtils.AddInfoToargv(request, argv);
            // Controller command output is appended after the main command's output.
            csv += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

            // ***************************send back data to summary page *******

            String controllerIDXml = OMSMNotification.A_B_C_D("") + escapeXml(controllerID)
                    + OMSMNotification.A_B_C_D("");
            String controllerNameXml = OMSMNotification.A_B_C_D("") + escapeXml(controllerName)
                    + OMSMNotification.A_B_C_D("");
            String readPolicyXml = OMSMNotification.A_B_C_D("") + escapeXml(readPolicy)
                    + OMSMNotification.A_B_C_D("");
            String writePolicyXml = OMSMNotification.A_B_C_D("") + escapeXml(writePolicy)
                    + OMSMNotification.A_B_C_D("");
            String raidLevelXml = OMSMNotification.A_B_C_D("") + escapeXml(raidLevel) + OMSMNotification.A_B_C_D("");
            String vdNameXml = OMSMNotification.A_B_C_D("") + escapeXml(vdName)
                    + OMSMNotification.A_B_C_D("");
            String operationXml = OMSMNotification.A_B_C_D("") + escapeXml(operation)
                    + OMSMNotification.A_B_C_D("");
            String stripSizeXml = OMSMNotification.A_B_C_D("") + escapeXml(stripSize) + OMSMNotification.A_B_C_D("");
            String physicalDeviceMapXml = OMSMNotification.A_B_C_D("") + escapeXml(physicalDeviceMapArray)
                    + OMSMNotification.A_B_C_D("");
            String numberOfPaBlocksXml = OMSMNotification.A_B_C_D("") + escapeXml(numberOfPaBlocks)
                    + OMSMNotification.A_B_C_D("");
            String sizeXml = OMSMNotification.A_B_C_D("") + escapeXml(size)
                    + OMSMNotification.A_B_C_D("");
            String vdSizeXml = OMSMNotification.A_B_C_D("") + escapeXml(vdSize) + OMSMNotification.A_B_C_D("");
            String vdSizeUnitsXml = OMSMNotification.A_B_C_D("") + escapeXml(vdSizeUnits) + OMSMNotification.A_B_C_D("");
            String capasityUnitXml = OMSMNotification.A_B_C_D("") + escapeXml(capasityUnit)
                    + OMSMNotification.A_B_C_D("");
            String cachePolicyXml = OMSMNotification.A_B_C_D("") + escapeXml(cachePolicy)
                    + OMSMNotification.A_B_C_D("");
            String diskCachePolicyXml = OMSMNotification.A_B_C_D("") + escapeXml(diskCachePolicy)
                    + OMSMNotification.A_B_C_D("");
            String vdTypeXml = OMSMNotification.A_B_C_D("") + escapeXml(vdType)
                    + OMSMNotification.A_B_C_D("");
            String spanDepthXml = OMSMNotification.A_B_C_D("") + escapeXml(span_depth) + OMSMNotification.A_B_C_D("");
            String numberOfSpanSizeXml = OMSMNotification.A_B_C_D("") + escapeXml(numberOfSpanSize)
                    + OMSMNotification.A_B_C_D("");
            String formatTypeXml = OMSMNotification.A_B_C_D("") + escapeXml(FormatType)
                    + OMSMNotification.A_B_C_D("");
            String nameXml = OMSMNotification.A_B_C_D("")
                    + escapeXml(name)
                    + OMSMNotification.A_B_C_D("");

            // The concatenation order is fixed here, not by declaration order. For example,
            // readPolicyXml and writePolicyXml come last even though they were built third and
            // fourth.
            csv += controllerIDXml + controllerNameXml + raidLevelXml + vdNameXml + operationXml + stripSizeXml
                    + physicalDeviceMapXml + numberOfPaBlocksXml + sizeXml + vdSizeXml + vdSizeUnitsXml
                    + capasityUnitXml + cachePolicyXml + diskCachePolicyXml + vdTypeXml + spanDepthXml
                    + formatTypeXml + nameXml + numberOfSpanSizeXml + readPolicyXml + writePolicyXml;
            // These three fields are optional: when the parameter is absent, its wrapped element
            // is left out entirely instead of containing "null".
            if (isForeignConfigImport != null)
            {
                csv += OMSMNotification.A_B_C_D("") + escapeXml(isForeignConfigImport)
                        + OMSMNotification.A_B_C_D("");
            }
            if (enclosureID != null)
            {
                csv += OMSMNotification.A_B_C_D("") + escapeXml(enclosureID)
                        + OMSMNotification.A_B_C_D("");
            }
            if (backPlaneID != null)
            {
                csv += OMSMNotification.A_B_C_D("") + escapeXml(backPlaneID)
                        + OMSMNotification.A_B_C_D("");
            }

            // putValue stores a session attribute; this is the value the DeviceState path reads
            // back under the same key.
            session.putValue(sessionKey, csv);
            // A second attribute keeps just the cache, disk cache, type, capacity unit, size, size
            // unit and span-size pieces, without the command output.
            session.putValue(OMSMNotification.A_B_C_D(""),
                    cachePolicyXml + diskCachePolicyXml + vdTypeXml + capasityUnitXml + vdSizeXml
                    + vdSizeUnitsXml + numberOfSpanSizeXml);
        }

        // Holds either the cached summary or, after the commands, the initial A_B_C_D text,
        // command outputs and escaped fields.
        return csv;
    }

    /**
     * Replaces the five XML-special characters with entity references and copies all other
     * characters unchanged, so "a<b & c" becomes "a&lt;b &amp; c". Null input returns null rather
     * than an empty string. The buffer starts at the input length and grows when entities make the
     * result longer.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int k = 0; k < value.length(); k++)
        {
            char c = value.charAt(k);
            switch (c)
            {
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
