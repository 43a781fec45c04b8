// Stand-in for the console host framework's ini file reader: reads the ini file it is given
// (key=value lines; blank lines, ';'/'#' comments and [section] headers are skipped).
package com.selnenia.oma.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

public class Inimodifier {
    private final String fileName;

    public Inimodifier(String fileName) {
        this.fileName = fileName;
    }

    // Every key=value of the file (key and value trimmed); empty when the file can't be read.
    public Hashtable storeContent() {
        Hashtable<String, String> content = new Hashtable<>();
        try (BufferedReader in = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#") || line.startsWith("[") || eq <= 0) {
                    continue;
                }
                content.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            OMALogging.getInstance().write(1, "Inimodifier: cannot read " + fileName + ": " + e);
        }
        return content;
    }
}
