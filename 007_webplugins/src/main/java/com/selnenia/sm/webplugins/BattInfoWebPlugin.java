/*
 * Builds the XML for a battery information page for one controller. getXMLStringFromWebPlugin
 * reads the controller and channel IDs and calls CreateReturnLink with the controller ID. It then
 * sends one command carrying only the controller ID through sendCmdToDA. It returns that reply
 * after a leading string, followed by the escaped controller and channel fragments.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class BattInfoWebPlugin extends OMSMDataAreaWebPlugin {
    public BattInfoWebPlugin() {
        this.xslDocument = OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String ctrl_str = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String controllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String channelID = request.getParameter(OMSMNotification.A_B_C_D(""));
        request.getParameter(OMSMNotification.A_B_C_D(""));
        String controllerIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controllerID) + OMSMNotification.A_B_C_D("");
        String channelIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(channelID) + OMSMNotification.A_B_C_D("");
        // Called before the command is sent, with the raw controller ID.
        this.CreateReturnLink(request, controllerID);
        OMSMUtils ArgvBuilder = new OMSMUtils();
        // The channel ID is not part of the command; it only appears in the output fragment.
        String[] argv = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(controllerID).toString()};
        String[] args = ArgvBuilder.AddInfoToargv(request, argv);
        // The output order is the initial ctrl_str value, the reply, then the controller fragment
        // and then the channel fragment.
        String ctrl_str2 = new StringBuffer().append(ctrl_str).append(this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args)).toString();
        return new StringBuffer().append(ctrl_str2).append(controllerIDStr).append(channelIDStr).toString();
    }
}
