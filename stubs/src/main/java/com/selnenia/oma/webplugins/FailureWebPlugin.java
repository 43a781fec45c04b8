// Stand-in for the console host's own failure page (FailureWebPlugin), where a submit sends the user when a
// set fails: answers the parameters it is given (mode, msg, caller, reason) as XML.
package com.selnenia.oma.webplugins;

import com.selnenia.oma.common.CharConverter;

import javax.servlet.http.HttpServletRequest;

public class FailureWebPlugin extends OMADataAreaWebPlugin {
    public int getRequiredUserRights() {
        return 1;
    }

    public String getXMLStringFromWebPlugin(HttpServletRequest request) {
        StringBuilder xml = new StringBuilder("<Failure>");
        for (String name : new String[] {"mode", "msg", "caller", "reason"}) {
            String value = request.getParameter(name);
            if (value != null) {
                xml.append('<').append(name).append('>').append(CharConverter.xmlEscape(value)).append("</").append(name).append('>');
            }
        }
        return xml.append("</Failure>").toString();
    }
}
