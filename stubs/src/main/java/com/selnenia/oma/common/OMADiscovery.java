// Stand-in for the console host framework's discovery facts: the running host's own address and
// port, the product version (setting oma.version), and the message flags a page sets.
package com.selnenia.oma.common;

import com.selnenia.oma.host.ConsoleHost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OMADiscovery {
    private static final Map<String, String> flags = new ConcurrentHashMap<>();

    public String getServerPort() {
        return String.valueOf(ConsoleHost.port());
    }

    public String getServerIPAddr() {
        return ConsoleHost.ADDRESS;
    }

    public String getGlobalVersion() {
        return System.getProperty("oma.version", "1.0");
    }

    public void setMessageFlag(String section, String key, String value) {
        flags.put(section + "." + key, value);
    }
}
