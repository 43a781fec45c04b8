// Stand-in for the console host framework's user preferences kept in the session (no member is called).
package com.selnenia.oma.common;

public class OMAUserPreferences {
}
