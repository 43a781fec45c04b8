// Stand-in for the console's web server, the host that loads the web plug-ins, and the program's start.
// Starts embedded Jetty on 127.0.0.1, port from the setting oma.port (default 8080; 0 takes a free one),
// serves /servlet/DataArea?plugin=<class> and the console's own servlets under /servlet/<SimpleName>,
// creates and registers the applications' registrations, and tells the server listeners it started.
package com.selnenia.oma.host;

import com.selnenia.hip.OMHIPRegistration;
import com.selnenia.oma.registration.OMARegistrationEngine;
import com.selnenia.sm.OMSMRegistration;
import com.selnenia.sm.webplugins.UploadCertificateWebPlugin;

import java.net.InetSocketAddress;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

public final class ConsoleHost {
    public static final String ADDRESS = "127.0.0.1";
    private static volatile int port;

    private ConsoleHost() {
    }

    public static void main(String[] args) throws Exception {
        Server server = start(Integer.getInteger("oma.port", 8080));
        System.out.println("Console at http://" + ADDRESS + ":" + port
            + "/servlet/DataArea?plugin=com.selnenia.hip.webplugins.SummaryWebPlugin");
        server.join();
    }

    /** The port the running host listens on. */
    public static int port() {
        return port;
    }

    public static synchronized Server start(int wantedPort) throws Exception {
        Server server = new Server(new InetSocketAddress(ADDRESS, wantedPort));
        server.setHandler(context());
        server.start();
        port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        OMARegistrationEngine engine = OMARegistrationEngine.getInstance();
        if (engine.getRegisteredObjectCount() == 0) {
            engine.register(new OMHIPRegistration());
            engine.register(new OMSMRegistration());
        }
        engine.fireServerStart();
        return server;
    }

    static ServletContextHandler context() {
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addFilter(SignInFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(DataAreaServlet.class, "/servlet/DataArea");
        context.addServlet(UploadCertificateWebPlugin.class, "/servlet/UploadCertificateWebPlugin").getRegistration()
            .setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        return context;
    }
}
