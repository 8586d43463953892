package codec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** UTF-8 URL encoding of a form value; null is sent as an empty value. */
public final class UrlEncoder {
    private UrlEncoder() {
    }

    public static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
