/*
 * Turns any value into an HTTP request body holding its String.valueOf text. The body is tagged
 * with a media type that decode rebuilds once from the short table when the class initializes.
 */
package app.net.convert;

import http.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class StringRequestBodyConverter<T> implements Converter {
    private static short[] encodedChars = {3135, 3118, 3123, 3135, 3172, 3131, 3111, 3114, 3106, 3109, 3184, 3179, 3112, 3107, 3114, 3129, 3128, 3118, 3135, 3190, 3102, 3103, 3085, 3174, 3187};
    public static final  StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();
    /**
     * decode(0, 25, ...) spans all 25 table entries. MediaType.get rejects a malformed string,
     * which would make class initialization fail.
     */
    public static final  MediaType mediaType = MediaType.get(decode(0, 25, 3147));
    @Override
    public RequestBody convert(Object value) {
        // A null value becomes the four-character text "null", not an empty body.
        return RequestBody.create(mediaType, String.valueOf(value));
    }
    // Decodes a slice of the XOR-encoded character table.
    private static String decode(int start, int end, int iv)
    {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++)
        {
            buf[i] = (char) (encodedChars[start + i] ^ iv);
        }
        return new String(buf);
    }
}
