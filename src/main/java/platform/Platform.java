package platform;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import reflect.ReflectionUtils;

/** A TLS platform: socket setup, protocol selection, SSL context and trust manager. */
public abstract class Platform {
    /** Engine-socket setup of a socket factory. */
    public abstract void d(SSLSocketFactory socketFactory);

    /** TLS extensions of a client socket (hostname, ALPN protocols). */
    public abstract void e(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);

    /** Hostname-verifier setup of a trust manager. */
    public abstract void f(X509TrustManager trustManager);

    /** The negotiated application protocol, or null. */
    public abstract String h(SSLSocket sslSocket);

    public abstract SSLContext m() throws NoSuchAlgorithmException;

    public abstract X509TrustManager n() throws java.security.KeyManagementException;

    /** The trust manager held by a JDK socket factory, read by reflection; null if not found. */
    public X509TrustManager o(SSLSocketFactory sslSocketFactory) {
        try {
            Class<?> contextClass = Class.forName("sun.security.ssl.SSLContextImpl");
            Object context = ReflectionUtils.readField(sslSocketFactory, contextClass, "context");
            if (context == null) {
                return null;
            }
            return ReflectionUtils.readField(context, X509TrustManager.class, "trustManager");
        } catch (ClassNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
