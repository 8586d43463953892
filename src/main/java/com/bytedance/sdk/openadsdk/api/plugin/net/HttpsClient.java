/*
 * Performs a single HTTPS GET or POST and returns the response body as a string, or null on error
 * or a non-2xx status. Each request builds a trust manager from the platform's default trust store
 * and wraps it in an SSLContext. The resulting socket factory is installed as the process-wide
 * default for HttpsURLConnection before the connection is opened, and CertificateHostnameVerifier
 * checks the host. The response charset is read from a header parameter, with a decoded fallback.
 * A single stateless instance is shared through InstanceHolder.
 */
package com.bytedance.sdk.openadsdk.api.plugin.net;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsClient {

    private static short[] encodedStrings = new short[]{7444, 7471, 7460, 7481, 7473, 7460, 7458, 7477, 7460, 7461, 7521, 7461, 7460, 7463, 7456, 7476, 7469, 7477, 7521, 7477, 7475, 7476, 7474, 7477, 7521, 7468, 7456, 7471, 7456, 7462, 7460, 7475, 7474, 7547, 1472, 1505, 1454, 1501, 1527, 1533, 1530, 1515, 1507, 1454, 1498, 1474, 1501, 8424, 3594, 9246, 9237, 9244, 9231, 9230, 9240, 9225, 4348, 4324, 4347, 4554, 4587, 4516, 4567, 4605, 4599, 4592, 4577, 4585, 4516, 4560, 4552, 4567, 429, 434, 430, 425, 6270, 6268, 6253, 5232, 5212, 5213, 5191, 5206, 5213, 5191, 5150, 5223, 5194, 5187, 5206, 6364, 6365, 6351, 6276, 6289};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Initializing the factory with a null KeyStore makes it use the system's default trusted
     * certificates. Exactly one X509TrustManager is required; otherwise IllegalStateException
     * lists what was found. GeneralSecurityException becomes IOException. request catches both and
     * returns null.
     */
    private X509TrustManager createTrustManager() throws IOException {
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                return (X509TrustManager) trustManagers[0];
            }
            throw new IllegalStateException(decode(0, 34, 7489) + Arrays.toString(trustManagers));
        } catch (GeneralSecurityException e) {
            throw new IOException(decode(34, 47, 1422), e);
        }
    }

    /**
     * Private, so instances come only from InstanceHolder.
     */
    private HttpsClient() {
    }

    public static HttpsClient getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Splits the header on a decoded separator and skips the first part. It returns the value of
     * the first trimmed part that splits into exactly two pieces whose name matches a decoded
     * string. Parts with no separator or more than one are ignored. A null header or no match
     * gives defaultCharset.
     */
    private static String extractCharset(String contentType, String defaultCharset) {
        if (contentType != null) {
            String[] parts = contentType.split(decode(47, 48, 8403), 0);
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split(decode(48, 49, 3639), 0);
                if (pair.length == 2 && pair[0].equals(decode(49, 56, 9341))) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * Null key managers and a null SecureRandom make SSLContext use the platform defaults, so only
     * server trust is configured here.
     */
    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws IOException {
        try {
            SSLContext instance = SSLContext.getInstance(decode(56, 59, 4264));
            instance.init(null, new TrustManager[]{trustManager}, null);
            return instance.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException(decode(59, 72, 4484), e);
        }
    }

    /**
     * Reads to end of stream in chunks of bufferSize, which is raised to at least 1, then closes
     * both streams. A null stream gives null.
     */
    private static byte[] readAll(InputStream inputStream, int bufferSize) throws IOException {
        if (inputStream == null) {
            return null;
        }
        if (bufferSize <= 0) {
            bufferSize = 1;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            } else {
                byteArrayOutputStream.close();
                inputStream.close();
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    public String request(boolean post, String url, byte[] body) {
        HttpsURLConnection httpsURLConnection = null;
        String method;
        try {
            URL requestUrl = new URL(url);
            X509TrustManager trustManager = createTrustManager();
            // Setting the default factory affects every HttpsURLConnection opened later in the
            // process, not only this one, and it is rebuilt on every call.
            HttpsURLConnection.setDefaultSSLSocketFactory(createSocketFactory(trustManager));
            httpsURLConnection = (HttpsURLConnection) requestUrl.openConnection();
            // 5000 ms applies to connecting and to each read.
            httpsURLConnection.setConnectTimeout(5000);
            httpsURLConnection.setReadTimeout(5000);
            httpsURLConnection.setHostnameVerifier(CertificateHostnameVerifier.INSTANCE);
            // A body is written only for post with a non-empty body. Otherwise the second method
            // name is used and nothing is sent. The method is set before the body is written.
            method = post && body != null && body.length != 0 ? decode(72, 76, 509) : decode(76, 79, 6201);
            httpsURLConnection.setRequestMethod(method);
            if (post && body != null && body.length != 0) {
                httpsURLConnection.setDoOutput(true);
                httpsURLConnection.setFixedLengthStreamingMode(body.length);
                OutputStream outputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                outputStream.write(body);
                outputStream.flush();
                outputStream.close();
            }
            int responseCode = httpsURLConnection.getResponseCode();
            // Only statuses from 200 to 299 have their body read; any other status returns null.
            if (responseCode < 200 || responseCode >= 300) {
                return null;
            }
            String charset = extractCharset(httpsURLConnection.getHeaderField(decode(79, 91, 5171)), decode(91, 96, 6313));
            // A charset name the platform does not recognize throws UnsupportedEncodingException,
            // which is caught below, so the call returns null.
            return new String(readAll(httpsURLConnection.getInputStream(), 1024), charset);
        } catch (Exception e) {
            // Every failure, including a malformed URL, trust setup errors and timeouts, is
            // printed and mapped to null.
            e.printStackTrace();
            return null;
        } finally {
            try {
                // If anything throws before the connection is opened, httpsURLConnection is still
                // null; the NullPointerException here is swallowed.
                httpsURLConnection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * INSTANCE is created when InstanceHolder is first used, and class initialization makes that
     * creation thread-safe without locking.
     */
    public static final class InstanceHolder {
        private static final HttpsClient INSTANCE = new HttpsClient();

        public static HttpsClient getInstance() {
            return INSTANCE;
        }
    }
}
