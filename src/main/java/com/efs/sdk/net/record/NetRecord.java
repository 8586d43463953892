/*
 * Mutable, serializable holder for one observed network exchange: URL, method, content type,
 * status code, content encoding, two sizes, a timestamp and a message. Interceptor code writes the
 * public fields directly, keyed by URL through RecordManager, and toString renders them with
 * labels rebuilt from the encoded table.
 */
package com.efs.sdk.net.record;

import java.io.Serializable;

import format.FieldFormatter;
import format.ObjectFormatter;

public final class NetRecord implements Serializable {
    // Encoded string table; decode(start, end, key) XORs each entry with key.
    private static short[] encoded = {28743, 28771, 28736, 28796, 28796, 28792, 28737, 28774, 28796, 28781, 28794, 28779,
            28781, 28792, 28796, 28775, 28794, 28741, 28775, 28780, 28772, 28781, 28787, 28773, 28762, 28781, 28793,
            28797, 28781, 28795, 28796, 28737, 28780, 28725, 28719, 23236, 23240, 23173, 23229, 23194, 23172, 23253,
            23247, 20316, 20304, 20253, 20285, 20245, 20228, 20248, 20255, 20244, 20301, 20311, 22981, 22985, 22916,
            22970, 22941, 22920, 22941, 22940, 22938, 22996, 30374, 30378, 30439, 30409, 30437, 30436, 30462, 30447,
            30436, 30462, 30430, 30451, 30458, 30447, 30391, 30381, 18316, 18304, 18381, 18403, 18386, 18373, 18369,
            18388, 18373, 18420, 18377, 18381, 18373, 18333, 18140, 18128, 18077, 18099, 18085, 18082, 18108, 18125,
            18135};

    public long timestamp;

    public String url;
    public String method;
    public String contentType;

    public int statusCode;
    public String encoding;
    /**
     * DefaultInterceptor.onRequest sets this to the request body's byte length, or to 0 when there
     * is no body or reading it fails.
     */
    public long responseSize;
    /**
     * ResponseProcessor sets this to the default-charset byte count of the response text after
     * line splitting and optional gunzipping, or to 0 for content types it does not buffer.
     */
    public long bodySize;
    public String message;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        // The opening label starts the text; url, method, contentType and encoding go through
        // FieldFormatter.appendField with a quote char and a label, while statusCode and timestamp
        // are appended as raw numbers followed by their labels.
        StringBuilder sb = new StringBuilder(decode(0, 35, 28680));
        FieldFormatter.appendField(sb, url, '\'', decode(35, 43, 23272));
        FieldFormatter.appendField(sb, method, '\'', decode(43, 54, 20336));
        FieldFormatter.appendField(sb, contentType, '\'', decode(54, 64, 23017));
        sb.append(statusCode);
        sb.append((decode(64, 80, 30346)));
        FieldFormatter.appendField(sb, encoding, '\'', (decode(80, 94, 18336)));
        sb.append(timestamp);
        sb.append((decode(94, 103, 18160)));
        // message is finished off by ObjectFormatter.appendLast with a quote char and a closing
        // brace, and that result is what toString returns.
        return ObjectFormatter.appendLast(sb, message, '\'', '}');
    }

}
