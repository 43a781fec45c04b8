/*
 * Builds the XML for a channel information page. getXMLStringFromWebPlugin reads the controller
 * and channel IDs and calls CreateReturnLink with the channel ID. It sends two commands through
 * sendCmdToDA: the first carries both IDs and the second only the channel ID. The result is a
 * leading string, the first reply, the second reply, then the escaped controller and channel
 * fragments.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ChannelInfoWebPlugin extends OMSMDataAreaWebPlugin {
    public ChannelInfoWebPlugin() {
        this.xslDocument = OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        String xml = OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        String controllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String channelID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String controllerIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controllerID) + OMSMNotification.A_B_C_D("");
        String channelIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(channelID) + OMSMNotification.A_B_C_D("");
        // Passes the channel ID, where BattInfoWebPlugin passes the controller ID.
        this.CreateReturnLink(request, channelID);
        OMSMUtils ArgvBuilder = new OMSMUtils();
        String[] argv = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(controllerID).toString(), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(channelID).toString()};
        String[] args = ArgvBuilder.AddInfoToargv(request, argv);
        String ctrl_str = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args);
        String channels_string = new StringBuffer().append(xml).append(ctrl_str).toString();
        // Each command gets a fresh OMSMUtils and its own argument list, so the second command
        // carries no controller ID.
        OMSMUtils ArgvBuilder2 = new OMSMUtils();
        String[] argv2 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(channelID).toString()};
        String[] args2 = ArgvBuilder2.AddInfoToargv(request, argv2);
        String str_ctrl_str = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args2);
        String str_string = new StringBuffer().append(channels_string).append(str_ctrl_str).toString();
        // The escaped fragments always follow both replies, in controller-then-channel order.
        return new StringBuffer().append(str_string).append(controllerIDStr).append(channelIDStr).toString();
    }
}
