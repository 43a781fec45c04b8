// Stand-in for the console host's data agents (hipda, dceda, drsda, csda, ssda, ...), which talk to
// the server's hardware; this machine has none. Every path to an agent reaches send(): a command that
// has an entry in the device file (setting oma.device) is answered with the entry's elements, every other
// command with XML computed from the command it got; then SMStatus 0, or 1 when an argument's value is
// empty, blank or "null". A licence is the agent's to check and this stand-in has nothing to check it against:
// it refuses every licence it is given (SMStatus 1).
package com.selnenia.oma.host;

import com.selnenia.oma.common.CharConverter;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DataAgent {
    private static final List<String> received = new ArrayList<>();
    private static final List<Entry> device = load(System.getProperty("oma.device"));

    /** A device file entry: the agent, the arguments that pick it (name=value), and the elements it is answered with. */
    private record Entry(String agent, List<String> keys, String content) {
    }

    private DataAgent() {
    }

    public static String send(String agent, String[] command) {
        String[] args = command == null ? new String[0] : command;
        StringBuilder xml = new StringBuilder();
        int status = 0;
        synchronized (received) {
            if (received.size() == 200) {
                received.remove(0);
            }
            received.add(agent + "?" + String.join("&", args));
        }
        if (args.length > 0 && args[0].equals("omacmd=setUploadFluidCacheCertificate")) {
            status = 1;
        }
        Entry entry = entry(agent, args);
        if (entry != null) {
            xml.append(entry.content());
        }
        for (String arg : args) {
            int eq = arg.indexOf('=');
            String name = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? "" : arg.substring(eq + 1);
            if (value.isBlank() || value.equals("null")) {
                status = 1;
            }
            if (entry != null) {
                continue;
            }
            if (name.matches("[A-Za-z_][A-Za-z0-9_.-]*")) {
                xml.append('<').append(name).append('>').append(CharConverter.xmlEscape(value)).append("</").append(name).append('>');
            } else {
                xml.append("<arg name=\"").append(CharConverter.xmlEscape(name)).append("\">").append(CharConverter.xmlEscape(value)).append("</arg>");
            }
        }
        return xml.append("<SMStatus>").append(status).append("</SMStatus>").toString();
    }

    /** The device file's entry for this command: its agent, and each argument that picks it one the command has. */
    private static Entry entry(String agent, String[] args) {
        List<String> given = Arrays.asList(args);
        for (Entry entry : device) {
            if (entry.agent().equals(agent) && given.containsAll(entry.keys())) {
                return entry;
            }
        }
        return null;
    }

    /** The device file's entries, each read once: its Entry attributes other than agent as name=value, its elements as text. */
    private static List<Entry> load(String file) {
        List<Entry> device = new ArrayList<>();
        if (file == null) {
            return device;
        }
        try {
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getElementsByTagName("Entry");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                List<String> keys = new ArrayList<>();
                NamedNodeMap attributes = entry.getAttributes();
                for (int k = 0; k < attributes.getLength(); k++) {
                    Node key = attributes.item(k);
                    if (!key.getNodeName().equals("agent")) {
                        keys.add(key.getNodeName() + "=" + key.getNodeValue());
                    }
                }
                StringWriter content = new StringWriter();
                for (Node child = entry.getFirstChild(); child != null; child = child.getNextSibling()) {
                    transformer.transform(new DOMSource(child), new StreamResult(content));
                }
                device.add(new Entry(entry.getAttribute("agent"), keys, content.toString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Device file " + file + ": " + e, e);
        }
        return device;
    }

    /** The commands the agents got, oldest first ("agent?arg&arg..."). */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
