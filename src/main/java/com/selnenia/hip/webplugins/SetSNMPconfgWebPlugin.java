/*
 * Applies a submitted SNMP configuration form: an optional root password change and an optional
 * switch of SNMP set operations, each sent as a command to the hipda data agent. The replies are
 * wrapped in PWD and SNMPSET elements, and the status codes OMACSUtil pulls from them decide the
 * outcome. On success the SNMP configuration page is returned with an operation name telling which
 * change ran; on any failure the failure page is returned with a message code and, when given, the
 * caller view.
 */
package com.selnenia.hip.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMADiscovery;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

public class SetSNMPconfgWebPlugin extends OMASubmitWebPlugin {

    public int getRequiredUserRights() {
        return 7;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest req) {
        return null;
    }

    public String setDataFromForm(HttpServletRequest req) {
        OMADiscovery disc;
        String warningMessage;
        String warningMessageString = "snmp_warn_msg";
        String messageSection = "omsa";
        String retVal = "";
        String xmlString = "";
        String result = "<OMA>";
        String xmlString1 = "";
        String astrcodeString = "0";
        int pwdConfg = 0;
        int snmpConfg = 0;
        String msgString = "";
        String operation = "";
        String snmpAstrcode = "0";
        disc = new OMADiscovery();

        OMACSUtil csUtil = new OMACSUtil();

        warningMessage = req.getParameter(warningMessageString);
        if (warningMessage != null) {
            // The warning flag is stored only when the form sent it.
            disc.setMessageFlag(messageSection, warningMessageString, warningMessage);
        }

        // Passwords are kept in character arrays
        char[] oldpwdcharArray = req.getParameter("oldpwd").toCharArray();
        char[] newpwdcharArray = req.getParameter("newpwd").toCharArray();

        // Empty inputs become null, so the password change below runs only when both the old and
        // new passwords are non-empty.
        if (String.valueOf(oldpwdcharArray).equals("")) {
            oldpwdcharArray = null;
        }

        if (String.valueOf(newpwdcharArray).equals("")) {
            newpwdcharArray = null;
        }

        if ((oldpwdcharArray != null) && (newpwdcharArray != null)) {

            // changing the Password
            retVal = sendCmdToDA("hipda",
                    new String[] {"omacmd=setSNMProotpasswd", "Username=root", "OldPassword=" + String.valueOf(oldpwdcharArray),
                            "NewPassword=" + String.valueOf(newpwdcharArray), "instance=0"});
            String pwdXml = "<PWD>";
            pwdXml += retVal;
            pwdXml += "</PWD>";

            pwdConfg = 1;
            // Get the astrcode from PWD
            astrcodeString = csUtil.getAstrFromXML(pwdXml, "PWD");
            // A password reply with no status code counts as a failure with code -1.
            if (astrcodeString == null) {
                astrcodeString = "-1";
            }
            result += pwdXml;

        }

        // The SNMP switch is sent only when the form marks it modified; a present snmp_set
        // checkbox enables sets and an absent one disables them.
        if (req.getParameter("snmp_set_modified") != null && req.getParameter("snmp_set_modified").equalsIgnoreCase("true")) {
            String snmpCheckbox = req.getParameter("snmp_set");

            if (snmpCheckbox != null) {
                xmlString = sendCmdToDA("hipda",
                        new String[] {"omacmd=setSNMPsets", "enable=true"});
                snmpConfg = 1;
            } else {
                xmlString = sendCmdToDA("hipda",
                        new String[] {"omacmd=setSNMPsets", "enable=false"});
                snmpConfg = 1;
            }
            xmlString1 = "<SNMPSET>";
            xmlString1 += xmlString;
            xmlString1 += "</SNMPSET>";
            result += xmlString1;

            snmpAstrcode = csUtil.getAstrFromXML(xmlString1, "SNMPSET");
            // Any missing or non-zero SNMP status becomes the single code 100, so the failure page
            // cannot tell SNMP error kinds apart.
            if (snmpAstrcode == null) {
                snmpAstrcode = "100";
            } else if (Integer.parseInt(snmpAstrcode) != 0) {
                snmpAstrcode = "100";
            }
        }

        result += "</OMA>";

        // operation is "both", "set" (password only) or "snmp"; it stays empty when neither change
        // was attempted.
        if ((pwdConfg == 1) && (snmpConfg == 1)) {
            operation = "both";
        } else if ((pwdConfg == 1) && (snmpConfg == 0)) {
            operation = "set";
        } else if ((pwdConfg == 0) && (snmpConfg == 1)) {
            operation = "snmp";
        }

        // Clear the arrays
        if (oldpwdcharArray != null) {
            // Overwrites the password characters with NUL once the command has been sent.
            Arrays.fill(oldpwdcharArray, '\0');
        }
        if (newpwdcharArray != null) {
            Arrays.fill(newpwdcharArray, '\0');
        }

        // launch the select plugin to go back to the prior DataArea

        if ((Integer.parseInt(astrcodeString) != 0) | (Integer.parseInt(snmpAstrcode) != 0)) {
            String callerView = "";
            // if both the password setting and the SNMP set fail, msg=200
            if ((Integer.parseInt(astrcodeString) != 0) && (Integer.parseInt(snmpAstrcode) != 0)) {
                msgString = "200";
            } else if (Integer.parseInt(astrcodeString) != 0) {
                msgString = astrcodeString;
            } else if (Integer.parseInt(snmpAstrcode) != 0) {
                msgString = snmpAstrcode;
            }

            // failed
            if (((callerView = req.getParameter("caller")) != null) && (!callerView.equalsIgnoreCase("none"))) {
                // Ampersands become semicolons so the caller value does not split into extra
                // parameters of the returned URL.
                callerView = callerView.replace('&', ';');

                retVal = "./DataArea?plugin=com.selnenia.oma.webplugins.FailureWebPlugin&mode=snmp&msg=" + msgString + "&caller="
                        + callerView;
            } else {

                retVal = "./DataArea?plugin=com.selnenia.oma.webplugins.FailureWebPlugin&mode=snmp&msg=" + msgString;
            }
        } else {
            retVal = "./DataArea?plugin=com.selnenia.hip.webplugins.SNMPconfgWebPlugin&help=snmp&onload=true&operation=" + operation;
        }

        return retVal;
    }
}
