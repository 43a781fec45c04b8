/*
 * Checks that each sort request on the ESM log page is normalized and applied. Severity is
 * accepted as severity, an unknown key such as anything falls back to date, and an order such as
 * other becomes descending. The last CSV column lists the first word of each Record in page order,
 * as the regex collects them; for example, description ascending must give CPU Fan Power.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.hip.webplugins.ESMLogWebPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ESMLogPageTest {
    @ParameterizedTest
    @CsvSource({
        "severity, ascending, severity, ascending, Power Fan CPU",
        "Severity, descending, severity, descending, CPU Fan Power",
        "description, ascending, description, ascending, CPU Fan Power",
        "description, other, description, descending, Power Fan CPU",
        "date, ascending, date, ascending, CPU Power Fan",
        "anything, other, date, descending, Fan Power CPU"})
    void eachSortOrderHasItsOwnView(String sortKey, String order, String key, String direction, String sorted) throws Exception {
        String page = new Console().page(ESMLogWebPlugin.class, "sortkey=" + sortKey + "&order=" + order).body();
        assertTrue(page.contains("<ESMLog sortkey=\"" + key + "\" order=\"" + direction + "\" rights=\"7\" trueAdmin=\"true\" status=\"0\""), page);
        List<String> records = new ArrayList<>();
        Matcher m = Pattern.compile("<Record[^>]*>(\\w+)[^<]*</Record>").matcher(page);
        while (m.find()) {
            records.add(m.group(1));
        }
        assertEquals(sorted, String.join(" ", records));
    }
}
