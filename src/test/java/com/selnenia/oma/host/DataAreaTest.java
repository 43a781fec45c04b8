/*
 * Drives the console's data-area pages end to end. Each test asks a Console for one plugin's page
 * with a query string. It then checks the HTTP status, the redirect Location, the XML body or the
 * command strings that DataAgent.received() reports. Some tests chain calls, opening an earlier
 * page first or following a returned Location, so the order of calls inside a test matters.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnenia.hip.webplugins.SNMPconfgWebPlugin;
import com.selnenia.hip.webplugins.SetBmcSolWebPlugin;
import com.selnenia.hip.webplugins.SetChassisWebPlugin;
import com.selnenia.hip.webplugins.SetPowerProfilesWebPlugin;
import com.selnenia.hip.webplugins.SetSNMPconfgWebPlugin;
import com.selnenia.hip.webplugins.SetTemperatureWebPlugin;
import com.selnenia.hip.webplugins.TemperatureWebPlugin;
import com.selnenia.sm.webplugins.ControllerExecWebPlugin;
import com.selnenia.sm.webplugins.ControllerInfoWebPlugin;
import com.selnenia.sm.webplugins.SetCtrlPatReadModeWebPlugin;
import com.selnenia.sm.webplugins.SubmitAvailableSpareThresholdWebPlugin;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class DataAreaTest {
    /**
     * Under JUnit's default per-method lifecycle each test method gets its own instance and so its
     * own Console.
     */
    private final Console console = new Console();

    @Test
    void hipPageAnswersTheAgentsDataWithItsView() throws Exception {
        HttpResponse<String> page = console.page(TemperatureWebPlugin.class, "oid=5&poid=2");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("EditTemp.xsl\"?><OMA><OMAUserRights>7</OMAUserRights>"), page.body());
        assertTrue(page.body().contains("<omacmd>getobjbyoid</omacmd><oid>5</oid><SMStatus>0</SMStatus>"), page.body());
    }

    @Test
    void hipSubmitSendsTheSetAndRedirects() throws Exception {
        // UNCVal=40 and LNCVal=3 are expected to reach the agent renamed as UNCThreshold=40 and
        // LNCThreshold=3. The 302 must point back at the temperature view for the same oid and
        // poid.
        HttpResponse<String> set = console.page(SetTemperatureWebPlugin.class, "oid=5&poid=2&threshsetting=custom&UNCVal=40&LNCVal=3");
        assertEquals(302, set.statusCode());
        assertTrue(Console.location(set).endsWith("/servlet/DataArea?plugin=" + TemperatureWebPlugin.class.getName() + "&oid=5&poid=2"));
        assertTrue(DataAgent.received().contains("hipda?omacmd=setprobethreshold&oid=5&UNCThreshold=40&LNCThreshold=3"));
    }

    @Test
    void solSubmitSetsEachBitRateFromItsOwnField() throws Exception {
        // The two rates differ, 9600 and 19200, so the assertion can tell that the non-volatile
        // set took its own field rather than the volatile one.
        console.page(SetBmcSolWebPlugin.class, "EnableSOL=on&BitRateVolatile=9600&BitRateNonVolatile=19200&MaxUserPriv=4");
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.contains("setid=setempSOLBitRateNonVolatile&")
            && c.contains("&SOLBitRateNonVolatile=19200")), DataAgent.received().toString());
    }

    @Test
    void chassisIdentifyAfterTheModulesAssetTagsGoesToTheChassis() throws Exception {
        // Two separate setchassidentify commands are expected, one with the timeout of 30 and one
        // with the identify flag, both addressed to oid 2 taken from ChassisProps2Oid.
        console.page(SetChassisWebPlugin.class, "ChassisProps2Oid=2&chassistype=yellowstone&dsmcount=1&dsmoid1=7&dsmassettag1=a"
            + "&identifySupport=true&timeout=30&indentify=1");
        assertTrue(DataAgent.received().contains("hipda?omacmd=setchassidentify&ChassIdentifyTimeout=30&oid=2"), DataAgent.received().toString());
        assertTrue(DataAgent.received().contains("hipda?omacmd=setchassidentify&ChassIdentify=1&oid=2"), DataAgent.received().toString());
    }

    @Test
    void customPowerProfileSetsEachKnobWithItsOwnRequest() throws Exception {
        console.page(SetPowerProfilesWebPlugin.class, "profiletype=8&pk_cpu=2&pk_mem=3&pk_fan=0");
        // The template takes request id, knob object and setting. For example pk_cpu=2 must give
        // setpnpstate on PowerKnobPstateObject with setting=2, and pk_mem=3 gives setpnmemfreq on
        // PowerKnobMemoryObject with setting=3.
        String knobs = "dceda?omacmd=sendsmreq&reqid=%s&ons=Root/MainSystemChassis/PowerProfilesObject/%s&setting=%s";
        assertTrue(DataAgent.received().contains(knobs.formatted("setpnpstate", "PowerKnobPstateObject", 2)), DataAgent.received().toString());
        assertTrue(DataAgent.received().contains(knobs.formatted("setpnmemfreq", "PowerKnobMemoryObject", 3)), DataAgent.received().toString());
    }

    @Test
    void setTheAgentRefusesEndsOnTheErrorPage() throws Exception {
        HttpResponse<String> set = console.page(SetTemperatureWebPlugin.class, "threshsetting=default");
        assertEquals(500, set.statusCode());
        assertTrue(set.body().contains("<SetError>SMStatus 1</SetError>"), set.body());
    }

    @Test
    void pageAboveTheSignedInRightsIsRefused() throws Exception {
        // System properties are global to the JVM, so the rights level is set just before a fresh
        // Console is built and cleared in the finally block so the other tests are not affected.
        System.setProperty("oma.userrights", "3");
        try {
            assertEquals(403, new Console().page(SetSNMPconfgWebPlugin.class, "").statusCode());
        } finally {
            System.clearProperty("oma.userrights");
        }
    }

    @Test
    void storagePageShowsTheAgentsErrorCode() throws Exception {
        HttpResponse<String> page = console.page(ControllerInfoWebPlugin.class, "HREF=back");
        assertTrue(page.body().contains("sm/common/daerror.xsl"), page.body());
        assertTrue(page.body().contains("<HREF>back</HREF><ErrorCode>1</ErrorCode>"), page.body());
    }

    @Test
    void storageSubmitRedirectsToErrorPageOnNonZeroStatus() throws Exception {
        HttpResponse<String> ok = console.page(SubmitAvailableSpareThresholdWebPlugin.class, "pciethreshold=10&pciecriticalthreshold=5");
        assertTrue(Console.location(ok).endsWith("plugin=com.selnenia.sm.webplugins.StorageInfoWebPlugin&help=stprin"), Console.location(ok));
        HttpResponse<String> refused = console.page(SubmitAvailableSpareThresholdWebPlugin.class, "pciethreshold=10");
        assertTrue(Console.location(refused).contains("plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=1"
            + "&BackTo=com.selnenia.sm.webplugins.StorageInfoWebPlugin"), Console.location(refused));
    }

    @Test
    void returnLinkLeadsBackToThePageThatMadeIt() throws Exception {
        // This visit must come first: ControllerName=PERC appears only in this request, yet the
        // expected BackTo below carries it.
        console.page(ControllerInfoWebPlugin.class, "ControllerOID=4&ControllerName=PERC");
        // BackTo is the plugin's class name followed directly by controller oid 4. In the XML
        // answer the ampersands of the rebuilt URL appear escaped as &amp;.
        HttpResponse<String> page = console.page(SetCtrlPatReadModeWebPlugin.class,
            "ControllerOID=4&BackTo=" + ControllerInfoWebPlugin.class.getName() + "4");
        assertTrue(page.body().contains("<BackTo>./DataArea?plugin=" + ControllerInfoWebPlugin.class.getName()
            + "&amp;ControllerOID=4&amp;ControllerName=PERC</BackTo>"), page.body());
    }

    @Test
    void controllerActionRedirectsBackToThePageItWasStartedFrom() throws Exception {
        console.page(ControllerInfoWebPlugin.class, "ControllerOID=2&ControllerName=PERC");
        // Action=1 must redirect to the controller page with the same oid and name, which must
        // open with 200, and must leave a setCntrlRescan command for controller 2.
        String back = Console.location(console.page(ControllerExecWebPlugin.class, "ControllerOID=2&ControllerName=PERC&Action=1"));
        assertTrue(back.endsWith("/servlet/DataArea?plugin=" + ControllerInfoWebPlugin.class.getName() + "&ControllerOID=2&ControllerName=PERC"), back);
        assertEquals(200, console.open(back).statusCode());
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.startsWith("ssda?omacmd=setCntrlRescan&ControllerOID=2&")));
    }

    @Test
    void controllerResetTheAgentRefusesEndsOnTheErrorPage() throws Exception {
        String error = Console.location(console.page(ControllerExecWebPlugin.class, "ControllerOID=&ControllerName=PERC&Action=resetconf"));
        assertTrue(error.contains("plugin=com.selnenia.sm.webplugins.ErrorWebPlugin&ErrorCode=1"), error);
    }

    @Test
    void securityKeyIsAddedToTheKeyFileWithItsLinesKept() throws Exception {
        Path keys = Files.createTempFile("keys", ".xml");
        // The note spans two lines so the test can check that an embedded newline in the existing
        // file survives the rewrite.
        Files.writeString(keys, "<xml>\n<Note>first\nsecond</Note>\n</xml>\n");
        console.page(ControllerExecWebPlugin.class, "ControllerOID=2&ControllerName=PERC&Action=1073741824&SecurityKeyIdentifier=k1"
            + "&SASAddress=500&Passphrase=Pass1&RekeyFlag=1&EncryptionKeyScenario=0&AbsoluteFilePath=" + keys);
        String file = Files.readString(keys);
        assertTrue(file.contains("<Note>first\nsecond</Note>") && file.contains("<EncryptionKeyIdentifier>k1</EncryptionKeyIdentifier>"), file);
    }

    @Test
    void snmpSubmitSetsThePasswordAndTheSnmpSets() throws Exception {
        // One submit drives two commands. The password pair becomes setSNMProotpasswd for user
        // root on instance 0, and snmp_set_modified=true with snmp_set=on becomes setSNMPsets with
        // enable=true. The redirect then carries operation=both.
        HttpResponse<String> set = console.page(SetSNMPconfgWebPlugin.class, "oldpwd=old&newpwd=new&snmp_set_modified=true&snmp_set=on");
        assertTrue(Console.location(set).endsWith("plugin=" + SNMPconfgWebPlugin.class.getName() + "&help=snmp&onload=true&operation=both"),
            Console.location(set));
        assertTrue(DataAgent.received().contains("hipda?omacmd=setSNMProotpasswd&Username=root&OldPassword=old&NewPassword=new&instance=0"));
        assertTrue(DataAgent.received().contains("hipda?omacmd=setSNMPsets&enable=true"));
    }

    @Test
    void snmpSubmitTheAgentRefusesEndsOnTheConsolesFailurePage() throws Exception {
        // The old password is a single encoded space. The redirect must name the failure plugin
        // with mode=snmp and msg=1, and opening it must echo both values in the Failure element.
        String failure = Console.location(console.page(SetSNMPconfgWebPlugin.class, "oldpwd=%20&newpwd=new"));
        assertTrue(failure.endsWith("plugin=com.selnenia.oma.webplugins.FailureWebPlugin&mode=snmp&msg=1"), failure);
        String page = console.open(failure).body();
        assertTrue(page.contains("<Failure><mode>snmp</mode><msg>1</msg></Failure>"), page);
    }
}
