// Stand-in for the console host framework's character converter: escapes text for XML, reads
// form text that arrived as ISO-8859-1 as the UTF-8 it was, and turns numeric character references back into characters.
package com.selnenia.oma.common;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharConverter {
    private static final Pattern REFERENCE = Pattern.compile("&#(\\d+);");

    public static String xmlEscape(String s) {
        return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String ISO8859ToUtf8(String s) {
        return s == null ? null : new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    public static String fixHTMLEncodToISO8859(String s) {
        Matcher m = REFERENCE.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1)))));
        }
        return m.appendTail(out).toString();
    }
}
