// Stand-in for the console host framework's component: builds an application's component list
// from the XML its registration view gives, <Component name=""> elements, nested for children.
package com.selnenia.oma.common;

import com.selnenia.oma.host.DataAgent;
import com.selnenia.oma.registration.OMAApplicationRegistration;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class OMAComponent implements IOMAComponent {
    private final String name;
    private final List<IOMAComponent> children = new ArrayList<>();

    public OMAComponent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<IOMAComponent> getChildren() {
        return children;
    }

    public static Vector buildComponentList(InputSource source, OMAApplicationRegistration registration)
        throws OMAComponentListCreationException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
            Vector<IOMAComponent> list = new Vector<>();
            addChildren(root, list);
            return list;
        } catch (Exception e) {
            throw new OMAComponentListCreationException(registration.getName() + ": " + e);
        }
    }

    private static void addChildren(Element parent, List<IOMAComponent> list) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals("Component")) {
                Element e = (Element) n;
                OMAComponent component = new OMAComponent(e.getAttribute("name"));
                addChildren(e, component.children);
                list.add(component);
            }
        }
    }

    /** The main chassis as the instrumentation agent answers it. */
    public static String getChassisString(HttpServletRequest request) {
        return "<Chassis>" + DataAgent.send("dceda", new String[] {"omacmd=getchassislist"}) + "</Chassis>";
    }
}
