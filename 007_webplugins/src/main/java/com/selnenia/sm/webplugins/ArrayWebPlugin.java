/*
 * Builds the XML for an array data-area page from request parameters and data-agent replies.
 * getXMLStringFromWebPlugin reads five request parameters and wraps each XML-escaped value in an
 * XML fragment. It then sends two commands through sendCmdToDA. The first is chosen by the numeric
 * orderBy value and the second is the same for every request; both carry the disk ID plus whatever
 * OMSMUtils.AddInfoToargv adds from the request. The two replies, the escaped fragments, an
 * escaped URL parameter and the session attribute keyed by that URL are joined in a fixed order
 * into the returned string.
 */
package com.selnenia.sm.webplugins;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.sm.OMSMNotification;

import javax.servlet.http.HttpServletRequest;

public class ArrayWebPlugin extends OMSMDataAreaWebPlugin {
    public ArrayWebPlugin() {
        // Fixed at construction; no method in this class reassigns it.
        this.xslDocument = OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getHelpContextName(HttpServletRequest request) {
        // The help context is the same for every request; the request is not read.
        return OMSMNotification.A_B_C_D("");
    }

    @Override
    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        OMSMNotification.A_B_C_D("");
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        // Parameters absent from the query come back as null from getParameter.
        String controllerID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String arrayID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String diskID = request.getParameter(OMSMNotification.A_B_C_D(""));
        String status = request.getParameter(OMSMNotification.A_B_C_D(""));
        String orderBy = request.getParameter(OMSMNotification.A_B_C_D(""));
        // Only these wrapped copies are escaped; the log lines and command arguments below use the
        // raw values.
        String controllerIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(controllerID) + OMSMNotification.A_B_C_D("");
        String arrayIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(arrayID) + OMSMNotification.A_B_C_D("");
        String diskIDStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(diskID) + OMSMNotification.A_B_C_D("");
        String statusStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(status) + OMSMNotification.A_B_C_D("");
        String orderByStr = OMSMNotification.A_B_C_D("") + CharConverter.xmlEscape(orderBy) + OMSMNotification.A_B_C_D("");
        // Level-9 trace of the raw controller and disk IDs, before any command is sent.
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).append(controllerID).append(OMSMNotification.A_B_C_D("")).append(diskID).toString());
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).append(orderBy).toString());
        String xmlData;
        // The && short-circuits, so a missing orderBy is never parsed and takes the else branch.
        // For example, "512" or "700" take this branch and "100" takes the other. A present value
        // that is not an integer makes Integer.parseInt throw NumberFormatException, and no
        // command is sent.
        if (orderBy != null && Integer.parseInt(orderBy) >= 512) {
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
            // A two-element list: a leading string, then the disk ID after a prefix. AddInfoToargv
            // extends it with request information before sendCmdToDA uses it.
            String[] argv = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(diskID).toString()};
            String[] args = new OMSMUtils().AddInfoToargv(request, argv);
            // This reply, from whichever branch ran, leads the final output.
            xmlData = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args);
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        } else {
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
            String[] argv2 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(diskID).toString()};
            String[] args2 = new OMSMUtils().AddInfoToargv(request, argv2);
            xmlData = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args2);
            this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        }
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        // Sent for every request, whatever orderBy holds, again keyed only by the disk ID.
        String[] argv3 = {OMSMNotification.A_B_C_D(""), new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(diskID).toString()};
        String[] args3 = new OMSMUtils().AddInfoToargv(request, argv3);
        String array_string = this.sendCmdToDA(OMSMNotification.A_B_C_D(""), args3);
        // Fragments follow the reply in the order disk, status, orderBy, controller, array, which
        // differs from the order the parameters were read.
        String array_string2 = new StringBuffer().append(array_string).append(diskIDStr).append(statusStr).append(orderByStr).append(controllerIDStr).append(arrayIDStr).toString();
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        String debugtxt = new StringBuffer().append(xmlData).append(array_string2).toString();
        this._logger.write(9, new StringBuffer().append(OMSMNotification.A_B_C_D("")).append(getClass().getName()).append(OMSMNotification.A_B_C_D("")).toString());
        // A default is chosen when the URL parameter is missing, so both xmlEscape and the session
        // lookup get a value.
        String urlStr = request.getParameter(OMSMNotification.A_B_C_D(""));
        if (urlStr == null) {
            urlStr = OMSMNotification.A_B_C_D("");
        }
        String debugtxt2 = new StringBuffer().append(debugtxt).append(OMSMNotification.A_B_C_D("")).append(CharConverter.xmlEscape(urlStr)).append(OMSMNotification.A_B_C_D("")).toString();
        // The raw URL string is the session key, while the escaped copy goes into the XML. The
        // cast means a non-String attribute under that key throws ClassCastException.
        String sessionData = (String) request.getSession().getAttribute(urlStr);
        return new StringBuffer().append(debugtxt2).append(OMSMNotification.A_B_C_D("")).append(sessionData).append(OMSMNotification.A_B_C_D("")).toString();
    }
}
