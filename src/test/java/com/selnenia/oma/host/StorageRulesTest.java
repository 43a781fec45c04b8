package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.sm.OMSMNotification;
import com.selnenia.sm.webplugins.CreateSelfSignedCertificateSettingsWebPlugin;
import com.selnenia.sm.webplugins.OMSMUtils;
import com.selnenia.sm.webplugins.SubmitCreateVDExpressSummaryWebPlugin;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StorageRulesTest {
    @Test
    void everyNameOfTheDecoderDecodesTheSame() {
        assertEquals("Contrl", OMSMNotification.A_B_C_D("Domxwj"));
        assertEquals("</BackTo>", OMSMNotification.A_B_C_D("=/AchoSi7"));
        assertEquals("Contrl", OMSMNotification.getString("Domxwj"));
        assertEquals("", OMSMNotification.A_B_C_D(""));
    }

    @ParameterizedTest
    @CsvSource({
        "getCLIStripeSizeString, 1, 512b", "getCLIStripeSizeString, 128, 64kb", "getCLIStripeSizeString, 4096, 2mb",
        "getCLIStripeSizeString, 1500, ", "getCLIStripeSizeString, '', ",
        "getCLICachePolicyString, 2, c", "getCLICachePolicyString, 3, ",
        "getCLIDiskCachePolicyString, 1, enabled", "getCLIDiskCachePolicyString, 2, disabled",
        "getCLIWritePolicyString, 4, wb", "getCLIWritePolicyString, 32, fwb", "getCLIWritePolicyString, 3, ",
        "getCLIReadPolicyString, 4, ra", "getCLIReadPolicyString, 16, nra",
        "getCLIRaidTypeString, 2, r0", "getCLIRaidTypeString, 512, r10", "getCLIRaidTypeString, 262144, r60",
        "getCLIRaidTypeString, 3, "})
    void cliStringsOfTheAgentsValues(String mapping, String value, String cli) throws Exception {
        assertEquals(cli, OMSMUtils.class.getMethod(mapping, String.class).invoke(new OMSMUtils(), value));
    }

    @Test
    void createVirtualDiskWizardEndsOnItsErrorPageWhenTheDisksAreNotFound() throws Exception {
        Console console = new Console();
        HttpResponse<String> submit = console.page(SubmitCreateVDExpressSummaryWebPlugin.class,
            "ControllerOID=1&ControllerName=PERC&IDList=4:5&OrigURL=back&URL=x");
        String next = Console.location(submit);
        assertTrue(next.endsWith("plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=1&ControllerName=PERC"
            + "&OrigURL=back&ErrorCode=2107"), next);
        String error = console.send(HttpRequest.newBuilder(URI.create(next)).build()).body();
        assertTrue(error.contains("<ControllerOID>1</ControllerOID><ControllerName>PERC</ControllerName><ErrorCode>2107</ErrorCode>"), error);
    }

    @Test
    void certificatePageOffersTheCountriesOfTheConsolesIniFile() throws Exception {
        String page = new Console().page(CreateSelfSignedCertificateSettingsWebPlugin.class, "BackTo=x").body();
        assertTrue(page.contains("<Country value=\"US\">United States</Country>"), page);
        assertEquals(10, page.split("<Country ").length - 1, page);
    }
}
