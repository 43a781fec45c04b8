/*
 * Saves the front panel settings. Power and NMI button control go to hipda with the page's oid,
 * while LCD KVM state, LCD access state and the per-line LCD text and display mode go to dceda.
 * Each block runs only when its form field was posted, and every set is passed to the set check.
 * Apart from number parsing, no exception is caught here. Finally, a feature-use entry is recorded
 * and the browser returns to the power button page.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.servlet.common.OMAWPUtil;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SetPwrButtonWebPlugin extends OMASubmitWebPlugin {
    @Override
    public int getRequiredUserRights() {
        return 7;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request) {
        String PowerButtonControl = request.getParameter("PowerButtonControl");
        String NMIButtonControl = request.getParameter("NMIButtonControl");
        String oid = request.getParameter("oid");


        String ret = null;

        // Each button control is sent only when its field is present, and each as its own command,
        // so either can change without the other.
        if (PowerButtonControl != null) {
            String[] cmd = new String[3];
            cmd[0] = "omacmd=setpwrbuttonctrl";
            cmd[1] = "PowerButtonControl=" + PowerButtonControl;
            cmd[2] = "oid="+oid;

            OMAWPUtil.checkForSetError(sendCmdToDA("hipda", cmd));
        }

        if (NMIButtonControl != null) {
            String[] cmd = new String[3];
            cmd[0] = "omacmd=setnmibuttonctrl";
            cmd[1] = "NMIButtonControl=" + NMIButtonControl;
            cmd[2] = "oid="+oid;

            OMAWPUtil.checkForSetError(sendCmdToDA("hipda", cmd));
        }

        String lcdConfig = request.getParameter("lcdConfig");
        // The lcdConfig checkbox collapses to 0 when absent and 1 when posted. A KVM field value
        // of -1 skips sending it at all.
        lcdConfig = (lcdConfig == null) ? "0" : "1";
        //---------- Begin: LCD KVM setting. ----------
        if (!request.getParameter("KVM").equalsIgnoreCase("-1")) {
            String[] cmd = new String[4];

            cmd[0] = "omacmd=sendsmreq";
            cmd[1] = "reqid=setenvLCDKVMState";
            cmd[2] = "ons=Root/MainSystemChassis/LCDObj";
            cmd[3] = "state=" + lcdConfig;

            OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
        }

        //---------- End: LCD KVM setting. ----------

        //------------- Begin: LCD Activities Setting ------------
        String lcdAccess = request.getParameter("lcdAccess");
        // lcdAccess is forwarded exactly as posted, with no conversion, unlike lcdConfig.
        if (lcdAccess != null) {
            String[] cmd = new String[4];
            cmd[0] = "omacmd=sendsmreq";
            cmd[1] = "reqid=setenvLCDAccessState";
            cmd[2] = "ons=Root/MainSystemChassis/LCDObj";
            cmd[3] = "state=" + lcdAccess;

            OMAWPUtil.checkForSetError(sendCmdToDA("dceda", cmd));
        }
        //-------------- End: LCD Activities Setting ----------------

        //----------- Begin: LCD Line String settings. ---------------------

        if (request.getParameter("LcdMaxLines") != null) {
            int i;
            int lines = 0;
            // A non-numeric LcdMaxLines leaves lines at 0, so no line is examined.
            try {
                lines = Integer.parseInt(request.getParameter("LcdMaxLines"));
                Integer.parseInt(request.getParameter("LcdOldCharSet"));
            } catch (NumberFormatException ne) {
            }
            // each line is described by its own request parameters
            lines = Math.min(lines, request.getParameterMap().size());

            // For remote sessions, marked by a true isRemote attribute on an existing session,
            // line text is XML-escaped before it goes into the command. getSession(false) avoids
            // creating a session just for this check.
            boolean isRemote = false;
            HttpSession session = request.getSession(false);
            if (null != session) {
            	Boolean tempRemote = (Boolean) session.getAttribute("isRemote");
                if (null != tempRemote && tempRemote.booleanValue()) {
                    isRemote = true;
                }
            }

            // Lines are indexed from 0 and read from four parameters suffixed with the index; for
            // example, LcdLineEdit_2 holds the third line's text.
            for (i = 0; i < lines; i++) {

                String strOldState, strState, strOldString, strString;
                strOldState = request.getParameter("LcdLineOldState_" + i);
                strState = request.getParameter("LcdLineoption_" + i);
                strOldString = request.getParameter("LcdLineOldString_" + i);
                strString = request.getParameter("LcdLineEdit_" + i);

                if (isRemote) {
                    String escapedStr = CharConverter.xmlEscape(strOldString);
                    String escapedNewStr = CharConverter.xmlEscape(strString);
                    // If escaping returns null, the unescaped value is kept.
                    if (null != escapedStr) {
                        strOldString = escapedStr;
                    }
                    if (null != escapedNewStr) {
                        strString = escapedNewStr;
                    }
                }

                // A line is skipped unless both its new and old display options were posted.
                // Unparsable options default to 1, so if neither parses, both stay 1, compare
                // equal, and nothing is sent for that line.
                if (strState != null && strOldState != null) {
                    int state = 1;
                    int oldState = 1;
                    try {
                        oldState = Integer.parseInt(strOldState);
                        state = Integer.parseInt(strState);
                    } catch (NumberFormatException ne) {
                    }

                    if (state != oldState) {
                        String[] lineCmd;
                        // Switching a line to option 0 sends the six-slot form carrying the text.
                        // Any other option sends only the new config value, in five slots with no
                        // lcdStr.
                        if (state == 0) {
                            lineCmd = new String[6];
                            lineCmd[0] = "omacmd=setobject";
                            lineCmd[1] = "ons=Root/MainSystemChassis/LCDLineObj";
                            lineCmd[2] = "setid=setenvLCDStr";
                            lineCmd[3] = "lcdIndex=" + i;
                            lineCmd[4] = "config=0";
                            lineCmd[5] = "lcdStr=" + strString;

                        } else {
                            lineCmd = new String[5];
                            lineCmd[0] = "omacmd=setobject";
                            lineCmd[1] = "ons=Root/MainSystemChassis/LCDLineObj";
                            lineCmd[2] = "setid=setenvLCDStr";
                            lineCmd[3] = "lcdIndex=" + i;
                            lineCmd[4] = "config=" + state;
                        }
                        OMAWPUtil.checkForSetError(sendCmdToDA("dceda", lineCmd));
                    } else {
                        //As long as display settings are not being changed,
                        //all we have to check for are text strings in edit mode.
                        if (state == 0 && strString.compareTo(strOldString) != 0) {
                            String[] lineCmd;
                            lineCmd = new String[6];

                            lineCmd[0] = "omacmd=setobject";
                            lineCmd[1] = "ons=Root/MainSystemChassis/LCDLineObj";
                            lineCmd[2] = "setid=setenvLCDStr";
                            lineCmd[3] = "lcdIndex=" + i;
                            lineCmd[4] = "config=0";
                            lineCmd[5] = "lcdStr=" + strString;

                            OMAWPUtil.checkForSetError(sendCmdToDA("dceda", lineCmd));
                        }
                    }

                }
            }
        }

        //------ End: LCD Line String settings. ----------------------------
        sendCmdToDA("hipda", new String[] {"omacmd=featuretrackinstance", "interface=GUI", "featurename=FrontPanel", "operation=write"});                 
        // The page reloads with a fixed poid of 2 rather than the submitted oid.
        ret = "./DataArea?plugin=com.selnenia.hip.webplugins.PwrButtonWebPlugin&poid=2";

        return ret;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }
}
