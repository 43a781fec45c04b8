// Stand-in for the console host framework's multipart parser, on the servlet API's parts: answers
// each field name with a Vector of its values, OMSAFileUpload for a file and String for a form field.
package com.selnenia.oma.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

public class OMSAMultiPartParser {
    public static Hashtable parseMultipartFormdata(HttpServletRequest request, String outputPath, int maxSize, String encoding)
        throws IOException, ServletException {
        if (request.getContentLength() > maxSize) {
            throw new IOException("Content length exceeds maximum");
        }
        Hashtable<String, Vector<Object>> parts = new Hashtable<>();
        for (Part part : request.getParts()) {
            byte[] bytes;
            try (InputStream in = part.getInputStream()) {
                bytes = in.readAllBytes();
            }
            Object value = part.getSubmittedFileName() != null
                ? new OMSAFileUpload(bytes) : new String(bytes, encoding);
            parts.computeIfAbsent(part.getName(), k -> new Vector<>()).add(value);
        }
        return parts;
    }
}
