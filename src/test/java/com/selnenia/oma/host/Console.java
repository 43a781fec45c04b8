package com.selnenia.oma.host;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** One signed-in user of the console host, which runs once per test run on a free loopback port. */
final class Console {
    private static boolean started;
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager())
        .followRedirects(HttpClient.Redirect.NEVER).build();

    static synchronized String base() throws Exception {
        if (!started) {
            ConsoleHost.start(0);
            started = true;
        }
        return "http://127.0.0.1:" + ConsoleHost.port() + "/servlet/";
    }

    /** Opens /servlet/DataArea?plugin=&lt;class&gt;&amp;query. */
    HttpResponse<String> page(Class<?> plugin, String query) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base() + "DataArea?plugin=" + plugin.getName()
            + (query.isEmpty() ? "" : "&" + query))).build());
    }

    HttpResponse<String> send(HttpRequest request) throws Exception {
        return client.send(request, HttpResponse.BodyHandlers.ofString());
    }

    static String location(HttpResponse<String> response) {
        return response.headers().firstValue("Location").orElse("");
    }
}
