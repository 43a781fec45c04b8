package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.hip.webplugins.ESMLogWebPlugin;
import com.selnenia.oma.common.OMAStylesheetLoader;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ESMLogPageTest {
    private static final String LOG = "<OMA><OMAUserRights>7</OMAUserRights><IsTrueAdmin>true</IsTrueAdmin>"
        + "<LogEntry><Severity>2</Severity><Description>fan</Description><TimeStamp>300</TimeStamp></LogEntry>"
        + "<LogEntry><Severity>4</Severity><Description>cpu</Description><TimeStamp>100</TimeStamp></LogEntry>"
        + "<LogEntry><Severity>1</Severity><Description>psu</Description><TimeStamp>200</TimeStamp></LogEntry>"
        + "<SMStatus>0</SMStatus></OMA>";

    @ParameterizedTest
    @CsvSource({
        "severity, ascending, esmlogsa.xsl, severity, ascending, psu fan cpu",
        "Severity, descending, esmlogsd.xsl, severity, descending, cpu fan psu",
        "description, ascending, esmlogda.xsl, description, ascending, cpu fan psu",
        "description, other, esmlogdd.xsl, description, descending, psu fan cpu",
        "date, ascending, esmlogta.xsl, date, ascending, cpu psu fan",
        "anything, other, esmlogtd.xsl, date, descending, fan psu cpu"})
    void eachSortOrderHasItsOwnView(String sortKey, String order, String view, String key, String direction, String sorted)
        throws Exception {
        String page = new Console().page(ESMLogWebPlugin.class, "sortkey=" + sortKey + "&order=" + order).body();
        assertTrue(page.contains("<ESMLog sortkey=\"" + key + "\" order=\"" + direction + "\" rights=\"7\" trueAdmin=\"true\" status=\"0\""), page);

        ESMLogWebPlugin plugin = new ESMLogWebPlugin();
        String records = transform(plugin.getXSLDocPath("hip", "web", view), transform(plugin.getXSLPath(), LOG));
        List<String> descriptions = new ArrayList<>();
        Matcher m = Pattern.compile("<Record[^>]*>([^<]*)</Record>").matcher(records);
        while (m.find()) {
            descriptions.add(m.group(1));
        }
        assertEquals(sorted, String.join(" ", descriptions));
    }

    private static String transform(String xsl, String xml) throws Exception {
        StringWriter out = new StringWriter();
        new OMAStylesheetLoader(xsl).process(new StringReader(xml), out);
        return out.toString();
    }
}
