/*
 * Gives each test a signed-in user of one shared console host. The first call to base() starts the
 * host on a free port, and every later Console reuses it. Each instance keeps its own cookie
 * store, so separate instances hold separate sessions. Redirects are returned rather than
 * followed, so tests can read the status and Location. session() reaches into the running server
 * for the session that matches this user's cookie.
 */
package com.selnenia.oma.host;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;

/** One signed-in user of the console host, which runs once per test run on a free loopback port. */
final class Console {
    /**
     * Shared by all instances; it is set once under the lock in base() and not stopped here.
     */
    private static Server server;
    private final CookieManager cookies = new CookieManager();
    /**
     * Redirect.NEVER keeps a 302 as the response, which is what location() reads.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(cookies)
        .followRedirects(HttpClient.Redirect.NEVER).build();

    static synchronized String base() throws Exception {
        if (server == null) {
            server = ConsoleHost.start(0);
        }
        return "http://" + ConsoleHost.ADDRESS + ":" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/servlet/";
    }

    /** Opens /servlet/DataArea?plugin=&lt;class&gt;&amp;query. */
    HttpResponse<String> page(Class<?> plugin, String query) throws Exception {
        // An empty query adds nothing, so the URL ends at the class name; query must not be null,
        // since isEmpty() is called on it.
        return open(base() + "DataArea?plugin=" + plugin.getName() + (query.isEmpty() ? "" : "&" + query));
    }

    /** Opens a URL, such as the one a page redirects to. */
    HttpResponse<String> open(String url) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(url)).build());
    }

    HttpResponse<String> send(HttpRequest request) throws Exception {
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** Posts a file as the certificate upload page's form does, to /servlet/UploadCertificateWebPlugin?query. */
    HttpResponse<String> upload(String query, String fileName, String content) throws Exception {
        // The multipart body is built by hand with the fixed boundary b, so the content must not
        // contain a line starting with --b.
        String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
            + "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--b--\r\n";
        return send(HttpRequest.newBuilder(URI.create(base() + "UploadCertificateWebPlugin?" + query))
            .header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(body)).build());
    }

    /** This user's session on the host. */
    HttpSession session() throws Exception {
        base();
        // A page must have been opened first so that the cookie exists. The first cookie is taken
        // as the session id, and everything from its first '.' on is cut off before the lookup.
        String id = cookies.getCookieStore().getCookies().get(0).getValue();
        return server.getChildHandlerByClass(SessionHandler.class).getSession(id.substring(0, id.indexOf('.')));
    }

    static String location(HttpResponse<String> response) {
        // Returns an empty string, not null, when the response has no Location header.
        return response.headers().firstValue("Location").orElse("");
    }
}
