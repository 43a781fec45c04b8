/*
 * Handles the form that changes the warning thresholds of enclosure temperature probes. It looks
 * at up to four probe rows and compares each row's submitted minimum and maximum with that row's
 * current values. Only when a value differs does it send a setEnclosureTempProbes command to the
 * ssda agent through sendCmdToDA. Each reply goes through CheckForError, and the first error
 * string ends the method. Otherwise the method returns a DataArea URL chosen by the Action
 * parameter, pointing at either the temperature probe page or the enclosure page.
 */
package com.selnenia.sm.webplugins;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SubmitTempProbeWebPlugin extends OMSMSubmitWebPlugin {

    public int getRequiredUserRights ()
    {
        return 7;
    }

    public String setDataFromForm (HttpServletRequest request)
    {
        // getSession(false) never creates a session, so a request without one is logged and
        // answered with null before any command runs.
        HttpSession session = request.getSession (false);
        if (null == session) {
            _logger.write (
                    9,
                    "OMSM: "
                            + this.getClass ().getName ()
                            + ": Request passed in does not have a valid HttpSession"
                    );
            return null;
        }
        else {
            _logger.write (9, "OMSM: " +
                           this.getClass ().getName () +
                           ": Retrieving parameters " +
                           "passed into webplugin");
            String controllerOID = request.getParameter ("ControllerOID");;
            String controllerName = request.getParameter ("ControllerName");;
            String name = request.getParameter ("Name");
            String channelOID = request.getParameter ("ChannelOID");
            String enclosureOID = request.getParameter ("EnclosureOID");
            String minWarning = request.getParameter ("WarnMinData");
            String maxWarning = request.getParameter ("WarnMaxData");
            String action = request.getParameter ("Action");
            String type = request.getParameter ("Type");
            String[] argv = null;
            String cmdReply = "";

            /*
             * If using defaults, then the default check box was checked
             * so, we use the default values passed in to this request
             */
            if (minWarning == null)
                minWarning = request.getParameter ("DefaultMin");
            if (maxWarning == null)
                maxWarning = request.getParameter ("DefaultMax");

            // These tags are built once and appended to every command reply before the error
            // check, so the error handling sees which controller, enclosure and channel the
            // command targeted.
            String xmlControllerOID = "<ControllerOID>" + controllerOID + "</ControllerOID>";
            String xmlControllerName = "<ControllerName>" + controllerName + "</ControllerName>";
            String xmlChannelOID = "<ChannelOID>" + channelOID + "</ChannelOID>";
            String xmlEnclosureOID = "<EnclosureOID>" + enclosureOID + "</EnclosureOID>";

            _logger.write (9, "OMSM: " +
                           this.getClass ().getName () +
                           ": ControllerOID = " +
                           controllerOID + ", ControllerName = " +
                           controllerName);
            _logger.write (9, "OMSM: " +
                           this.getClass ().getName () +
                           ": ChannelOID = " + channelOID +
                           ", EnclosureOID = " + enclosureOID);
            _logger.write (9, "OMSM: " +
                           this.getClass ().getName () +
                           ": MinWarning = " + minWarning +
                           ", MaxWarning = " + maxWarning +
                           ", Action = " + action +
                           ", Type = " + type);
            int i = 0;
            int num;
            int maxTemp = 4;
            int arg;

            // Rows are numbered 0 to 3, matching the form fields temp0..temp3 and
            // OBJOID0..OBJOID3; a row is handled only if its tempN field was submitted.
            for (i = 0; i < maxTemp; i++)
            {
                String tempArg = "temp" + i;

                // num counts argv slots: three fixed entries (command, ControllerOID,
                // EnclosureOID), plus one for the probe OID when Type is not "1", plus one per
                // changed threshold below. For example, Type "0" with both thresholds changed
                // gives 4 + 2 = 6 slots.
                if (type.equals ("1")) {
                    num = 3;
                }
                else {
                    num = 4;
                }

                // Reset for every row so that a change flagged on an earlier probe does not carry
                // over.
                int minWarn = 0;
                int maxWarn = 0;

                if (request.getParameter (tempArg) != null) {
                    String OID = request.getParameter ("OBJOID" + i);
                    if (OID != null) // Can't just check temp[i] because when we're modifying
                        //   a temp sensor, the OBJOID will be null.
                    {
                        // The submitted value, possibly the DefaultMin fallback, is compared as a
                        // string with the row's OBJOIDnCurrentMin field, so "45" and "45.0" count
                        // as different.
                        if (!request.getParameter ("OBJOID" + i +
                                                   "CurrentMin").equals (minWarning))
                        {
                            num++;
                            minWarn = 1;
                        }
                        if (!request.getParameter ("OBJOID" + i +
                                                   "CurrentMax").equals (maxWarning))
                        {
                            num++;
                            maxWarn = 1;
                        }
                        // A row whose two thresholds both match its current values sends no
                        // command.
                        if (minWarn == 1 || maxWarn == 1)
                        {
                            argv = new String[num];
                            argv[0] = "omacmd=setEnclosureTempProbes";
                            argv[1] = "ControllerOID=" + controllerOID;
                            argv[2] = "EnclosureOID=" + enclosureOID;
                            // arg tracks the next free slot after the three fixed entries, so the
                            // optional entries stay packed in this order: probe OID, then
                            // MinWarning, then MaxWarning.
                            arg = 3;
                            if (type.equals ("0"))
                            {
                                argv[arg] = "TemperatureProbeOID=" + OID;
                                arg++;
                            }
                            if (minWarn == 1)
                            {
                                argv[arg] = "MinWarning=" + minWarning;
                                arg++;
                            }
                            if (maxWarn == 1)
                            {
                                argv[arg] = "MaxWarning=" + maxWarning;
                            }

                            OMSMUtils omsmu = new OMSMUtils ();
                            // The array is replaced by what AddInfoToargv returns, and that
                            // returned array is what gets sent.
                            argv = omsmu.AddInfoToargv (request, argv);

                            cmdReply = sendCmdToDA ("ssda", argv);
                            cmdReply += xmlControllerOID +
                                    xmlEnclosureOID +
                                    xmlControllerName +
                                    xmlChannelOID;

                            _logger.write (9, "OMSM: " +
                                           this.getClass ().getName () +
                                           ": setEnclosureTempProbe(" +
                                           OID + ") executed.");

                            // The command name from argv[0] and the reply with its context tags
                            // are passed so CheckForError can build an error result. A non-null
                            // result is returned at once, leaving any later rows unprocessed.
                            String err = CheckForError (request, argv[0], cmdReply,
                                                        "com.selnenia.sm.webplugins.SetTempProbeWebPlugin",
                                                        enclosureOID);

                            if (err != null)
                                return err;
                            else if (type.equals ("1"))
                            {
                                // With Type "1" one command covers the enclosure, so the loop ends
                                // after the first row that sent one.
                                break;
                            } // Only entering 1 value
                        }
                    }
                    else
                        _logger.write (9, "OMSM: " +
                                       this.getClass ().getName () +
                                       ": OBJOID" + i + " is null");
                }
                else
                    _logger.write (9, "OMSM: " +
                                   this.getClass ().getName () +
                                   ": temp" + i + " is null");
            }

            // Only the exact Action "tempinfo" leads back to the probe page; any other value leads
            // to the enclosure page.
            if (action.equals ("tempinfo"))
                return "./DataArea?plugin=com.selnenia.sm.webplugins." +
                   "TempInfoWebPlugin&ControllerOID=" + controllerOID +
                   "&Name=" + name +
                   "&EnclosureOID=" + enclosureOID +
                   "&ChannelOID=" + channelOID + "&help=tpprin";
            else
                return "./DataArea?plugin=com.selnenia.sm.webplugins." +
                   "EnclosureInfoWebPlugin&ControllerOID=" + controllerOID +
                   "&ControllerName=" + controllerName +
                   "&EnclosureOID=" + enclosureOID +
                   "&ChannelOID=" + channelOID + "&help=enprin";
        }
    }
	/**
	 * Returns null; this submit plugin delivers its result through setDataFromForm, not through an
	 * XML string.
	 */
	@Override
	public String getXMLStringFromWebPlugin(HttpServletRequest request) {
		return null;
	}
}
