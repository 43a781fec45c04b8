/*
 * Runs one storage action on an array disk from a submitted form and returns the URL the browser
 * should go to next. setDataFromForm reads the request parameters and picks a branch by exact
 * match of the Action string. A branch with a command builds an omacmd argument array, extends it
 * with OMSMUtils.AddInfoToargv and sends it to sendCmdToDA with target "ssda". Apart from the
 * hotspare capability query, each command's reply goes to CheckForError, whose non-null result
 * replaces the normal next URL. Actions without a command, and several commands, lead to a
 * back-and-refresh URL, the converted BackTo value, or the array disk information page.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.servlet.common.OMAWPUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Arrays Standalone Array Disk action executer
 *
 */
public class ADExecuteActionWebPlugin extends OMSMSubmitWebPlugin
{
    /**
     * Every request reports the same required rights value, 1, whichever action is submitted.
     */
    public int getRequiredUserRights()
    {
        return 1;
    }

    /**
     * The help context is the fixed string "Array" for every request, whatever the action.
     */
    public String getHelpContextName(HttpServletRequest req)
    {
        return "Array";
    }

    /**
     * We are not generating a page for this plugin, so we do not need to return
     * any XML for the plugin. We will always return null.
     *
     * @param req HttpServletRequest
     */
    public String getXMLStringFromWebPlugin(HttpServletRequest req)
    {
        return null;
    }

    /**
     * Returns a relative URL, never null on the paths shown. It may be a back-and-refresh URL, the
     * converted BackTo value, a confirm or error page, the info or array page, or whatever
     * non-null string CheckForError produced. The target disk is taken only from ADiskOID, which
     * every command sends as ArrayDiskOID.
     */
    public String setDataFromForm(HttpServletRequest req)
    {

        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": Retrieving parameters passed into webplugin");

        // read the request parameters
        String controllerOID = req.getParameter("ControllerOID");
        // Each getParameter gives null for an absent field, and later string concatenation writes
        // such a value as the text "null", e.g. "&ChannelOID=null".
        String controllerName = req.getParameter("ControllerName");
        String channelOID = req.getParameter("ChannelOID");
        String enclosureOID = req.getParameter("EnclosureOID");
        String ADiskOID = req.getParameter("ADiskOID");
        String ADiskName = req.getParameter("ADiskName");
        String action = req.getParameter("Action");
        String vdOID = req.getParameter("VirtualDiskOID");
        String vdName = req.getParameter("VirtualDiskName");
        String fromVDMemberPage = req.getParameter("VDMemberPage");
        String rdType = req.getParameter("RaidLayout");
        // BackTo is the page to return to. Most branches pass it on as received, but the online,
        // offline and secure erase branches first turn its '!' characters into '&'.
        String hiddenData1 = req.getParameter("BackTo");
        // Stays empty when CurrentUrl is absent, so back-and-refresh URLs then start directly with
        // "&BackTo=".
        String returnURL = "";

        if (req.getParameter("CurrentUrl") != null)
        {
            // Example: CurrentUrl "./DataArea?plugin=P!X=1!BackTo=Q" splits on the literal text
            // "BackTo" into "./DataArea?plugin=P!X=1!" and "=Q", and only the first part is kept.
            // A CurrentUrl without "BackTo" is kept whole.
            returnURL = req.getParameter("CurrentUrl").split("BackTo")[0]; // url up to the BackTo field
            // The '!' characters act as query separators inside the submitted URL. Continuing the
            // example, "./DataArea?plugin=P!X=1!" becomes "./DataArea?plugin=P&X=1&".
            returnURL = returnURL.replaceAll("!", "&"); // replace ! by & in the url
        }

        String controllerOIDOnly = "<ControllerOID>" + controllerOID + "</ControllerOID>";
        String channelOIDOnly = "<ChannelOID>" + channelOID + "</ChannelOID>";
        String enclosureOIDOnly = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";
        String controllerNameOnly = "<ControllerName>" + controllerName + "</ControllerName>";
        String ADiskOIDOnly = "<ADiskOID>" + ADiskOID + "</ADiskOID>";
        String ADiskNameOnly = "<ADiskName>" + ADiskName + "</ADiskName>";

        // Starts empty so that appending a single command reply leaves exactly that reply to be
        // parsed.
        String outputResponse = "";

        // Trace output at level 9 records the identifying parameters and the action before any
        // command is sent.
        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": ControllerOID = " + controllerOID + ", ControllerName = "
                        + controllerName);
        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": ChannelOID = " + channelOID + ", EnclosureOID = "
                        + enclosureOID);
        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": ADiskOID = " + ADiskOID + ", ADiskName = " + ADiskName);
        _logger.write(9,
                "OMSM: " + this.getClass().getName() + ": Action = " + action);

        // blink Array Disk action
        if (action.equals("1"))
        {
            // Action codes are powers of two from 1 to 536870912 and are compared as whole
            // strings, so a combined value such as "3" matches no branch and ends at the info page
            // at the bottom. Action must be present, since a null action makes action.equals throw
            // NullPointerException before any command runs. This first branch sends the blink
            // command for the disk.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskBlink";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            // The final argument array comes from the request plus these entries. The original
            // argv is kept so that argv[0], the omacmd entry, can be handed to CheckForError as
            // the command name.
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            // Example: with returnURL "./DataArea?plugin=P&X=1" and BackTo "Q" this gives
            // "./DataArea?plugin=P&X=1&BackTo=Q&Refresh=true".
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            // The success URL is built first but returned only when CheckForError gives null. Any
            // non-null string it returns is passed straight back as the next URL.
            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return newReturnURL;
        }
        // unblink Array Disk action
        else if (action.equals("2"))
        {
            // Unblink follows the same steps as blink, with only the command name changed.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskUnBlink";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return newReturnURL;
        }
        // no command for this action, go back and refresh
        else if (action.equals("4"))
        {
            // Action 4 sends no command and only returns to the previous page with a refresh.
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // no command for this action, go back and refresh
        else if (action.equals("8"))
        {
            // Action 8 behaves exactly like action 4: no command, back to the previous page with a
            // refresh.
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // Global Hotspare Array Disk action
        else if (action.equals("16"))
        {
            // Force skips checking the capabilities for the Global HS command
            String forceParam = req.getParameter("Force");
            // FromVD is read here but used only after the set command, to choose between the back
            // URL and the info page.
            String fromVD = req.getParameter("FromVD");

            _logger.write(9, "OMSM: " + this.getClass().getName() + ": Force = " + forceParam);

            // Force must be present, since a null value throws here. Only the exact text "false"
            // runs the capability query; "true" or any other value goes straight to the set
            // command.
            if (forceParam.equals("false"))
            {
                _logger.write(9,
                        "OMSM: " + this.getClass().getName() + ": Calling getCapsForGlobalHotspare( )");

                // The capability query sends both the controller OID and the disk OID, unlike the
                // set command that follows, which sends only the disk.
                String[] argv = new String[3];
                argv[0] = "omacmd=getCapsForGlobalHotspare";
                argv[1] = "ControllerOID=" + controllerOID;
                argv[2] = "ArrayDiskOID=" + ADiskOID;

                OMSMUtils util = new OMSMUtils();
                String[] argvFinal = util.AddInfoToargv(req, argv);

                // call DA to execute command
                outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

                _logger.write(9,
                        "OMSM: " + this.getClass().getName() + ": Command completed.  Checking status.");

                OMSMUtils utils = new OMSMUtils();
                // Takes the first SMStatus value from the reply text. A null result means no
                // status was found, and the code then proceeds to the set command.
                String retCode = utils.queryNodeNameValue(outputResponse, "SMStatus", 0);
                int wsManRetCode = OMAWPUtil.checkForWsManError(outputResponse);

                // Note: only if both retCode and wsman return code are error,
                // we need to return "ERROR".
                if (retCode != null)
                {
                    // Status "0" or a null status falls through to the set command. A non-"0"
                    // status with WS-Man code 0 leads to the confirm page; a non-"0" status with a
                    // nonzero WS-Man code leads to the error page.
                    if (!retCode.equals("0") && wsManRetCode == 0)
                    {
                        _logger.write(9,
                                "OMSM: " + this.getClass().getName() + ": getCapsForGlobalHotspare returned " + retCode);

                        // The confirm page receives the disk context and the status, e.g. status 5
                        // appends "&RetCode=5" before the help field. No set command has been sent
                        // at this point.
                        String newUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.ConfirmGHSWebPlugin";
                        newUrl += "&" + "ControllerOID" + "=" + controllerOID;
                        newUrl += "&" + "ChannelOID" + "=" + channelOID;
                        newUrl += "&" + "EnclosureOID" + "=" + enclosureOID;
                        newUrl += "&" + "ADiskOID" + "=" + ADiskOID;
                        newUrl += "&" + "ADiskName" + "=" + ADiskName;
                        newUrl += "&" + "RetCode" + "=" + retCode;

                        newUrl += "&" + "help" + "=" + "adprin";
                        return newUrl;

                    }
                    else if (!retCode.equals("0") && wsManRetCode != 0)
                    {
                        // The error page gets both the status and the WS-Man code, plus BackTo as
                        // received and a refresh flag. The set command is not sent.
                        String newUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.ErrorWebPlugin";
                        newUrl += "&ErrorCode=" + retCode;
                        newUrl += "&" + "WSManErrorCode" + "=" + wsManRetCode;
                        newUrl += "&" + "BackTo" + "=" + hiddenData1;
                        newUrl += "&" + "Refresh" + "=true";
                        return newUrl;
                    }
                }

                // no error reported, proceed to set Global HS
                _logger.write(9,
                        "OMSM: " + this.getClass().getName()
                                + ": getCapsForGlobalHotspare returned success, proceed");
            }

            // Reached after a capability query that reported no blocking status, or directly when
            // Force is not "false". The entry "set=yes" marks this as the assign case.
            String[] argv2 = new String[3];
            argv2[0] = "omacmd=setArrayDiskGlobalHotSpare";
            argv2[1] = "ArrayDiskOID=" + ADiskOID;
            argv2[2] = "set=yes";

            OMSMUtils util2 = new OMSMUtils();
            String[] argvFinal = util2.AddInfoToargv(req, argv2);

            // call DA to execute command
            outputResponse = "" + sendCmdToDA("ssda", argvFinal);

            // The reply was assigned as "" plus the new reply rather than appended. This keeps the
            // earlier capability reply out of the text that CheckForError examines.
            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String newReturnURL = returnURL;
            // Only an exact "true" in FromVD returns to the previous page. A missing or different
            // value sends the browser to the array disk information page.
            if (fromVD != null && fromVD.equals("true"))
            {
                newReturnURL += "&BackTo=" + hiddenData1;
                newReturnURL += "&Refresh=true";
            }
            else
            {
                // This info URL carries the controller, enclosure, name and channel, but not the
                // disk OID or name.
                newReturnURL = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin";
                newReturnURL += "&" + "ControllerOID" + "=" + controllerOID;
                newReturnURL += "&" + "EnclosureOID" + "=" + enclosureOID;
                newReturnURL += "&" + "ControllerName" + "=" + controllerName;
                newReturnURL += "&" + "ChannelOID" + "=" + channelOID;
                newReturnURL += "&" + "help" + "=" + "adprin";
            }

            // As in the other branches, a non-null CheckForError result wins over the URL just
            // built.
            String returnString = CheckForError(req, argv2[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return newReturnURL;
        }
        // Remove Global Hotspare Array Disk action
        else if (action.equals("32"))
        {
            // Removing the hotspare uses the same command as assigning it, with "set=no", and runs
            // no capability query first.
            String[] argv = new String[3];
            argv[0] = "omacmd=setArrayDiskGlobalHotSpare";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "set=no";

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return newReturnURL;
        }
        // bring the Array Disk online
        else if (action.equals("64"))
        {
            // Bring online sends the online command, and on success returns to the page named by
            // BackTo.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskOnline";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            // Example: BackTo "./DataArea?plugin=P!X=1" becomes "./DataArea?plugin=P&X=1". The
            // conversion happens before the error check, so BackTo must be present even when the
            // command fails.
            String newReturnURL = hiddenData1.replaceAll("!", "&");
            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return newReturnURL;
        }
        // take the Array Disk offline
        else if (action.equals("128"))
        {
            // Take offline mirrors bring online, but converts BackTo only on the return line after
            // the error check.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskOffline";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            // A successful offline returns the BackTo page with '!' changed to '&', without a
            // Refresh flag.
            return hiddenData1.replaceAll("!", "&");
        }
        // prepare to remove the Array Disk
        else if (action.equals("256"))
        {
            // Prepare to remove has no return of its own after a clean error check. Control leaves
            // the chain and ends at the info or array page built at the bottom.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskPrepareToRemove";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

        }
        // format the Array Disk
        else if (action.equals("512"))
        {
            // Format, rebuild, cancel rebuild, initialize and the other plain commands below all
            // send only the disk OID, then return back-and-refresh after a clean check.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskFormat";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            // Built only after a clean error check, unlike the blink branches, which build it
            // first; the result is the same either way.
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // rebuild the Array Disk
        else if (action.equals("1024"))
        {
            // Rebuild sends its command for the single disk named by ADiskOID.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskRebuild";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // cancel Array Disk rebuild
        else if (action.equals("2048"))
        {
            // Cancel rebuild follows the same pattern as rebuild with a different command name.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskCancelRebuild";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;

        }
        // no command for this action, go back and refresh
        else if (action.equals("8192"))
        {
            // Action 8192, like 4 and 8, sends nothing and returns to the previous page with a
            // refresh.
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // no command for this action, go back and refresh
        else if (action.equals("16384"))
        {
            // Action 16384 also sends nothing and returns back-and-refresh.
            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // Initialize Array Disk
        else if (action.equals("4096"))
        {
            // Initialize is tested after 8192 and 16384. Matching is on the exact string, so the
            // order of these tests does not change which branch runs.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskInitialize";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;

        }
        // cancel Copyback Array Disk
        else if (action.equals("524288"))
        {
            // Cancel copyback uses the plain disk-only command pattern with a back-and-refresh
            // result.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskCancelCopyback";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // Secure Erase Array Disk
        else if (action.equals("2097152"))
        {
            // Secure erase returns the converted BackTo page on success, the same way as the
            // online and offline actions.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskSecureErase";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            return hiddenData1.replaceAll("!", "&");
        }
        // remove dead segments Array Disk
        else if (action.equals("32768"))
        {
            // Remove dead segments follows the plain disk-only pattern.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskRemoveDeadSegments";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // Clear Array Disk
        else if (action.equals("65536"))
        {
            // Clear adds a fixed "Property=13" entry. Like prepare to remove, it has no success
            // return and falls through to the page built at the bottom.
            String[] argv = new String[3];
            argv[0] = "omacmd=setArrayDiskClear";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "Property=13";

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

        }
        // cancel Clear Array Disk
        else if (action.equals("131072"))
        {
            // Cancel clear mirrors clear with "Property=14" and also falls through to the bottom
            // page after a clean check.
            String[] argv = new String[3];
            argv[0] = "omacmd=setArrayDiskCancelClear";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "Property=14";

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

        }
        // Convert RAID to Non_RAID Array Disk action
        else if (action.equals("4194304"))
        {
            // The RAID conversion commands also send the controller OID alongside the disk OID.
            String[] argv = new String[3];
            argv[0] = "omacmd=convertRAIDtoNonRAID";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "ControllerOID=" + controllerOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // Convert Non_RAID to RAID Array Disk action
        else if (action.equals("8388608"))
        {
            // Converting back to RAID sends the same two identifiers as the opposite conversion.
            String[] argv = new String[3];
            argv[0] = "omacmd=convertNonRAIDtoRAID";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "ControllerOID=" + controllerOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // disable write cache for Array Disk action
        else if (action.equals("33554432"))
        {
            // Disabling and enabling the write cache use one command, told apart only by
            // "enable=no" or "enable=yes".
            String[] argv = new String[3];
            argv[0] = "omacmd=setArrayDiskWriteCache";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "enable=no";

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // enable write cache for Array Disk action
        else if (action.equals("16777216"))
        {
            // Enable write cache is identical to the disable branch except for the third entry.
            String[] argv = new String[3];
            argv[0] = "omacmd=setArrayDiskWriteCache";
            argv[1] = "ArrayDiskOID=" + ADiskOID;
            argv[2] = "enable=yes";

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }
        // generate log for Array Disk action
        else if (action.equals("67108864"))
        {
            // Exporting the reliability log follows the plain disk-only pattern and returns
            // back-and-refresh.
            String[] argv = new String[2];
            argv[0] = "omacmd=exportDiskReliabilityLog";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, channelOID);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";

            return newReturnURL;
        }

        // add Array Disk to the cache pool
        else if (action.equals("134217728"))
        {
            // The three cache pool actions pass null instead of the channel OID to CheckForError.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskAddToCachePool";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, null);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";
            // Example: a successful add gives "...&Refresh=true&FluidCacheSuccess=134217728", so
            // the next page receives the code of the action that succeeded.
            newReturnURL += "&FluidCacheSuccess=" + action; // success message display param

            return newReturnURL;
        }

        // remove Array Disk from the cache pool
        else if (action.equals("268435456"))
        {
            // Removal from the cache pool follows the add branch, with its own command and success
            // code.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskRemoveFromCachePool";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, null);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";
            newReturnURL += "&FluidCacheSuccess=" + action; // success message display param

            return newReturnURL;
        }
        // reactivate Array Disk in the cache pool
        else if (action.equals("536870912"))
        {
            // Reactivation also reports success through FluidCacheSuccess, carrying 536870912.
            String[] argv = new String[2];
            argv[0] = "omacmd=setArrayDiskReactivateCachePool";
            argv[1] = "ArrayDiskOID=" + ADiskOID;

            OMSMUtils util = new OMSMUtils();
            String[] argvFinal = util.AddInfoToargv(req, argv);

            // call DA to execute command
            outputResponse = outputResponse + sendCmdToDA("ssda", argvFinal);

            _logger.write(9,
                    "OMSM: " + this.getClass().getName() + ": Action executed. Checking for error status.");

            String returnString = CheckForError(req, argv[0], outputResponse, hiddenData1, null);
            if (returnString != null)
                return returnString;

            String newReturnURL = returnURL + "&BackTo=" + hiddenData1;
            newReturnURL += "&Refresh=true";
            newReturnURL += "&FluidCacheSuccess=" + action; // success message display param

            return newReturnURL;
        }

        // access Array Disk information (also reached after a successful action without its own page)
        String newUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.ADInfoWebPlugin";
        // This URL is the result for an unmatched or combined Action value, and after clean runs
        // of actions 256, 65536 and 131072.
        newUrl += "&" + "ControllerOID" + "=" + controllerOID;
        newUrl += "&" + "EnclosureOID" + "=" + enclosureOID;
        newUrl += "&" + "ControllerName" + "=" + controllerName;
        newUrl += "&" + "ChannelOID" + "=" + channelOID;

        newUrl += "&" + "help" + "=" + "adprin";

        // Only an exact "true" in VDMemberPage replaces the info URL entirely with the array page
        // for the virtual disk.
        if (fromVDMemberPage != null && fromVDMemberPage.equals("true"))
        {
            newUrl = "./DataArea?plugin=com.selnenia.sm.webplugins.ArrayWebPlugin";
            newUrl += "&" + "ControllerOID" + "=" + controllerOID;
            newUrl += "&" + "VirtualDiskOID" + "=" + vdOID;
            newUrl += "&" + "ControllerName" + "=" + controllerName;
            newUrl += "&" + "VirtualDiskName" + "=" + vdName;
            newUrl += "&" + "RaidLayout" + "=" + rdType;
            // BackTo is passed on here as received, with any '!' characters left unchanged.
            newUrl += "&" + "BackTo" + "=" + hiddenData1;

            newUrl += "&" + "help" + "=" + "adprin";
        }

        // Whichever URL was chosen last is returned, so the VDMemberPage check takes precedence
        // over the info page.
        return newUrl;
    }

}
