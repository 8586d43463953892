package app.util2;

import android.net.Uri;
import android.text.TextUtils;

public abstract class StringUtils {

    /**
     * Null or empty input gives an empty string. Input containing the separator is shortened as a
     * URI. Anything else keeps the text after the last separator.
     */
    public static String abbreviate(String str) {
        String result;

        if (TextUtils.isEmpty(str)) {
            result = "";
        } else if (str.contains(decode((short) 0, (short) 3, (short) 9472))) {
            // Strings containing the separator are parsed as a URI
            StringBuilder abbreviatedUrl = new StringBuilder();
            Uri uri = Uri.parse(str);

            // Append scheme
            String scheme = uri.getScheme();
            if (scheme != null) {
                abbreviatedUrl.append(scheme)
                        .append(decode((short) 0, (short) 3, (short) 9472));
            }

            // Try to get the last path segment, or fallback to host
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment != null) {
                abbreviatedUrl.append(decode((short) 3, (short) 9, (short) 1598))
                        .append('/');
            } else {
                lastSegment = uri.getHost();
            }

            // Abbreviate the last segment/host
            if (lastSegment != null) {
                int len = lastSegment.length();
                // Names longer than 3 characters keep their first 3. Names of 2 or 3 characters
                // drop their last one, so "ab" becomes "a". A 1-character name is dropped
                // entirely.
                if (len > 3) {
                    abbreviatedUrl.append(lastSegment.substring(0, 3));
                } else if (len > 1) {
                    abbreviatedUrl.append(lastSegment.substring(0, len - 1));
                }
            }

            // Append the suffix
            abbreviatedUrl.append(decode((short) 3, (short) 9, (short) 1598));

            result = abbreviatedUrl.toString();
        } else {
            // Otherwise keep only the part after the last separator
            int lastSeparatorIndex = str.lastIndexOf(decode((short) 9, (short) 10, (short) 2163));
            // A separator in the last position would leave nothing after it, so the whole string
            // is used instead.
            String baseName = (lastSeparatorIndex >= 0 && lastSeparatorIndex + 1 < str.length())
                    ? str.substring(lastSeparatorIndex + 1)
                    : str;

            int len = baseName.length();
            if (len > 3) {
                // For example, "photo" becomes "pho" followed by the suffix.
                result = baseName.substring(0, 3) + decode((short) 3, (short) 9, (short) 1598);
            } else if (len > 1) {
                result = baseName.substring(0, len - 1) + decode((short) 3, (short) 9, (short) 1598);
            } else {
                // Names of length 0 or 1 are reduced to the suffix alone.
                result = decode((short) 3, (short) 9, (short) 1598);
            }
        }

        return result;
    }

    private static short[] encoded={9530,9519,9519,1556,1556,1556,1556,1556,1556,2140};
    private static String decode(short x, short y, short z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder hexBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            byte currentByte = bytes[i];
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(currentByte & 0xFF);

            // Single-digit values are zero-padded so that every byte is exactly two characters,
            // e.g. 10 gives "0a".
            if (hex.length() == 1) {
                hexBuilder.append('0');
            }
            hexBuilder.append(hex);
        }
        return hexBuilder.toString();
    }
}
