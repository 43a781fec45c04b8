/*
 * Builds the XML data area for a request on one disk id and picks its stylesheet.
 * getXMLStringFromWebPlugin reads the mode, controller, disk, count, status, lock and option
 * parameters and escapes each into a markup fragment. When the confirm parameter matches a fixed
 * value, it first sends a command to the data agent. That response, or the initial text, is passed
 * with the fragments to GetError, and a non-null result ends the request there. Otherwise a second
 * command for the same disk is sent, and its response is returned with the prefix before it and
 * the fragments after it.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class VDBlinkBeforeInitWebPlugin extends OMSMDataAreaWebPlugin {

    /**
     * Returns one of two stylesheet paths. The first is used only when the count parameter is
     * present and equals a fixed value; a missing parameter or any other value takes the else
     * branch.
     */
    @Override
    public String getXSLPath(HttpServletRequest request) {
        String count;
        count = request.getParameter(OMSMNotification.A_B_C_D(""));
        _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                + OMSMNotification.A_B_C_D("") + count);
        // The null test comes first so that a request without the parameter falls through to the
        // else branch instead of throwing.
        if(count != null && count.equals(OMSMNotification.A_B_C_D(""))) {
          return
           getXSLDocPath(OMSMNotification.A_B_C_D(""),
            OMSMNotification.A_B_C_D(""),
            OMSMNotification.A_B_C_D(""));
        } else {
          return
          getXSLDocPath(OMSMNotification.A_B_C_D(""),
          OMSMNotification.A_B_C_D(""),
          OMSMNotification.A_B_C_D(""));
        }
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
           String lock;
           String option;
           String confirm;
           String modeXml;
           String controllerXml;
           String vdXml;
           String countXml;
           String statusXml;
           String lockXml;
           String optionXml;
           String error;

           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D(""));

           xmltxt = OMSMNotification.A_B_C_D("");
           mode = request.getParameter(OMSMNotification.A_B_C_D(""));
           controller = request.getParameter(OMSMNotification.A_B_C_D(""));
           vd = request.getParameter(OMSMNotification.A_B_C_D(""));
           vdCount = request.getParameter(OMSMNotification.A_B_C_D(""));
           vdStatus = request.getParameter(OMSMNotification.A_B_C_D(""));
           lock = request.getParameter(OMSMNotification.A_B_C_D(""));

           // Each value goes through CharConverter.xmlEscape before wrapping, so characters such
           // as < or & in request input cannot break the returned document. The same fragments are
           // reused for the error check and for the final reply.
           modeXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(mode) + OMSMNotification.A_B_C_D("");
           controllerXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controller) + OMSMNotification.A_B_C_D("");
           vdXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vd) + OMSMNotification.A_B_C_D("");
           countXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdCount) + OMSMNotification.A_B_C_D("");
           statusXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(vdStatus) + OMSMNotification.A_B_C_D("");
           lockXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(lock) + OMSMNotification.A_B_C_D("");
           option = request.getParameter(OMSMNotification.A_B_C_D(""));
           optionXml = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(option) + OMSMNotification.A_B_C_D("");
           confirm = request.getParameter(OMSMNotification.A_B_C_D(""));
           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D("") + mode + OMSMNotification.A_B_C_D("") + controller);
           _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                   + OMSMNotification.A_B_C_D("") + option + OMSMNotification.A_B_C_D("") + confirm);

             // move to progress screen
             if(confirm.equals(OMSMNotification.A_B_C_D(""))){
               // The argument array starts with a fixed first entry and the disk id behind a fixed
               // prefix. AddInfoToargv then adds request-derived information before the command is
               // sent.
               String[] argv = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + vd};
               argv = new OMSMUtils().AddInfoToargv(request, argv);
               // Only on confirmation is xmltxt replaced by the agent's response. Otherwise it
               // keeps its initial value, and only the echoed fragments are checked.
               xmltxt = sendCmdToDA(OMSMNotification.A_B_C_D(""), argv);
               _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                       + OMSMNotification.A_B_C_D(""));
             }

             // Concatenated so that GetError sees the command output together with the echoed
             // request fields.
             String checkXml = xmltxt + modeXml + controllerXml + vdXml + countXml + lockXml
                     + statusXml + optionXml;
             _logger.write(9, OMSMNotification.A_B_C_D("") + getClass().getName()
                     + OMSMNotification.A_B_C_D(""));

             /* verify error */
             if ((error = GetError(checkXml, request)) != null)
               return error;

             // Reached only when GetError returned null. The second command is sent for the same
             // disk whether or not the first one ran.
             String prefix = OMSMNotification.A_B_C_D("");
             String[] argv2 = {OMSMNotification.A_B_C_D(""), OMSMNotification.A_B_C_D("") + vd};
             argv2 = new OMSMUtils().AddInfoToargv(request, argv2);
             String responseXml = prefix + sendCmdToDA(OMSMNotification.A_B_C_D(""), argv2);

             // The fragment order matches checkXml, so the stylesheet receives the same fields the
             // error check saw.
             return responseXml + modeXml + controllerXml + vdXml + countXml + lockXml
                     + statusXml + optionXml;
          }
}
