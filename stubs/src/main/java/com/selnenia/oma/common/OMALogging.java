// Stand-in for the console host framework's log: writes a line to standard error when its level
// is at or below the setting oma.loglevel (default 1, errors only).
package com.selnenia.oma.common;

public class OMALogging {
    private static final OMALogging instance = new OMALogging();
    private final int level = Integer.getInteger("oma.loglevel", 1);

    public static OMALogging getInstance() {
        return instance;
    }

    public void write(int msgLevel, String message) {
        if (msgLevel <= level) {
            System.err.println("OMA[" + msgLevel + "] " + message);
        }
    }
}
