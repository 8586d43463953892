package c2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of URL query values. */
public class UrlEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;
}
