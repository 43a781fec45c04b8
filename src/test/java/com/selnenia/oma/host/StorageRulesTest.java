/*
 * Tests storage helpers both directly and through the console. The CLI string mappings are called
 * as plain methods. The virtual-disk wizard, reconfigure, paging and certificate pages are driven
 * through a Console and checked on redirects, agent commands, written script files and page
 * bodies.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.sm.OMSMNotification;
import com.selnenia.sm.webplugins.CreateSelfSignedCertificateSettingsWebPlugin;
import com.selnenia.sm.webplugins.CreateVDAdvancedSizeSelectionWebPlugin;
import com.selnenia.sm.webplugins.LaunchCreateVDWizardSubmitWebPlugin;
import com.selnenia.sm.webplugins.OMSMUtils;
import com.selnenia.sm.webplugins.SubmitCreateVDAdvancedSummaryWebPlugin;
import com.selnenia.sm.webplugins.SubmitCreateVDExpressSummaryWebPlugin;
import com.selnenia.sm.webplugins.SubmitReconfigureVDSummaryWebPlugin;
import com.selnenia.sm.webplugins.VDInfoWebPlugin;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StorageRulesTest {
    @Test
    void decoderDecodesEncodedLiterals() {
        assertEquals("Contrl", OMSMNotification.decodeString("Domxwj"));
        assertEquals("</BackTo>", OMSMNotification.decodeString("=/AchoSi7"));
        assertEquals("", OMSMNotification.decodeString(""));
    }

    /**
     * Each row names a one-String method of OMSMUtils, its input and the expected text. An empty
     * unquoted last column is read by CsvSource as null, so rows such as 1500 or 3 expect null.
     */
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
        // The method is found by name through reflection and invoked on a fresh OMSMUtils; for
        // example getCLIStripeSizeString with 128 must return 64kb.
        assertEquals(cli, OMSMUtils.class.getMethod(mapping, String.class).invoke(new OMSMUtils(), value));
    }

    /**
     * Encoded with %3F and %3D and with ! between its parameters, so the whole return URL travels
     * as one OrigURL or URL field without splitting the outer query.
     */
    private static final String VDINFO = "./DataArea%3Fplugin%3Dcom.selnenia.sm.webplugins.VDInfoWebPlugin!ControllerOID%3D2!ControllerName%3DPERC";

    @Test
    void expressWizardCreatesTheVirtualDiskOnTheControllersDisks() throws Exception {
        Console console = new Console();
        // Launching with controller 2 must redirect into the RAID layout selection step, which
        // then has to open with 200.
        String wizard = Console.location(console.page(LaunchCreateVDWizardSubmitWebPlugin.class, "ControllerOID=2&ControllerName=PERC&OrigURL=" + VDINFO));
        assertTrue(wizard.contains("plugin=com.selnenia.sm.webplugins.CreateVDAdvancedRaidLayoutSelectionWebPlugin&ControllerOID=2"), wizard);
        assertEquals(200, console.open(wizard).statusCode());
        String form = "ControllerOID=2&ControllerName=PERC&Layout=4&VDSize=1000000000&VDName=VirtualDisk0&IDList=5:6&SpanLength=2&Force=null"
            + "&Rules=0&OrigURL=" + VDINFO;
        // With URL present, the submit must return to the disk info page. It must also send
        // setCntrlCreateVD with disk ids 5 and 6 replaced by the escaped nexus strings shown.
        String created = Console.location(console.page(SubmitCreateVDExpressSummaryWebPlugin.class, form + "&URL=" + VDINFO));
        assertTrue(created.endsWith("plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID=2&ControllerName=PERC"), created);
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.startsWith("ssda?omacmd=setCntrlCreateVD&ControllerOID=2&")
            && c.contains("&IDList=\\0\\0\\1\\0:\\0\\0\\1\\1")), DataAgent.received().toString());
        // The same form without URL must instead land on the express wizard page for the
        // controller.
        String again = Console.location(console.page(SubmitCreateVDExpressSummaryWebPlugin.class, form));
        assertTrue(again.endsWith("plugin=com.selnenia.sm.webplugins.CreateVDExpressWebPlugin&ControllerOID=2&ControllerName=PERC"), again);
    }

    @Test
    void wizardScriptsAreWrittenToTheInstallFolderWithTheRequestsValuesQuoted() throws Exception {
        Console console = new Console();
        Path folder = Files.createTempDirectory("scripts");
        String form = "ControllerOID=2&ControllerName=PERC&Layout=4&VDSize=1000000000&VDName=Virtual%20Disk%200&IDList=5:6&Force=null"
            + "&OrigURL=" + VDINFO + "&OutputFileName=" + folder.resolve("vdscript.txt");
        console.page(SubmitCreateVDAdvancedSummaryWebPlugin.class, form);
        // Although OutputFileName names a file in the temp folder, nothing may appear there. The
        // scripts are read from the install path given by OMACSUtil: vdscript.txt for the advanced
        // summary and raidscript.txt for the express one.
        assertFalse(Files.exists(folder.resolve("vdscript.txt")));
        String advanced = Files.readString(Path.of(new OMACSUtil().getOMAInstallPath(), "vdscript.txt"));
        // VDSize gives size=1000000000b, Layout=4 gives raid=r1, disks 5 and 6 give
        // adisk=0:1:0,0:1:1, and the decoded name Virtual Disk 0 is wrapped in single quotes.
        String created = " size=1000000000b raid=r1 adisk=0:1:0,0:1:1 Name='Virtual Disk 0'\n";
        assertTrue(advanced.contains(created), advanced);
        console.page(SubmitCreateVDExpressSummaryWebPlugin.class, form);
        String express = Files.readString(Path.of(new OMACSUtil().getOMAInstallPath(), "raidscript.txt"));
        assertTrue(express.contains(created), express);
    }

    @Test
    void advancedSizePageGetsTheSelectedDisksWithTheUsersInfoAndNexus() throws Exception {
        new Console().page(CreateVDAdvancedSizeSelectionWebPlugin.class, "ControllerOID=2&ControllerName=PERC&Rules=1&Layout=4&IDList=5:6&SpanLength=2");
        // The pass-through command must carry the arguments get and 5:6 and a UserName field, and
        // must end with Nexus=true.
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.startsWith("ssda?omacmd=sendPassThruCmdToDCSIF&NumDCSIFArgs=2&param0=get&param1=5:6&UserName=")
            && c.endsWith("&Nexus=true")), DataAgent.received().toString());
    }

    @Test
    void pagedDiskListWithoutStoredPagesListsTheControllersDisks() throws Exception {
        // Page 2 is requested with pagination flagged. The page must still answer 200 and embed
        // the getVirtualDisksForController request for controller 2.
        HttpResponse<String> page = new Console().page(VDInfoWebPlugin.class, "ControllerOID=2&ControllerName=PERC&isPaginationExists=true&requestedpageno=2");
        assertEquals(200, page.statusCode(), page.body());
        assertTrue(page.body().contains("<omacmd>getVirtualDisksForController</omacmd><ControllerOID>2</ControllerOID>"), page.body());
    }

    @Test
    void reconfigureSendsTheDisksNexus() throws Exception {
        String done = Console.location(new Console().page(SubmitReconfigureVDSummaryWebPlugin.class, "Layout=4&Length=2000000000"
            + "&VirtualDiskOID=10&ControllerOID=2&ControllerName=PERC&IDList=5:6&VDOCEPossible=0&PercentageValue=0&ManageSSC=0"));
        assertTrue(done.contains("plugin=com.selnenia.sm.webplugins.VDInfoWebPlugin&ControllerOID=2&ControllerName=PERC"), done);
        // Reconfiguring disk 10 must send the same nexus form of ids 5:6 as creation does, then
        // return to the disk info page.
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.startsWith("ssda?omacmd=setVDReconfigure&VirtualDiskOID=10&")
            && c.contains("&IDList=\\0\\0\\1\\0:\\0\\0\\1\\1&")), DataAgent.received().toString());
    }

    @Test
    void createVirtualDiskWizardEndsOnItsErrorPageWhenTheDisksAreNotFound() throws Exception {
        Console console = new Console();
        HttpResponse<String> submit = console.page(SubmitCreateVDExpressSummaryWebPlugin.class,
            "ControllerOID=1&ControllerName=PERC&IDList=4:5&OrigURL=back&URL=x");
        String next = Console.location(submit);
        // IDList 4:5 on controller 1 must lead to HandleErrorWebPlugin with OrigURL kept and
        // ErrorCode 2107. Opening that page echoes controller and code.
        assertTrue(next.endsWith("plugin=com.selnenia.sm.webplugins.HandleErrorWebPlugin&ControllerOID=1&ControllerName=PERC"
            + "&OrigURL=back&ErrorCode=2107"), next);
        String error = console.open(next).body();
        assertTrue(error.contains("<ControllerOID>1</ControllerOID><ControllerName>PERC</ControllerName><ErrorCode>2107</ErrorCode>"), error);
    }

    @Test
    void certificatePageOffersTheCountriesOfTheConsolesIniFile() throws Exception {
        String page = new Console().page(CreateSelfSignedCertificateSettingsWebPlugin.class, "BackTo=x").body();
        assertTrue(page.contains("<Country value=\"US\">United States</Country>"), page);
        // Splitting on the tag start yields one more piece than there are matches, so 10 Country
        // entries give 11 pieces.
        assertEquals(10, page.split("<Country ").length - 1, page);
    }
}
