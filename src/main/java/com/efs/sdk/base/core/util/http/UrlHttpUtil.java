/*
 * Sends HTTP requests with HttpURLConnection and packs each outcome into an HttpResponse whose
 * request URL is set on the way out. Every public call opens a connection through openConnection2,
 * sets its own method and fixed properties, sends, and lets readResponse fill in the status code
 * and body text. get retries up to three times; both post paths make one attempt, and the File and
 * postAsFile paths share doPost, which wraps the payload between fixed decoded strings. Failures
 * are logged, not thrown, with -2 marking an unknown host and -3 a timeout. One instance is served
 * through SingletonHolder.
 */
package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public final class UrlHttpUtil implements IHttpUtil {

    // XOR-encoded string data, decoded on use by decode()
    private static short[] DATA = {7010, 7013, 6944, 6967, 6967, 6954, 6967, 9330, 9325, 9329, 9334, 9250, 9316, 9323,
            9326, 9319, 9250, 9253, 1784, 1787, 1774, 1715, 1768, 1769, 1780, 1777, 1715, 1781, 1769, 1769, 1773, 717,
            722, 718, 713, 8749, 8705, 8704, 8704, 8715, 8717, 8730, 8711, 8705, 8704, 937, 934, 933, 953, 943, 5238,
            5210, 5211, 5185, 5200, 5211, 5185, 5144, 5217, 5196, 5189, 5200, 8379, 8355, 8378, 8354, 8383, 8358, 8375,
            8356, 8354, 8441, 8368, 8377, 8356, 8379, 8443, 8370, 8375, 8354, 8375, 8429, 8372, 8377, 8355, 8376, 8370,
            8375, 8356, 8367, 8427, 8443, 8443, 8443, 8443, 8321, 8371, 8372, 8349, 8383, 8354, 8336, 8377, 8356, 8379,
            8340, 8377, 8355, 8376, 8370, 8375, 8356, 8367, 8326, 8422, 8324, 8368, 8364, 8378, 8368, 8421, 8420, 8383,
            8324, 8377, 8347, 8382, 8379, 8372, 2377, 2377, 2377, 2377, 2377, 2377, 2355, 2305, 2310, 2351, 2317, 2320,
            2338, 2315, 2326, 2313, 2342, 2315, 2321, 2314, 2304, 2309, 2326, 2333, 2356, 2388, 2358, 2306, 2334, 2312,
            2306, 2391, 2390, 2317, 2358, 2315, 2345, 2316, 2313, 2310, 2409, 2414, 1548, 1547, 2235, 2199, 2198, 2188,
            2205, 2198, 2188, 2261, 2236, 2193, 2187, 2184, 2199, 2187, 2193, 2188, 2193, 2199, 2198, 2242, 2264, 2206,
            2199, 2186, 2197, 2261, 2204, 2201, 2188, 2201, 2243, 2198, 2201, 2197, 2205, 2245, 2266, 2206, 2193, 2196,
            2205, 2266, 2243, 2206, 2193, 2196, 2205, 2198, 2201, 2197, 2205, 2245, 2266, 6014, 5969, 5974, 103, 75, 74,
            80, 65, 74, 80, 9, 96, 77, 87, 84, 75, 87, 77, 80, 77, 75, 74, 30, 4, 66, 75, 86, 73, 9, 64, 69, 80, 69, 31,
            74, 69, 73, 65, 25, 6, 66, 77, 72, 65, 6, 31, 66, 77, 72, 65, 74, 69, 73, 65, 25, 6, 66, 6, 41, 46, 2369,
            2369, 2369, 2369, 2369, 2369, 2363, 2313, 2318, 2343, 2309, 2328, 2346, 2307, 2334, 2305, 2350, 2307, 2329,
            2306, 2312, 2317, 2334, 2325, 2364, 2396, 2366, 2314, 2326, 2304, 2314, 2399, 2398, 2309, 2366, 2307, 2337,
            2308, 2305, 2318, 2369, 2369, 2401, 2406, 8576, 8583, 8642, 8661, 8661, 8648, 8661, -8533, 8583, 8650, 8646,
            8670, 8645, 8642, 8583, 8649, 8642, 8659, 8656, 8648, 8661, 8652, 8583, 8654, 8660, 8583, 8643, 8654, 8660,
            8644, 8648, 8649, 8649, 8642, 8644, 8659, 4727, 4724, 4705, 4668, 4711, 4710, 4731, 4734, 4668, 4730, 4710,
            4710, 4706, 23, 21, 4, 80, 2, 21, 3, 0, 31, 30, 3, 21, 80, 21, 2, 2, 31, 2, -25755, -25758, -25817, -25808,
            -25808, -25811, -25808, -32336, -32334, -32349, -32265, -32347, -32334, -32346, -32350, -32334, -32348,
            -32349, -32265, -32272, -21721, -21724, -21711, -21652, -21705, -21706, -21717, -21714, -21652, -21718,
            -21706, -21706, -21710, -22221, -22223, -22240, -28418, -28462, -28461, -28461, -28456, -28450, -28471,
            -28460, -28462, -28461, -32490, -32487, -32486, -32506, -32496, -20913, -20912, -20916, -20917, -20961,
            -20903, -20906, -20909, -20902, -20961, -20968, -24842, -24847, -24908, -24925, -24925, -24898, -24925,
            25053, -24847, -24900, -24912, -24920, -24909, -24908, -24847, -24897, -24908, -24923, -24922, -24898,
            -24925, -24902, -24847, -24904, -24926, -24847, -24907, -24904, -24926, -24910, -24898, -24897, -24897,
            -24908, -24910, -24923, -28677, -28676, -28743, -28754, -28754, -28749, -28754, -28110, -28111, -28124,
            -28039, -28126, -28125, -28098, -28101, -28039, -28097, -28125, -28125, -28121, -31132, -31109, -31129,
            -31136, -31166, -31122, -31121, -31121, -31132, -31134, -31115, -31128, -31122, -31121, -26184, -26185,
            -26188, -26200, -26178, -17913, -17896, -17916, -17917, -17833, -17901, -17898, -17917, -17898, -17833,
            -17840, -17675, -17686, -17674, -17679, -17755, -17693, -17684, -17687, -17696, -17755, -17758, -25725,
            -25700, -25728, -25721, -25645, -25705, -25710, -25721, -25710, -25645, -25721, -25700, -25645, -25644,
            -31494, -31491, -31560, -31569, -31569, -31566, -31569, 31697, -31491, -31568, -31556, -31580, -31553,
            -31560, -31491, -31565, -31560, -31575, -31574, -31566, -31569, -31562, -31491, -31564, -31570, -31491,
            -31559, -31564, -31570, -31554, -31566, -31565, -31565, -31560, -31554, -31575};

    /**
     * Character i of the result is DATA[start + i] XOR key cut to a char, so the result always has
     * end - start characters; end below start gives a negative array size and throws.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (DATA[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private UrlHttpUtil() {
    }

    public static UrlHttpUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final HttpResponse get(String url, Map<String, String> headers) {
        // Created outside the loop so an error code set by a failed attempt carries into the next
        // one; an attempt failing with any other Throwable leaves the earlier code in place. For
        // example a timeout (-3), then an unknown host (-2), then another error returns -2.
        HttpResponse response = new HttpResponse();
        // Up to three attempts, run back to back with no pause; the break after a read response
        // ends the loop early.
        for (int i = 0; i < 3; i++) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection2(url, headers);
                // Overrides the output flag that openConnection2 turns on, since this request
                // sends no body.
                connection.setDoOutput(false);
                connection.setRequestMethod(decode(430, 433, -22156));
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty(decode(433, 443, -28483), decode(443, 448, -32395));
                connection.connect();
                // Forces the request out and the status line in, so host and timeout failures
                // surface here and reach the typed catch blocks before readResponse runs.
                connection.getResponseCode();
                // readResponse returns a fresh object, which drops any error code left from
                // earlier attempts.
                response = readResponse(connection);
                break;
            } catch (UnknownHostException e) {
                response.setHttpCode(-2);
                Log.e(decode(417, 430, -21694), decode(404, 417, -32297) + url + decode(459, 495, -24879), e);
            } catch (SocketTimeoutException e) {
                response.setHttpCode(-3);
                Log.e(decode(417, 430, -21694), decode(448, 459, -20929) + url + decode(397, 404, -25790), e);
            } catch (Throwable e) {
                Log.e(decode(417, 430, -21694), decode(404, 417, -32297) + url + decode(397, 404, -25790), e);
            } finally {
                // Runs after every attempt, success or failure, so each retry opens a new
                // connection.
                disconnectQuietly(connection);
            }
        }
        // Set once after the loop, on whichever response object is current.
        response.setReqUrl(url);
        return response;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, File file) {
        return doPost(url, headers, file, null);
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        // Single attempt; after a caught failure the returned object carries -2, -3 or the default
        // code and no body.
        HttpResponse response = new HttpResponse();
        OutputStream out = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection2(url, headers);
            connection.setRequestMethod(decode(515, 519, -31180));
            connection.setRequestProperty(decode(519, 529, -31231), decode(529, 534, -26149));
            out = connection.getOutputStream();
            // Writes the whole array in one call; a null body fails here and lands in the
            // Throwable branch.
            out.write(body);
            // Requesting the status completes the exchange, so transport failures are raised here
            // and classified below.
            connection.getResponseCode();
            response = readResponse(connection);
        } catch (UnknownHostException e) {
            response.setHttpCode(-2);
            Log.e(decode(502, 515, -28073), decode(556, 570, -25613) + url + decode(570, 606, -31523), e);
        } catch (SocketTimeoutException e) {
            response.setHttpCode(-3);
            Log.e(decode(502, 515, -28073), decode(545, 556, -17787) + url + decode(495, 502, -28708), e);
        } catch (Throwable e) {
            Log.e(decode(502, 515, -28073), decode(534, 545, -17801) + url + decode(495, 502, -28708), e);
        } finally {
            // The request stream is closed before the connection is disconnected.
            FileHelper.closeQuietly(out);
            disconnectQuietly(connection);
        }
        response.setReqUrl(url);
        return response;
    }

    @Override
    public final HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
        return doPost(url, headers, null, body);
    }

    private static HttpResponse doPost(String url, Map<String, String> headers, File file, byte[] body) {
        HttpResponse response = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        DataOutputStream dos = null;
        InputStream fis = null;
        // Two-character separator written before and after the payload.
        String delimiter = decode(171, 173, 1537);
        try {
            connection = openConnection2(url, headers);
            connection.setRequestMethod(decode(31, 35, 669));
            connection.setRequestProperty(decode(35, 45, 8814), decode(45, 50, 970));
            connection.setRequestProperty(decode(50, 62, 5173), decode(62, 129, 8406));

            outputStream = connection.getOutputStream();
            dos = new DataOutputStream(outputStream);
            // Leading fixed text written before either payload; on the file path it is already
            // written when the file check below fails.
            dos.writeBytes(decode(129, 171, 2404));
            // A non-null body is written as-is and the file is ignored; postAsFile passes only a
            // body and the File overload only a file.
            if (body != null) {
                dos.writeBytes(decode(229, 286, 36));
                dos.writeBytes(delimiter);
                dos.write(body, 0, body.length);
            } else {
                // For a null or missing file the early return still runs the finally cleanup, but
                // skips setting the request URL and keeps the default code, so the caller gets an
                // empty response without the URL.
                if (file == null || !file.exists()) {
                    return response;
                }
                // The file name goes between two fixed decoded strings in the header text ahead of
                // the file bytes.
                dos.writeBytes(decode(173, 226, 2296) + file.getName() + decode(226, 229, 5980));
                dos.writeBytes(delimiter);
                fis = new FileInputStream(file);
                // Streams the file in 4096-byte chunks so it is never held whole in memory; read
                // returns -1 at end of file. A 10000-byte file goes out as 4096, 4096 and 1808
                // bytes.
                byte[] buffer = new byte[4096];
                int count;
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
            }
            // Closes the payload with the separator and the fixed trailing text.
            dos.writeBytes(delimiter);
            dos.writeBytes(decode(286, 330, 2412));
            // Asking for the status completes the request, so connection errors from sending the
            // body are raised here and classified below.
            connection.getResponseCode();
            response = readResponse(connection);
        } catch (UnknownHostException e) {
            response.setHttpCode(-2);
            Log.e(decode(18, 31, 1693), decode(7, 18, 9218) + url + decode(330, 366, 8615), e);
        } catch (SocketTimeoutException e) {
            response.setHttpCode(-3);
            Log.e(decode(18, 31, 1693), decode(7, 18, 9218) + url + decode(0, 7, 6981), e);
        } catch (Throwable e) {
            Log.e(decode(18, 31, 1693), decode(7, 18, 9218) + url + decode(0, 7, 6981), e);
        } finally {
            // Runs on every path, including the early return for a missing file, disconnecting
            // first and then closing the request streams and the file stream.
            disconnectQuietly(connection);
            FileHelper.closeQuietly(outputStream);
            FileHelper.closeQuietly(dos);
            FileHelper.closeQuietly(fis);
        }
        response.setReqUrl(url);
        return response;
    }

    /**
     * Builds a new response from a connection already sent: the status code is stored first, then
     * the whole body is read into memory as text. A null connection gives an empty response.
     */
    private static HttpResponse readResponse(HttpURLConnection connection) {
        HttpResponse response = new HttpResponse();
        if (connection == null) {
            return response;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        try {
            response.setHttpCode(connection.getResponseCode());
            // HttpURLConnection throws here for error statuses such as 404, so the code stored
            // above is kept while data stays unset and the failure is only logged.
            inputStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            // available() only sizes the initial buffer; the loop reads in 1024-byte chunks until
            // end of stream.
            output = new ByteArrayOutputStream(inputStream.available());
            while ((count = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            // Bytes become text with the platform default charset.
            response.data = output.toString();
        } catch (Throwable e) {
            Log.e(decode(366, 379, 4626), decode(379, 397, 112), e);
        } finally {
            FileHelper.closeQuietly(inputStream);
            FileHelper.closeQuietly(output);
        }
        return response;
    }

    /**
     * Opens a connection with a 15000 ms connect timeout, a 10000 ms read timeout, input and
     * output enabled and caching off, then copies each caller header; null headers count as an
     * empty map. The callers set their own method and fixed properties afterwards, so those
     * replace any caller header of the same name. A malformed URL throws here, before any network
     * use.
     */
    private static HttpURLConnection openConnection2(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        Map<String, String> coalescedHeaders = headers == null ? Collections.<String, String>emptyMap() : headers;
        for (Map.Entry<String, String> entry : coalescedHeaders.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return connection;
    }

    /**
     * Disconnects, then fetches and closes the input stream, swallowing any Throwable so cleanup
     * inside a finally block cannot throw past the method.
     */
    private static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
            try {
                FileHelper.closeQuietly(connection.getInputStream());
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final UrlHttpUtil INSTANCE = new UrlHttpUtil();

        public static UrlHttpUtil getInstance() {
            return INSTANCE;
        }
    }

}
