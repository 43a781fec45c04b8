/*
 * Walks every built page as a user would. pages.txt lists one case per page, a class name with an
 * optional query, and every concrete plugin class compiled under target/classes must have a case
 * there. Each case runs in its own session, follows up to three redirects and requires a 200
 * answer that parses as XML. A leading ! marks a page that must end on an error, and a query
 * starting with @upload posts a certificate first.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selnenia.oma.webplugins.OMAWebPlugin;

import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.xml.sax.InputSource;

/** Opens every built page through DataArea with the parameters pages.txt gives it, as a user would. */
class PageWalkTest {
    /**
     * The path is relative to the working directory, so the classes must already have been
     * compiled there.
     */
    private static final Path CLASSES = Paths.get("target/classes/com/selnenia");

    static Map<String, String> pages() throws Exception {
        Map<String, String> pages = new TreeMap<>();
        // Each line is split at its first space, so "com.x.FooWebPlugin a=1&b=2" gives key
        // com.x.FooWebPlugin and query a=1&b=2. A name without a query maps to an empty string,
        // and a repeated name keeps its last line.
        for (String line : Files.readAllLines(Paths.get("src/test/resources/pages.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] parts = line.trim().split(" ", 2);
                pages.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return pages;
    }

    static Stream<Arguments> cases() throws Exception {
        return pages().entrySet().stream().map(page -> Arguments.of(page.getKey(), page.getValue()));
    }

    @Test
    void everyBuiltPageHasItsCase() throws Exception {
        TreeSet<String> built = new TreeSet<>();
        try (Stream<Path> files = Files.walk(CLASSES)) {
            // The path relative to target/classes becomes the class name, e.g.
            // com/selnenia/hip/X.class becomes com.selnenia.hip.X. forName with initialize false
            // loads the class without running its static initializers.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = CLASSES.getParent().getParent().relativize(file).toString().replace('/', '.').replaceFirst("\\.class$", "");
                Class<?> type = Class.forName(name, false, getClass().getClassLoader());
                // Only concrete top-level plugin classes count; nested and anonymous classes,
                // which have $ in their names, are left out.
                if (OMAWebPlugin.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers()) && !name.contains("$")) {
                    built.add(name);
                }
            }
        }
        // The ! marker is stripped so that an error case still counts as its page's case. Whatever
        // stays in built has no line in pages.txt.
        built.removeAll(pages().keySet().stream().map(page -> page.replaceFirst("^!", "")).toList());
        assertEquals("[]", built.toString(), "pages without a case in pages.txt");
    }

    /**
     * Matches an error plugin, the storage error stylesheet, or an ErrorCode parameter or element
     * whose value is not 0. For example, ErrorCode=1 and <ErrorCode>2107 match, but <ErrorCode>0<
     * does not.
     */
    private static final Pattern ERROR = Pattern.compile("ErrorWebPlugin|daerror\\.xsl|[<?&]\\w*ErrorCode[=>](?!0\\b)");

    /** A case ends on its page, or on the page its submit redirects to, which must answer; "!class" ends on an error page. */
    @ParameterizedTest(name = "{0}")
    @MethodSource("cases")
    void pageAnswersItsUser(String page, String query) throws Exception {
        Console user = new Console();
        // The certificate is posted in the same session before the page is opened; the text after
        // @upload is the page's query.
        if (query.startsWith("@upload")) {
            user.upload("FileFormat=PEM&CertificateType=1&Decryptionpassword=pw", "server.pem", "-----BEGIN CERTIFICATE-----");
            query = query.substring("@upload".length()).trim();
        }
        HttpResponse<String> response = user.page(Class.forName(page.replaceFirst("^!", "")), query);
        String trail = "";
        // Follows at most three hops; a fourth 302 stays the response and fails the 200 check.
        // Each Location is added to trail so that the error check also sees redirects to error
        // pages.
        for (int hop = 0; response.statusCode() == 302 && hop < 3; hop++) {
            trail += Console.location(response) + "\n";
            response = user.open(Console.location(response));
        }
        assertEquals(200, response.statusCode(), trail + response.body());
        // Throws, and so fails the case, when the body is not well-formed XML.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response.body())));
        trail += response.body();
        assertEquals(page.startsWith("!"), ERROR.matcher(trail).find(), trail);
    }
}
