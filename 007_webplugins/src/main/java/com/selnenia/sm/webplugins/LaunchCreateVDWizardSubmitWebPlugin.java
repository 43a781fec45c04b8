/*
 * Reads a virtual disk wizard's form choices from the HTTP request, asks for disk details through
 * the inherited sendCmdToDA, and returns the choices joined into one string. Each command gets its
 * arguments from AddInfoToargv together with the request. Each reply is read with
 * queryNodeNameValue by node name and index. The local flags status, CVStatus, result, hCount and
 * noDiskErrorOccurred are set in order by these replies and then pick which of several string
 * layouts is returned. Every parameter name, separator and flag value comes from
 * OMSMNotification.A_B_C_D.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

/**
 * Create Virtual Disk webplugin
 * 
 */

public class LaunchCreateVDWizardSubmitWebPlugin extends
OMASubmitWebPlugin
{
    /**
     * One static logger is shared by every instance of this plugin.
     */
    private static final OMALogging _log = OMALogging.getInstance();

    /**
     * Construct an object
     */
    public LaunchCreateVDWizardSubmitWebPlugin()
    {
        // The constructor only writes one level-9 log entry and sets no state.
        _log.write(9,
                   OMSMNotification.A_B_C_D(
                                        ""));
    }

    /* (non-Javadoc)
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getRequiredUserRights()
     */
    @Override
    public int getRequiredUserRights()
    {
        // The same value is returned for every request; it does not depend on the session or the
        // form.
        return 1;
    }

    /**
     * Function for extracting the parameter from user's selection.
     */
    public String setDataFromForm(HttpServletRequest fReq)
    {
        fReq.getSession(false);
        // getParameter returns null for an absent field. Only layOut, vdName, enCaY, enCaN and
        // slice get defaults below. A missing chooseType, createStyle, rPolicy or wPolicy is
        // appended to the result as the text "null".
        String chooseType = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String createStyle = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        
        OMSMNotification.A_B_C_D("");
        String vdName = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String layOut = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String rPolicy = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String wPolicy = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String enCaY = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String enCaN = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        // These three start from a value of A_B_C_D and are later compared with equals. Status and
        // CVStatus act as flags that decide which return branch runs, and they are never null.
        String result = OMSMNotification.A_B_C_D("");
        String status = OMSMNotification.A_B_C_D("");
        String CVStatus = OMSMNotification.A_B_C_D("");
        String comp = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        String slice = fReq.getParameter(OMSMNotification.A_B_C_D(""));
        // Logged before the default is applied, so a missing slice shows here as "null". The entry
        // at 85 shows the value after the default.
        _logger.write(9,
                OMSMNotification.A_B_C_D("")
                        + this.getClass().getName()
                        + OMSMNotification.A_B_C_D("")
                        + slice);
        String selDisk = OMSMNotification.A_B_C_D(""); 
        if (layOut == null)
        {
            layOut = OMSMNotification.A_B_C_D("");
        }
        if (vdName == null)
        {
            vdName = OMSMNotification.A_B_C_D("");
        }
        // The two values are defaulted as a pair: if either one is missing, both are replaced, so
        // a request carrying only one of them keeps neither.
        if (enCaY == null || enCaN == null)
        {
            enCaY = OMSMNotification.A_B_C_D("");
            enCaN = OMSMNotification.A_B_C_D("");
        }
        if (slice == null)
        {
            slice = OMSMNotification.A_B_C_D("");
        }

        
        _logger.write(9,
                OMSMNotification.A_B_C_D("")
                        + this.getClass().getName()
                        + OMSMNotification.A_B_C_D("")
                        + slice);
        _logger.write(9,
                OMSMNotification.A_B_C_D("")
                        + this.getClass().getName()
                        + OMSMNotification.A_B_C_D("")
                        + enCaY);
        _logger.write(9,
                OMSMNotification.A_B_C_D("")
                        + this.getClass().getName()
                        + OMSMNotification.A_B_C_D("")
                        + enCaN);
        // Check the VDisk Availability for the selected channel
       
        String[] inputDataChVDAvail = new String[2];
        OMSMNotification.A_B_C_D("");
        // Set to 1 when the availability reply flags it. It later forces the slice value at 228
        // and rules out the selDisk layout at 270.
        int noDiskErrorOccurred = 0;
        inputDataChVDAvail[0] = OMSMNotification.A_B_C_D("");
        inputDataChVDAvail[1] = OMSMNotification.A_B_C_D("")+chooseType;
        // AddInfoToargv takes the request and the array, and its returned array replaces the local
        // one. The array that is sent may therefore hold more than the two entries set above.
        inputDataChVDAvail = new OMSMUtils().AddInfoToargv(fReq, inputDataChVDAvail);
        String vdDisk = sendCmdToDA(OMSMNotification.A_B_C_D(""), inputDataChVDAvail);

        // Only the first value (index 0) of the named node in the reply is used.
        String vdAvail = new OMSMUtils().queryNodeNameValue(vdDisk, OMSMNotification.A_B_C_D(""), 0);
        _log.write(9, OMSMNotification.A_B_C_D("") + vdAvail);
        // Checks the 13th character (index 12), so the value must be at least 13 characters long.
        if (vdAvail.charAt(12) == '1')
        {
            _log.write(9, OMSMNotification.A_B_C_D(""));
            noDiskErrorOccurred = 1;
        }

        // get free space for selected channel
        String[] inputDataChFSpace = new String[2];
        inputDataChFSpace[0] = OMSMNotification.A_B_C_D("");
        inputDataChFSpace[1] = OMSMNotification.A_B_C_D("")+chooseType;
        inputDataChFSpace = new OMSMUtils().AddInfoToargv(fReq, inputDataChFSpace);
        String freeSpace = sendCmdToDA(OMSMNotification.A_B_C_D(""), inputDataChFSpace);
        OMSMNotification.A_B_C_D("");
        String value;
        int i = 0;
        // Walks the named node's values by index until queryNodeNameValue returns null. It stops
        // at the first value that is zero or negative and marks status. Each value must parse as a
        // number, or parseDouble throws NumberFormatException.
        while ((value = new OMSMUtils().queryNodeNameValue(freeSpace, OMSMNotification.A_B_C_D(""), i)) != null)
        {
            if (Double.parseDouble(value) <= 0)
            {
                status = OMSMNotification.A_B_C_D("");
                break;
            }
            i++;
        }
        // get the disk security
        if (status.equals(OMSMNotification.A_B_C_D("")))
        {
            _logger.write(9, OMSMNotification.A_B_C_D(""));
            OMSMNotification.A_B_C_D("");
            // The index is reset because it still holds the end position of the previous scan of
            // the same reply.
            i = 0;
            while ((value = new OMSMUtils().queryNodeNameValue(freeSpace, OMSMNotification.A_B_C_D(""), i)) != null)
            {
                // 256L*1024*1024*1024 is 274,877,906,944, computed as a long so it does not
                // overflow an int, then widened to double for an exact comparison. A match sets
                // CVStatus and ends the scan before the check at 154 is reached.
                if (Double.parseDouble(value) == 256L * 1024 * 1024 * 1024)
                {
                    CVStatus = OMSMNotification.A_B_C_D("");
                    _logger.write(9,
                               OMSMNotification.A_B_C_D("") + this.getClass().getName()
                                       + OMSMNotification.A_B_C_D("") + CVStatus);
                    break;
                }
                else
                {
                    // 8192*1024 is 8,388,608 and fits in an int. A match only sets selDisk, which
                    // is used solely in the return at 272.
                    if (Double.parseDouble(value) == 8192 * 1024)
                    {
                        selDisk = OMSMNotification.A_B_C_D("");
                        break;
                    }
                }
                i++;
            }

        }
        // get the number of physical disk in the pool
        int fCount = 0;
        // hCount stays 0 unless the scan at 181 runs, so the hCount > 2 tests at 190 and 232 can
        // only pass after that scan.
        int hCount = 0;
        // vdName has already been defaulted, so equals is safe here. comp has no default, which is
        // why it is checked for null before the equals calls below.
        if (vdName.equals(OMSMNotification.A_B_C_D("")) && comp != null
                && status.equals(OMSMNotification.A_B_C_D("")))
        {
            if (comp.equals(OMSMNotification.A_B_C_D(""))
                    || comp.equals(OMSMNotification.A_B_C_D(""))
                    || comp.equals(OMSMNotification.A_B_C_D(""))
                    || comp.equals(OMSMNotification.A_B_C_D(""))
                    || comp.equals(OMSMNotification.A_B_C_D(""))
                    || comp.equals(OMSMNotification.A_B_C_D("")))
            {
                _logger.write(9, OMSMNotification.A_B_C_D(""));
                hCount = 0;
                OMSMNotification.A_B_C_D("");
                i = 0;
                while ((value = new OMSMUtils().queryNodeNameValue(freeSpace, OMSMNotification.A_B_C_D(""),
                                                          i)) != null)
                {
                    // 0x0304 is 772. Every value equal to it is counted, with no early exit, so
                    // hCount is the total across all indexes.
                    if (Double.parseDouble(value) == 0x0304)
                    {
                        hCount++;
                    }
                    i++;
                }
                // Returns early when more than two values matched and CVStatus matches. This
                // layout ends with the literal 1 and has no slice or CVStatus.
                if (hCount > 2 && CVStatus.equals(OMSMNotification.A_B_C_D("")))
                {
                    return OMSMNotification.A_B_C_D("") + chooseType
                            + OMSMNotification.A_B_C_D("") + createStyle
                            + OMSMNotification.A_B_C_D("") + vdName
                            + OMSMNotification.A_B_C_D("") + layOut
                            + OMSMNotification.A_B_C_D("") + rPolicy
                            + OMSMNotification.A_B_C_D("") + wPolicy
                            + OMSMNotification.A_B_C_D("") + enCaY
                            + OMSMNotification.A_B_C_D("") + enCaN
                            + OMSMNotification.A_B_C_D("") + 1;
                }
            }
        }

        // The name-check command is sent only in this case. Otherwise result keeps its initial
        // value for the test at 259.
        if (CVStatus.equals(OMSMNotification.A_B_C_D("")) && status.equals(OMSMNotification.A_B_C_D("")))
        {
        	String[] inputData = new String[5];
            inputData[0] = OMSMNotification.A_B_C_D("");
            inputData[1] = OMSMNotification.A_B_C_D("")+chooseType;
            inputData[2] = OMSMNotification.A_B_C_D("")+vdName;
            inputData[3] = OMSMNotification.A_B_C_D("")+enCaY;
            inputData[4] = OMSMNotification.A_B_C_D("")+enCaN;
            inputData = new OMSMUtils().AddInfoToargv(fReq, inputData);

            // The reply is reduced to the first value of one node, so result holds that value and
            // not the whole reply.
            result = sendCmdToDA(OMSMNotification.A_B_C_D(""), inputData);
            // to find out whether the VDiskName is valid or not
            result = new OMSMUtils().queryNodeNameValue(result, OMSMNotification.A_B_C_D(""), 0);
            // A null from queryNodeNameValue means the node was absent. Replacing it keeps the
            // result.equals call at 259 from throwing.
            if (result == null)
            {
                result = OMSMNotification.A_B_C_D("");
            }
        }

        // Every path inside this branch returns, so the code below it runs only when this
        // condition is false.
        if (CVStatus.equals(OMSMNotification.A_B_C_D("")) && vdName.equals(OMSMNotification.A_B_C_D(""))
                && status.equals(OMSMNotification.A_B_C_D("")))
        {
            _logger.write(9, OMSMNotification.A_B_C_D(""));
            // When the availability check flagged its case, slice is replaced whatever the form
            // sent.
            if (noDiskErrorOccurred != 0)
            {
                slice = OMSMNotification.A_B_C_D("");
            }
            // hCount can exceed 2 only after the comp branch ran, and that branch requires comp to
            // be non-null. Because && short-circuits, comp is dereferenced here only when it is
            // not null.
            if (hCount > 2
                    && (comp.equals(OMSMNotification.A_B_C_D("")) || comp.equals(OMSMNotification.A_B_C_D(""))
                            || comp.equals(OMSMNotification.A_B_C_D("")) || comp.equals(OMSMNotification.A_B_C_D(""))
                            || comp.equals(OMSMNotification.A_B_C_D("")) || comp.equals(OMSMNotification.A_B_C_D(""))))
            {
                return OMSMNotification.A_B_C_D("") + chooseType
                        + OMSMNotification.A_B_C_D("") + createStyle
                        + OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("")
                        + wPolicy + OMSMNotification.A_B_C_D("") + layOut
                        + OMSMNotification.A_B_C_D("") + rPolicy
                        + OMSMNotification.A_B_C_D("") + CVStatus
                        + OMSMNotification.A_B_C_D("") + enCaY
                        + OMSMNotification.A_B_C_D("") + enCaN
                        + OMSMNotification.A_B_C_D("") + 1
                        + OMSMNotification.A_B_C_D("") + slice;
            }
            // Same layout as at 237 but without the literal 1 before slice.
            return OMSMNotification.A_B_C_D("") + chooseType
                    + OMSMNotification.A_B_C_D("") + createStyle
                    + OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("")
                    + wPolicy + OMSMNotification.A_B_C_D("") + layOut
                    + OMSMNotification.A_B_C_D("") + rPolicy
                    + OMSMNotification.A_B_C_D("") + CVStatus
                    + OMSMNotification.A_B_C_D("") + enCaY
                    + OMSMNotification.A_B_C_D("") + enCaN
                    + OMSMNotification.A_B_C_D("") + slice;
        }

        if (status.equals(OMSMNotification.A_B_C_D(""))
                && vdName.equals(OMSMNotification.A_B_C_D("")) || !result.equals(OMSMNotification.A_B_C_D("")))
        {
            // This layout carries status and result in place of the layout, policy and cache
            // fields.
            return OMSMNotification.A_B_C_D("") + chooseType
                    + OMSMNotification.A_B_C_D("") + createStyle
                    + OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("")
                    + wPolicy + OMSMNotification.A_B_C_D("") + status
                    + OMSMNotification.A_B_C_D("") + result;
        }
        else
        {
            // slice was defaulted at 81, so equals cannot throw. The selDisk layout is used only
            // when no availability flag was raised.
            if (!slice.equals(OMSMNotification.A_B_C_D("")) && noDiskErrorOccurred == 0)
            {
                // Ends with selDisk, which still holds its initial value unless the scan at 154
                // matched.
                return OMSMNotification.A_B_C_D("") + chooseType
                        + OMSMNotification.A_B_C_D("") + createStyle
                        + OMSMNotification.A_B_C_D("") + vdName
                        + OMSMNotification.A_B_C_D("") + layOut
                        + OMSMNotification.A_B_C_D("") + rPolicy + OMSMNotification.A_B_C_D("")
                        + wPolicy + OMSMNotification.A_B_C_D("") + enCaY
                        + OMSMNotification.A_B_C_D("") + enCaN
                        + OMSMNotification.A_B_C_D("") + selDisk;

            }
            else
            {
                // Fallback layout that ends with CVStatus.
                return OMSMNotification.A_B_C_D("") + chooseType
                        + OMSMNotification.A_B_C_D("") + createStyle
                        + OMSMNotification.A_B_C_D("") + vdName + OMSMNotification.A_B_C_D("")
                        + layOut + OMSMNotification.A_B_C_D("") + rPolicy
                        + OMSMNotification.A_B_C_D("") + wPolicy + OMSMNotification.A_B_C_D("")
                        + enCaY + OMSMNotification.A_B_C_D("") + enCaN
                        + OMSMNotification.A_B_C_D("")
                        + CVStatus

                ;
            }
        }
    }

    /* (non-Javadoc)
     * @see com.selnenia.oma.webplugins.OMAWebPlugin#getXMLStringFromWebPlugin(javax.servlet.http.HttpServletRequest)
     */
    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
        // The request is ignored and no XML is produced.
        return null;
    }
}
