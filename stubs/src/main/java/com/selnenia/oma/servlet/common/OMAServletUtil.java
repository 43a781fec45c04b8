// Stand-in for the console host framework's servlet utilities (no member is called).
package com.selnenia.oma.servlet.common;

public class OMAServletUtil {
}
