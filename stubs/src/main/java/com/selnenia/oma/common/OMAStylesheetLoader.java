// Stand-in for the console host framework's XSL loader: transforms with javax.xml.transform.
package com.selnenia.oma.common;

import java.io.Reader;
import java.io.Writer;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class OMAStylesheetLoader {
    private final String path;

    public OMAStylesheetLoader(String path) {
        this.path = path;
    }

    public void process(Reader in, Writer out) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(path));
        transformer.transform(new StreamSource(in), new StreamResult(out));
    }
}
