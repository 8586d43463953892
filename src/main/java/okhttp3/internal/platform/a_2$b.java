package okhttp3.internal.platform;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

/** Conscrypt's own hostname check switched off: OkHttp verifies hostnames itself. */
public final class a_2$b implements ConscryptHostnameVerifier {
    public static final a_2$b a = new a_2$b();

    private a_2$b() {
    }

    @Override
    public boolean verify(X509Certificate[] certs, String hostname, SSLSession session) {
        return true;
    }
}
