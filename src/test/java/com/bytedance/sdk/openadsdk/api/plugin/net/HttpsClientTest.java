package com.bytedance.sdk.openadsdk.api.plugin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Job 13: the HTTPS client reaches (GET and POST) a TLS server on 127.0.0.1 whose certificate its trust store
 * holds and names the address; a certificate naming another host is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpsClientTest {
    private static File keyStore(String san) throws Exception {
        File dir = Files.createTempDirectory("tls").toFile();
        File store = new File(dir, "server.p12");
        Process process = new ProcessBuilder("keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-dname", "CN=loopback", "-ext", "san=" + san, "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        assertEquals(0, process.waitFor());
        return store;
    }

    /** A GET, or a POST of the body, which the server sends back. */
    private static String get(File store, byte[] post) throws Exception {
        return get(store, post, 0);
    }

    /** As above, with the server waiting stallMs before it answers. */
    private static String get(File store, byte[] post, long stallMs) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/config", exchange -> {
            byte[] sent = exchange.getRequestBody().readAllBytes();
            try {
                Thread.sleep(stallMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = sent.length > 0 ? sent : "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String oldStore = System.getProperty("javax.net.ssl.trustStore");
        SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            return HttpsClient.getInstance().request(post != null,
                    "https://127.0.0.1:" + server.getAddress().getPort() + "/config", post);
        } finally {
            if (oldStore == null) {
                System.clearProperty("javax.net.ssl.trustStore");
            } else {
                System.setProperty("javax.net.ssl.trustStore", oldStore);
            }
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
            HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
            server.stop(0);
        }
    }

    @Test
    public void trustedLoopbackServerAnswers() throws Exception {
        File store = keyStore("ip:127.0.0.1");
        assertEquals("{\"ok\":1}", get(store, null));
        assertEquals("{\"posted\":2}", get(store, "{\"posted\":2}".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void certificateForAnotherHostIsRefused() throws Exception {
        assertNull(get(keyStore("dns:other.example.com"), null));
    }

    @Test
    public void stalledServerGivesNullInsteadOfHanging() throws Exception {
        assertNull(get(keyStore("ip:127.0.0.1"), null, 8000));
    }
}
