// Stand-in for the console host's data agents (hipda, dceda, drsda, csda, ssda, ...), which talk to
// the server's hardware; this machine has none. Every path to an agent reaches send(): it answers XML
// computed from the command it got, and SMStatus 0, or 1 when an argument's value is empty or "null".
// A licence is the agent's to check and this stand-in has nothing to check it against: it refuses every
// licence it is given (SMStatus 1).
package com.selnenia.oma.host;

import com.selnenia.oma.common.CharConverter;

import java.util.ArrayList;
import java.util.List;

public final class DataAgent {
    private static final List<String> received = new ArrayList<>();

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
        for (String arg : args) {
            int eq = arg.indexOf('=');
            String name = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? "" : arg.substring(eq + 1);
            if (value.isEmpty() || value.equals("null")) {
                status = 1;
            }
            if (name.matches("[A-Za-z_][A-Za-z0-9_.-]*")) {
                xml.append('<').append(name).append('>').append(CharConverter.xmlEscape(value)).append("</").append(name).append('>');
            } else {
                xml.append("<arg name=\"").append(CharConverter.xmlEscape(name)).append("\">").append(CharConverter.xmlEscape(value)).append("</arg>");
            }
        }
        return xml.append("<SMStatus>").append(status).append("</SMStatus>").toString();
    }

    /** The commands the agents got, oldest first ("agent?arg&arg..."). */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
