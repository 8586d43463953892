/*
 * Measures request and response bodies for NetRecord. interceptStream looks up the URL's record
 * and stores the content encoding. For content types containing either of two table tokens, it
 * reads the whole stream into memory, measures the decoded text into bodySize, and returns a
 * stream that replays the buffered bytes and then the original. Any other content type gets
 * bodySize 0 and the original stream back. startTimes is the only instance state and is shared
 * with DefaultInterceptor, which fills it.
 */
package com.efs.sdk.net.record.interceptor;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.RecordManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ResponseProcessor {
    // Encoded string table; decode(start, end, key) XORs each entry with key.
    private static short[] encoded = {418, 447, 428, 437, 7758, 7775, 7756, 7757, 7771, 7710, 7775, 7760, 7770, 7710, 7757,
            7775, 7752, 7771, 7710, 7772, 7761, 7770, 7751, 7698, 7710, 7771, 7710, 7767, 7757, 7710, 3170, 3145, 3160,
            3192, 3166, 3149, 3151, 3145, 3073, 3173, 3138, 3160, 3145, 3166, 3151, 3145, 3164, 3160, 3139, 3166, 543,
            564, 549, 517, 547, 560, 562, 564, 636, 536, 575, 549, 564, 547, 562, 564, 545, 549, 574, 547, 3750, 3764,
            3747, 3760, 3829, 3772, 3771, 3745, 3760, 3751, 3749, 3751, 3760, 3745, 3829, 3751, 3760, 3750, 3749, 3770,
            3771, 3750, 3760, 3829, 3750, 3745, 3751, 3760, 3764, 3768, 6030, 6047, 6018, 6030, 1278, 1255, 1275, 1274,
            883, 865, 886, 869, 800, 873, 878, 884, 869, 882, 880, 882, 869, 884, 800, 882, 869, 883, 880, 879, 878,
            883, 869, 800, 883, 884, 882, 869, 865, 877, 812, 800, 869, 800, 873, 883, 800};

    public Map<String, Long> startTimes;


    public ResponseProcessor() {
        startTimes = new HashMap<>();
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns the body array's length, so a 512-byte body gives 512; a null body, an IOException
     * or an OutOfMemoryError gives 0.
     */
    public static long measureBody(CreativeType.Request request) {
        try {
            byte[] body = request.body();
            if (body != null) {
                return body.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * Copies is in 1024-byte chunks into baos, then re-reads that copy as text line by line to set
     * bodySize; the returned baos holds the raw, still-encoded bytes even when reading the text
     * fails.
     */
    private static ByteArrayOutputStream bufferStream(InputStream is, NetRecord record, String endCoding) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 捕获流
        byte[] buffer = new byte[1024];
        int len;
        try {
            // read returns -1 only at end of stream, so the loop drains the original stream
            // completely.
            while ((len = is.read(buffer)) >= 0) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            ByteArrayInputStream reader3 = new ByteArrayInputStream(baos.toByteArray());
            BufferedReader reader = null;
            // When endCoding equals the table's encoding token, the copy is unwrapped with
            // GZIPInputStream first; a null endCoding takes the plain branch because equals is
            // called on the constant.
            if (decode(0, 4, 453).equals(endCoding)) {
                GZIPInputStream gi = new GZIPInputStream(reader3);
                reader = new BufferedReader(new InputStreamReader(gi));
            } else {
                reader = new BufferedReader(new InputStreamReader(reader3));
            }

            StringBuilder sb = new StringBuilder();
            String tempStr = "";
            // readLine drops each terminator and the loop appends "\n" instead, so the 6-byte
            // input "a\r\nb\r\n" counts as "a\nb\n", which is 4 bytes.
            while ((tempStr = reader.readLine()) != null) {
                sb.append(tempStr + "\n");
            }
            record.bodySize = sb.toString().getBytes().length;
        } catch (IOException e) {
            Log.e(decode(30, 50, 3116), decode(4, 30, 7742) + e);
        }
        return baos;
    }

    public static InputStream interceptStream(String url, String contentType, String content_encoding, InputStream is) {
        String TAG = decode(50, 70, 593);
        Log.i(TAG, decode(70, 100, 3797));
        NetRecord record = RecordManager.getInstance().getRecord(url);
        record.encoding = content_encoding;
        if (contentType != null && (contentType.contains(decode(100, 104, 6138)) || contentType.contains(decode(104, 108, 1172)))) {
            ByteArrayOutputStream baos = bufferStream(is, record, content_encoding);
            // The buffered copy comes first; is is appended so that any bytes left unread after a
            // read failure still reach the caller.
            InputStream resultStream = new SequenceInputStream(new ByteArrayInputStream(baos.toByteArray()), is);

            try {
                // Closing a ByteArrayOutputStream has no effect, and toByteArray has already
                // copied the data into resultStream.
                baos.close();
            } catch (IOException e) {
                Log.e(TAG, decode(108, 145, 768) + e);
            }
            return resultStream;
        }else {
            // A null or non-matching content type is never buffered, so the body is recorded as 0
            // bytes.
            record.bodySize=0;
        }

        return is;
    }
}
