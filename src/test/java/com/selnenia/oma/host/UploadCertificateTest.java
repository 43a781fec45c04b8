/*
 * Exercises the certificate upload servlet. A multipart post redirects to the page that sends the
 * certificate's parameters to the agent. A post without parts ends on the general failure page,
 * and a licence file format goes to the licence page instead. Each test uses a fresh Console, so
 * its session starts empty.
 */
package com.selnenia.oma.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class UploadCertificateTest {
    @Test
    void postedCertificateReachesTheAgent() throws Exception {
        Console console = new Console();
        String certificate = "-----BEGIN CERTIFICATE-----MIIB-----END CERTIFICATE-----";
        HttpResponse<String> upload = console.upload("FileFormat=PEM&CertificateType=1&Decryptionpassword=pw", "server.pem", certificate);
        assertEquals(302, upload.statusCode());
        String next = Console.location(upload);
        // The redirect carries the certificate's length, here 56 characters: 27 for the BEGIN
        // line, 4 for the body and 25 for the END line.
        assertTrue(next.contains("/servlet/DataArea?plugin=com.selnenia.sm.webplugins.SendCertificateParametersWebplugin&"
            + "CertificateStringLength=" + certificate.length()), next);

        assertEquals(200, console.open(next).statusCode());
        // The prefix ends in & because more parameters follow the length.
        String sent = "ssda?omacmd=setUploadCertificate&CertificateString=" + certificate
            + "&DecryptionPassword=pw&FileFormat=PEM&CertificateType=1&CertificateStringLength=" + certificate.length() + "&";
        assertTrue(DataAgent.received().stream().anyMatch(c -> c.startsWith(sent)), DataAgent.received().toString());
        // A second open of the same URL must still answer 200 once the values have been sent.
        assertEquals(200, console.open(next).statusCode(), "reloaded after the values were sent");
    }

    @Test
    void failedUploadEndsOnTheConsolesFailurePage() throws Exception {
        Console console = new Console();
        // A text/plain body has no multipart parts. It goes through send() directly because
        // upload() always builds a multipart body.
        HttpResponse<String> upload = console.send(HttpRequest.newBuilder(URI.create(Console.base() + "UploadCertificateWebPlugin?FileFormat=PEM"))
            .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString("no parts")).build());
        String failure = Console.location(upload);
        // The reason arrives empty and the caller is email; the failure page echoes both.
        assertTrue(failure.contains("/servlet/DataArea?plugin=com.selnenia.oma.webplugins.GeneralFailureWebPlugin&reason=&caller=email"), failure);
        String page = console.open(failure).body();
        assertTrue(page.contains("<Failure><caller>email</caller><reason></reason></Failure>"), page);
    }

    @Test
    void uploadedFluidCacheLicenceIsRefused() throws Exception {
        Console console = new Console();
        // A licXML upload is handed to the licence page, which is expected to report upload status
        // 1.
        HttpResponse<String> upload = console.upload("FileFormat=licXML", "licence.xml", "<License>trial</License>");
        String next = Console.location(upload);
        assertTrue(next.contains("plugin=com.selnenia.sm.webplugins.FluidCacheLicenseWebPlugin&uploadLicense=true"), next);
        String page = console.open(next).body();
        assertTrue(page.contains("<UploadStatus>1</UploadStatus>"), page);
    }
}
