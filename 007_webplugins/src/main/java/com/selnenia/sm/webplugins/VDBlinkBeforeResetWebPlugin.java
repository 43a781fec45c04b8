/*
 * Sends one data agent command for each disk id in a delimited list, checks the combined output
 * for an error, and then sends a follow-up command keyed by mode. It returns that follow-up
 * response with the escaped request fields. The stylesheet is fixed in the constructor. The count
 * parameter decides how many tokens are read from the disk list, so the two parameters must agree.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeResetWebPlugin extends OMSMDataAreaWebPlugin {

    public VDBlinkBeforeResetWebPlugin() {
        xslDocument = OMSMNotification.A_B_C_D("");
    }

    public String getHelpContextName (HttpServletRequest request) {
        return OMSMNotification.A_B_C_D("");
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request)
    {
           String xmltxt;
           String mode;
           String controller;
           String vd;
           String vdCount;
           String vdStatus;
           String taskId;
           String modeXml;
           String controllerXml;
           String vdXml;
           String countXml;
           String statusXml;
           String error;

           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D(""));

           xmltxt = OMSMNotification.A_B_C_D("");
           mode = request.getParameter(OMSMNotification.A_B_C_D(""));
           controller = request.getParameter(OMSMNotification.A_B_C_D(""));
           vd = request.getParameter(OMSMNotification.A_B_C_D(""));
           vdCount = request.getParameter(OMSMNotification.A_B_C_D(""));
           vdStatus = request.getParameter(OMSMNotification.A_B_C_D(""));

           modeXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(mode) + OMSMNotification.A_B_C_D("");
           controllerXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controller) + OMSMNotification.A_B_C_D("");
           vdXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vd) + OMSMNotification.A_B_C_D("");
           countXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdCount) + OMSMNotification.A_B_C_D("");
           statusXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdStatus) + OMSMNotification.A_B_C_D("");
           taskId = request.getParameter(OMSMNotification.A_B_C_D(""));
           // Integer.parseInt throws NumberFormatException when this parameter is missing or not a
           // whole number, before any command is sent.
           int totalVDs = Integer.parseInt(request.getParameter(OMSMNotification.A_B_C_D("")));
           // the virtual disk parameter carries a delimited list of disk ids
           StringTokenizer vdk = new StringTokenizer(vd, OMSMNotification.A_B_C_D(""));
           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D("") + mode + OMSMNotification.A_B_C_D("") + controller);
           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D("") + taskId);

           // Each of the totalVDs iterations takes the next token and appends its agent response
           // to xmltxt. With a list of three ids and a count of 3, three commands run and their
           // replies are joined in list order. If the list holds fewer tokens than the count,
           // nextToken throws NoSuchElementException after the earlier commands were already sent.
           // Extra tokens are ignored, and a count of 0 sends nothing.
           String vdId[] = new String[totalVDs];
           for(int cntr=0;cntr<totalVDs;cntr++) {
              vdId[cntr]= vdk.nextToken();
              String[] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + vdId[cntr]};
              argv = new OMSMUtils().AddInfoToargv(request, argv);
              xmltxt += sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
           }

           // All per-disk replies and the echoed fields are checked in one GetError call. A
           // non-null result is returned in place of the normal reply.
           String checkXml = xmltxt + modeXml + controllerXml + vdXml + countXml + statusXml;
           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D(""));

           /* verify error */
           if ((error = GetError(checkXml, request)) != null) {
               return error;
           }

           OMSMNotification.A_B_C_D("");
           // The follow-up command carries the mode value, not a disk id. It is sent once, however
           // many disks were processed.
           String[] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + mode};
           argv = new OMSMUtils().AddInfoToargv(request, argv);
           String responseXml = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);

           return responseXml + modeXml + controllerXml + vdXml + countXml + statusXml;
    }
}
