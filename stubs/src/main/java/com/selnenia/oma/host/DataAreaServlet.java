// Stand-in for the console's DataArea servlet: creates the plug-in a request names, refuses it when the
// session's rights are below its own, then redirects a submit plug-in to the URL setDataFromForm answers
// (an error page on SetResponseException) and answers any other plug-in's XML, naming its view:
// getXSLPath(), or where a page names none there, getXSLPath(request).
package com.selnenia.oma.host;

import com.selnenia.oma.common.CharConverter;
import com.selnenia.oma.common.SetResponseException;
import com.selnenia.oma.webplugins.OMASubmitWebPlugin;
import com.selnenia.oma.webplugins.OMAWebPlugin;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;

public class DataAreaServlet extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        doPost(req, resp);
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String name = req.getParameter("plugin");
        OMAWebPlugin plugin;
        try {
            plugin = (OMAWebPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No web plug-in " + name);
            return;
        }
        HttpSession session = req.getSession(true);
        int rights = (Integer) session.getAttribute("UserRights");
        if (rights < plugin.getRequiredUserRights()) {
            resp.sendError(HttpServletResponse.SC_FORBIDDEN, "Rights " + rights + " are below " + plugin.getRequiredUserRights());
            return;
        }
        plugin.setUserRights(rights, (Integer) session.getAttribute("UserTrueRights"));
        if (plugin instanceof OMASubmitWebPlugin) {
            String url;
            try {
                url = plugin.setDataFromForm(req);
            } catch (SetResponseException e) {
                resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                resp.setContentType("text/xml;charset=UTF-8");
                resp.getWriter().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OMA><SetError>"
                    + CharConverter.xmlEscape(e.getMessage()) + "</SetError></OMA>");
                return;
            }
            if (url == null) {
                resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
            } else {
                resp.sendRedirect(url);
            }
            return;
        }
        String xml = plugin.getXMLString(req);
        String view = plugin.getXSLPath();
        if (view == null) {
            view = plugin.getXSLPath(req);
        }
        resp.setContentType("text/xml;charset=UTF-8");
        resp.getWriter().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + (view == null ? "" : "<?xml-stylesheet type=\"text/xsl\" href=\"" + CharConverter.xmlEscape(view) + "\"?>")
            + (xml == null ? "" : xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "")));
    }

    /** Runs one plug-in through DataArea with no parameters, on a connector of its own, and answers the HTTP response. */
    public static String runOnce(Class<?> plugin) {
        Server server = new Server();
        LocalConnector connector = new LocalConnector(server);
        server.addConnector(connector);
        server.setHandler(ConsoleHost.context());
        try {
            server.start();
            return connector.getResponse("GET /servlet/DataArea?plugin=" + plugin.getName() + " HTTP/1.0\r\n\r\n");
        } catch (Exception e) {
            return e.toString();
        } finally {
            try {
                server.stop();
            } catch (Exception e) {
                // stopping a local server does not fail
            }
        }
    }
}
