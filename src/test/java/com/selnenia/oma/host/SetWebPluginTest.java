/*
 * Runs plugin main methods outside the host and checks what they print. A view page prints a 200
 * response with its stylesheet, and a submit prints a 302 to its edit page. Without arguments
 * there is no oid, which shows as oid=null in the redirect.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.hip.webplugins.PowerSupplyWebPlugin;
import com.selnenia.hip.webplugins.SetFanWebPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SetWebPluginTest {
    @Test
    void pluginMainsRunTheirPageOnceAndPrintIt() {
        String page = printed(() -> PowerSupplyWebPlugin.main(new String[0]));
        assertTrue(page.contains("HTTP/1.1 200 OK") && page.contains("href=\"hip/common/PwrSup.xsl\"?><OMA>"), page);
        String submit = printed(() -> SetFanWebPlugin.main(new String[0]));
        assertTrue(submit.contains("HTTP/1.1 302 Found")
            && submit.contains("/servlet/DataArea?plugin=com.selnenia.hip.webplugins.EditFanProbeWebPlugin&oid=null"), submit);
    }

    /**
     * Swaps System.out for a buffer only while main runs and restores it in finally, so a failing
     * main does not leave output captured.
     */
    private static String printed(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
