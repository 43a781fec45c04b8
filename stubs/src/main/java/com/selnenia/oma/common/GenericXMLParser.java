// Stand-in for the console host framework's value reader: finds the first element named tag in the XML
// (and, when an attribute is named, that attribute of it, or else its child of that name) and reads it
// through the getter called (get_astring, get_ustring, get_s32, get_u32). Parsed with the JDK's DOM parser.
package com.selnenia.oma.common;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GenericXMLParser {
    private final String value;

    public GenericXMLParser(String type, String xml, String tag) {
        this(type, xml, tag, null);
    }

    public GenericXMLParser(String type, String xml, String tag, String attribute) {
        String found = null;
        try {
            String body = xml == null ? "" : xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader("<GXP>" + body + "</GXP>"))).getDocumentElement();
            NodeList list = root.getElementsByTagName(tag);
            if (list.getLength() > 0) {
                Element element = (Element) list.item(0);
                if (attribute == null) {
                    found = element.getTextContent().trim();
                } else if (element.hasAttribute(attribute)) {
                    found = element.getAttribute(attribute);
                } else if (element.getElementsByTagName(attribute).getLength() > 0) {
                    found = element.getElementsByTagName(attribute).item(0).getTextContent().trim();
                }
            }
        } catch (Exception e) {
            OMALogging.getInstance().write(1, "GenericXMLParser: " + e);
        }
        value = found;
    }

    public String get_astring() {
        return value == null ? "" : value;
    }

    public String get_ustring() {
        return get_astring();
    }

    public int get_s32() {
        return (int) get_u32();
    }

    public long get_u32() {
        try {
            return Long.decode(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
