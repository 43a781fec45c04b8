// Stand-in for the console host framework's web plug-in: the page DataArea creates for each request.
// The host sets the signed-in rights into it; the plug-in reaches the data agents through sendCmdToDA.
package com.selnenia.oma.webplugins;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMALogging;
import com.selnenia.oma.host.DataAreaServlet;

import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

public abstract class OMAWebPlugin {
    protected OMALogging _logger = OMALogging.getInstance();
    protected String m_sUserRights = "0";
    protected String m_sTrueUserRights = "0";

    public abstract int getRequiredUserRights();

    public abstract String getXMLStringFromWebPlugin(HttpServletRequest request);

    public String getXSLPath() {
        return null;
    }

    public String getXSLPath(HttpServletRequest request) {
        return getXSLPath();
    }

    /** The page's XML: the signed-in rights and what getXMLStringFromWebPlugin answers. */
    public String getXMLString(HttpServletRequest request) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA><OMAUserRights>" + m_sUserRights
            + "</OMAUserRights>" + Objects.toString(getXMLStringFromWebPlugin(request), "") + "</OMA>";
    }

    public String getApplicationName() {
        return null;
    }

    public String getHelpContextName(HttpServletRequest request) {
        return null;
    }

    public String setDataFromForm(HttpServletRequest request) {
        return null;
    }

    public String sendCmdToDA(String agent, String[] args) {
        return OMACSUtil.getInstance().OMACSSendCmdToDA(agent, args);
    }

    public String getXSLDocPath(String app, String dir, String file) {
        return OMACSUtil.getInstance().getXSLDocPath(Locale.getDefault(), app, dir, file);
    }

    /** Set by DataArea on each request, from the session: the session's rights and the signed-in user's own rights. */
    public void setUserRights(int rights, int trueRights) {
        m_sUserRights = String.valueOf(rights);
        m_sTrueUserRights = String.valueOf(trueRights);
    }

    /** Runs this plug-in once as DataArea does, with no parameters, and prints its page. */
    public void setWebPlugin() {
        System.out.println(DataAreaServlet.runOnce(getClass()));
    }
}
