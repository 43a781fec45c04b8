/*
 * Runs one channel command from a form submission. getRequiredUserRights returns 1, and
 * getXMLStringFromWebPlugin returns null. setDataFromForm reads the controller and channel IDs,
 * sends a single command carrying both through sendCmdToDA, and hands the reply to CheckForError.
 * A non-null result from CheckForError is returned; otherwise the method returns a string built
 * from the two IDs.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ChanExecuteActionWebPlugin extends OMSMSubmitWebPlugin {
    @Override
    public int getRequiredUserRights() {
        return 1;
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        return null;
    }

    @Override
    public String setDataFromForm(HttpServletRequest request) {
        String xml_data = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        String strControllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String strChannelID = request.getParameter(OMSMNotification.A_B_C_D(""));
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).append(strControllerID).append(OMSMNotification.A_B_C_D("")).append(strChannelID).toString());
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        // Three elements: a leading string, the controller ID and the channel ID, each ID behind
        // its own prefix.
        String[] argv = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strControllerID).toString(), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strChannelID).toString()};
        String[] args = new OMSMUtils().AddInfoToargv(request, argv);
        String data = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args);
        String xml_data2 = new StringBuffer().append(xml_data).append(data).toString();
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        // Unlike the battery action plugin, the last argument here is the channel ID, not the
        // controller ID.
        String res_str = CheckForError(request, argv[0], xml_data2, OMSMNotification.A_B_C_D(""), strChannelID);
        if (res_str != null) {
            return res_str;
        }
        // The success result holds only the raw IDs; the command reply is used only by the error
        // check.
        return new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(strControllerID).append(OMSMNotification.A_B_C_D("")).append(strChannelID).append(OMSMNotification.A_B_C_D("")).toString();
    }
}
