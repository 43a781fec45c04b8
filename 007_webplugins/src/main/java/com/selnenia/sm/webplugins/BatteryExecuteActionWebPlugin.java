/*
 * Carries out a battery action submitted from a form. getRequiredUserRights returns 1 and
 * getXMLStringFromWebPlugin returns null for every request. setDataFromForm reads five parameters
 * and compares the action against three strings in turn. It sends the matching command with the
 * array ID, and for the third action also the setting and disk ID. The reply goes to
 * CheckForError, and a non-null result from it is returned at once. Otherwise, and also when no
 * action matches, the method returns a string built from the controller and array IDs.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class BatteryExecuteActionWebPlugin extends OMSMSubmitWebPlugin {
    @Override
    public int getRequiredUserRights() {
        // The same rights value is required whichever action is submitted.
        return 1;
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        // This plugin produces no XML view, so every request gets null here.
        return null;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request) {
        String xml_data = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        String strControllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strArrayID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strAction = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strDiskID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strSetting = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strControllerIDStr = OMSMNotification.A_B_C_D("") + strControllerID + OMSMNotification.A_B_C_D("");
        String strArrayIDStr = OMSMNotification.A_B_C_D("") + strArrayID + OMSMNotification.A_B_C_D("");
        // Level-9 trace of all five raw parameters before the action is dispatched.
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).append(strControllerID).append(OMSMNotification.A_B_C_D("")).append(strArrayID).append(OMSMNotification.A_B_C_D("")).append(strAction).append(OMSMNotification.A_B_C_D("")).append(strDiskID).append(OMSMNotification.A_B_C_D("")).append(strSetting).toString());
        // A missing action parameter makes equals throw NullPointerException before any command is
        // sent. At most one branch runs; an unmatched action sends nothing and reaches the final
        // return.
        if (strAction.equals(OMSMNotification.A_B_C_D(""))) {
            // The first two actions send only the array ID, after a prefix, behind their leading
            // string.
            String[] argv2 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strArrayID).toString()};
            String[] args2 = new OMSMUtils().AddInfoToargv(request, argv2);
            String array_cmd_str = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args2);
            xml_data = new StringBuffer().append(xml_data).append(array_cmd_str).toString();
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
            // CheckForError receives the command's leading argument, the accumulated xml_data, a
            // branch-specific string and the controller ID. A non-null result replaces the normal
            // return value.
            String res_str = CheckForError(request, argv2[0], xml_data, OMSMNotification.A_B_C_D(""), strControllerID);
            if (res_str != null) {
                return res_str;
            }
        } else if (strAction.equals(OMSMNotification.A_B_C_D(""))) {
            String[] argv3 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strArrayID).toString()};
            String[] args3 = new OMSMUtils().AddInfoToargv(request, argv3);
            String array_cmd_str2 = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args3);
            xml_data = new StringBuffer().append(xml_data).append(array_cmd_str2).toString();
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
            String res_str2 = CheckForError(request, argv3[0], xml_data, OMSMNotification.A_B_C_D(""), strControllerID);
            if (res_str2 != null) {
                return res_str2;
            }
        } else if (strAction.equals(OMSMNotification.A_B_C_D(""))) {
            // The third action sends four elements: the leading string, then the array ID, setting
            // and disk ID, each behind its own prefix. AddInfoToargv then extends the list.
            String[] argv4 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strArrayID).toString(), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strSetting).toString(), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strDiskID).toString()};
            String[] args4 = new OMSMUtils().AddInfoToargv(request, argv4);
            String array_cmd_str3 = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args4);
            xml_data = new StringBuffer().append(xml_data).append(array_cmd_str3).toString();
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
            // Same check as in the other branches, with this branch's own string as the fourth
            // argument.
            String res_str3 = CheckForError(request, argv4[0], xml_data, OMSMNotification.A_B_C_D(""), strControllerID);
            if (res_str3 != null) {
                return res_str3;
            }
        }
        // The normal result wraps the raw controller and array IDs between three strings and does
        // not include the command reply.
        return new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strControllerID).append(OMSMNotification.A_B_C_D("")).append(strArrayID).append(OMSMNotification.A_B_C_D("")).toString();
    }
}
