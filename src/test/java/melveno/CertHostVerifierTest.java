package melveno;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** The certificate names *.example.com, www.sample.org and the address 127.0.0.1. */
public class CertHostVerifierTest {
    private static X509Certificate certificate() throws Exception {
        try (InputStream in = CertHostVerifierTest.class.getResourceAsStream("/melveno/wildcard.pem")) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    @Test
    public void matchesNamesAndAddressesTheCertificateCovers() throws Exception {
        X509Certificate cert = certificate();
        assertTrue(CertHostVerifier.INSTANCE.matchCertificate("www.sample.org", cert));
        assertTrue(CertHostVerifier.INSTANCE.matchCertificate("WWW.Sample.ORG", cert));
        assertTrue(CertHostVerifier.INSTANCE.matchCertificate("api.example.com", cert));
        assertTrue(CertHostVerifier.INSTANCE.matchCertificate("127.0.0.1", cert));
    }

    @Test
    public void wildcardCoversOneLabelOnly() throws Exception {
        X509Certificate cert = certificate();
        assertFalse(CertHostVerifier.INSTANCE.matchCertificate("a.b.example.com", cert));
        assertFalse(CertHostVerifier.INSTANCE.matchCertificate("example.com", cert));
        assertFalse(CertHostVerifier.INSTANCE.matchCertificate("127.0.0.2", cert));
        assertFalse(CertHostVerifier.INSTANCE.matchCertificate("sample.org", cert));
    }
}
