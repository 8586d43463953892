/*
 * Static helpers for several unrelated jobs: argument checks, ARGB colour blending, parsing IPv6
 * text into an address, canonicalizing a host name or address literal, appending values to an
 * Appendable, state checks on an AdSession, lazily reading a cached settings value, and wrapping a
 * throwable in ErrorData. Message texts and some matching tokens are kept as XOR-encoded slices of
 * one short array and rebuilt on each use by decodeString. canonicalizeHost sends address literals
 * through decodeIpv6Address and then re-renders the bytes in compressed form; other hosts go
 * through IDN conversion and a character filter. Invalid hosts produce null rather than an
 * exception.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.IDN;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Locale;

import app.adsession.AdSession;
import app.adsession.ConstantLookup;
import app.adsession.SessionConfig;
import app.error.ErrorData;
import app.functions.Transform;
import app.net2.HexCodec;
import app.settings.SettingsCache;
import app.settings.SettingsObserver;
import app.text.StringMatch;
import app.text.StringSearch;
import app.util.Checks;

import okio.Buffer;

public class NetworkUtil2 {

    /**
     * Each text is a contiguous slice of this array; decodeString recovers it by XOR-ing every
     * element of the slice with that text's key.
     */
    private static short[] encodedStrings = {7989,7952,7975,7953,7943,7943,7965,7963,7962,8020,7965,7943,8020,7954,7965,7962,7965,7943,7964,7953,7952,4457,4428,4475,4429,4443,4443,4417,4423,4422,4360,4417,4443,4360,4422,4423,4444,4360,4443,4444,4425,4442,4444,4429,4428,6375,6379,6378,6384,6369,6378,6384,6334,6315,6315,6375,6379,6377,6314,6386,6381,6386,6379,6314,6386,6377,6391,6314,6349,6368,6356,6390,6379,6386,6381,6368,6369,6390,6315,6349,6368,6369,6378,6384,6381,6370,6381,6369,6390,6349,6368,6315,6347,6341,6349,6336,6257,6228,6243,6229,6211,6211,6233,6239,6238,6160,6233,6211,6160,6230,6233,6238,6233,6211,6232,6229,6228,7437,7440,7435,7437,7448,7452,7425,7431,7430,2777,2777,8642,7237,8113,8085,8072,8074,8093,8075,8075,8081,8087,8086,8152,8093,8078,8093,8086,8076,8152,8081,8075,8152,8086,8087,8076,8152,8093,8064,8072,8093,8091,8076,8093,8092,8152,8094,8074,8087,8085,8152,8076,8080,8093,8152,8118,8089,8076,8081,8078,8093,8152,8121,8092,8107,8093,8075,8075,8081,8087,8086,1939,1987,2015,2014,1988,1939,1987,2008,2036,2006,2009,2008,2009,2014,2004,2006,2011,2047,2008,1988,1987,8019,7746,6977,8442,8413,8389,8402,8415,8410,8407,8339,8442,8419,8389,8325,8339,8402,8407,8407,8385,8406,8384,8384,8329,8339,8340,5719,5722,5712,5680,5738,5745,5727,5709,5725,5719,5719,5686,5750,5745,5741,5738,5687,1995,2024,2020,2022,2027,2018,1961,2002,2004,9476,9560,9540,9541,9567,9484,9549,9567,9484,9542,9549,9562,9549,9474,9536,9549,9538,9547,9474,9599,9560,9566,9541,9538,9547,9477,9474,9560,9539,9568,9539,9563,9545,9566,9583,9549,9567,9545,9476,9536,9539,9551,9549,9536,9545,9477,8979,8976,8982,8988,8969,8972,9075,9064,9071,9070};

    public static boolean primaryFlag;
    public static boolean secondaryFlag;

    /**
     * The end index is exclusive, so the result has end - start chars; char i is
     * encodedStrings[start + i] ^ key. For example (126, 128, key) yields a two-char string. If
     * end is less than start, the array allocation throws NegativeArraySizeException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void checkNotNull(Object o, String msg) {
        if (o == null) throw new IllegalArgumentException(msg);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one throws.
     */
    public static void checkNotEmpty(String s, String msg) {
        if (TextUtils.isEmpty(s)) throw new IllegalArgumentException(msg);
    }

    /**
     * Splits each 32-bit ARGB value into four 8-bit channels and blends each linearly, truncating
     * the fractional step toward zero. With fraction 0.5, start 0xFF000000 and end 0xFFFFFFFF,
     * alpha stays 255 and each colour channel becomes 0 + (int)(127.5) = 127, giving 0xFF7F7F7F. A
     * fraction of 0 returns startValue exactly.
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xFF;
        int startR = (startValue >> 16) & 0xFF;
        int startG = (startValue >> 8) & 0xFF;
        int startB = startValue & 0xFF;
        int endA = (endValue >> 24) & 0xFF;
        int endR = (endValue >> 16) & 0xFF;
        int endG = (endValue >> 8) & 0xFF;
        int endB = endValue & 0xFF;
        return (int)(startA + (int)(fraction * (endA - startA)) << 24) |
                (int)(startR + (int)(fraction * (endR - startR)) << 16) |
                (int)(startG + (int)(fraction * (endG - startG)) << 8) |
                (startB + (int)(fraction * (endB - startB)));
    }

    /**
     * Parses input[pos, limit) into 16 bytes, or returns null if the text is malformed. b is the
     * next byte to write, compress is the byte index just past the group reserved for the two-char
     * compression token, and groupOffset is where the current group's digits begin. Any exception
     * is rethrown unchanged through sneakyThrow.
     */
    public static final InetAddress decodeIpv6Address(String input, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            int i = pos;
            while (i < limit) {
                // All eight groups are already filled but input remains, so the text is too long.
                if (b == 16) return null;
                int currentOffset = i + 2;
                // Only one compression token is allowed; a second one rejects the address.
                if (currentOffset <= limit && StringMatch.regionMatches(input, decodeString(126, 128, 2787), i, false, 4)) {
                    if (compress != -1) {
                        return null;
                    }
                    // Reserving one zero group before setting compress guarantees that the token
                    // stands for at least one group.
                    b += 2;
                    compress = b;
                    if (currentOffset == limit) {
                        break;
                    }
                    groupOffset = currentOffset;
                } else {
                    // After the first group, each group must follow the one-char separator; the
                    // other one-char marker instead starts an embedded IPv4 tail.
                    if (b != 0) {
                        if (!StringMatch.regionMatches(input, decodeString(128, 129, 8696), i, false, 4)) {
                            if (StringMatch.regionMatches(input, decodeString(129, 130, 7275), i, false, 4)) {
                                // The last group starts an embedded IPv4 address: re-read it as four decimal octets.
                                int ipv4Start = b - 2;
                                int ipv4End = ipv4Start;
                                boolean ipv4Valid;
                                octets:
                                while (true) {
                                    invalid:
                                    {
                                        // Each pass reads one octet: a '.' must come first except
                                        // before the first octet, then decimal digits up to 255.
                                        // Only exactly four octets that end at limit are accepted.
                                        if (groupOffset < limit) {
                                            if (ipv4End != 16) {
                                                if (ipv4End != ipv4Start) {
                                                    if (input.charAt(groupOffset) != '.') {
                                                        break invalid;
                                                    }
                                                    groupOffset++;
                                                }
                                                int groupOff = groupOffset;
                                                int value = 0;
                                                while (true) {
                                                    if (groupOff < limit) {
                                                        char c2 = input.charAt(groupOff);
                                                        if (c2 >= '0' && c2 <= '9') {
                                                            // Leading zeros are rejected.
                                                            if (value == 0 && groupOffset != groupOff) {
                                                                break;
                                                            }
                                                            value = value * 10 + c2 - '0';
                                                            if (value > 255) {
                                                                break;
                                                            }
                                                            groupOff++;
                                                            continue;
                                                        }
                                                    }
                                                    // An octet with no digits, such as the gap in
                                                    // "1..2", fails.
                                                    if (groupOff - groupOffset == 0) {
                                                        break;
                                                    }
                                                    address[ipv4End] = (byte) value;
                                                    ipv4End++;
                                                    groupOffset = groupOff;
                                                    continue octets;
                                                }
                                            }
                                        } else if (ipv4End == ipv4Start + 4) {
                                            ipv4Valid = true;
                                            break;
                                        }
                                    }
                                    // Reached on a missing dot, a bad octet, a full array, or
                                    // reaching limit with fewer than four octets.
                                    ipv4Valid = false;
                                    break;
                                }
                                if (!ipv4Valid) return null;
                                // The four octets filled b - 2 through b + 1, so b moves two bytes
                                // past the overwritten group.
                                b += 2;
                                break;
                            }
                            return null;
                        }
                        i++;
                    }
                    // For the first group (b == 0) i is not moved, so no leading separator is
                    // required.
                    groupOffset = i;
                }
                i = groupOffset;
                int groupValue = 0;
                // HexCodec.parseHexDigit returns -1 for a non-hex char, which ends the group.
                for (; i < limit; i++) {
                    int hexDigit = HexCodec.parseHexDigit(input.charAt(i));
                    if (hexDigit == -1) {
                        break;
                    }
                    groupValue = (groupValue << 4) + hexDigit;
                }
                int groupLength = i - groupOffset;
                // A group needs one to four hex digits; "12345" or an empty group rejects.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int b2 = b + 1;
                // Each 16-bit group is stored high byte first.
                address[b] = (byte) ((groupValue >>> 8) & 255);
                b = b2 + 1;
                address[b2] = (byte) (groupValue & 255);
            }
            // Fewer than 16 bytes is valid only when the compression token supplied the missing
            // groups.
            if (b != 16) {
                if (compress == -1) return null;
                // Move the groups after "::" to the end and zero-fill the gap.
                int length = b - compress;
                // Example "1::2": group 1 fills bytes 0-1, bytes 2-3 are reserved so compress = 4,
                // and group 2 fills bytes 4-5, so b = 6. Bytes 4-5 move to 14-15 and bytes 4-13
                // are zeroed, giving 1:0:0:0:0:0:0:2.
                System.arraycopy(address, compress, address, 16 - length, length);
                Arrays.fill(address, compress, (16 - b) + compress, (byte) 0);
            }
            // For an IPv4-mapped address, InetAddress.getByAddress returns a four-byte address,
            // which canonicalizeHost handles separately.
            return InetAddress.getByAddress(address);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a host in canonical form, or null if it is invalid. Address literals, recognized by
     * a marker char, are parsed after an optional wrapping pair of chars is stripped, then
     * rendered as IPv6 text with the longest zero run compressed or as dotted IPv4. Other hosts
     * are IDN-converted to ASCII, lowercased with Locale.US, and rejected if they are empty or
     * contain a disallowed char.
     */
    public static final String canonicalizeHost(String host) {
        InetAddress inetAddress;
        Checks.checkNotNullParameter(host, decodeString(188, 209, 1975));
        if (StringSearch.startsWith(host, decodeString(209, 210, 8041), false, 2)) {
            int cnd;
            if (StringMatch.startsWith(host, decodeString(210, 211, 7705), false, 2) && StringMatch.endsWith(host, decodeString(211, 212, 6940), false, 2)) {
                cnd = 1;
            } else {
                cnd = 0;
            }
            if (cnd != 0) {
                inetAddress = decodeIpv6Address(host, 1, host.length() - 1);
            } else {
                inetAddress = decodeIpv6Address(host, 0, host.length());
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                int j = address.length;
                // A value of -1 means no run qualified, so no group is collapsed.
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Find the longest run of zero groups (at least two groups) to collapse into "::".
                for (int i = 0; i < j; i = runEnd + 2) {
                    for (runEnd = i; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int currentRunLength = runEnd - i;
                    // A run needs at least four bytes (two groups) to qualify, and strict > keeps
                    // the first of equal runs. In 1:0:0:2:0:0:0:3, the run at byte 8 of length 6
                    // wins.
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = i;
                        longestRunLength = currentRunLength;
                    }
                }
                Buffer out = new Buffer();
                int i2 = 0;
                while (i2 < address.length) {
                    // This single ':' plus the separator written before the next group produce
                    // "::". At the start it gives "::1", and at the end the extra ':' below gives
                    // "1::".
                    if (i2 == longestRunOffset) {
                        out.writeByte(':');
                        i2 += longestRunLength;
                        if (i2 == 16) {
                            out.writeByte(':');
                        }
                    } else {
                        if (i2 > 0) {
                            out.writeByte(':');
                        }
                        byte[] unusedBytes = HexCodec.sharedBytes;
                        // Okio writes the group as lowercase hex without leading zeros, so 0x00ab
                        // becomes "ab" and zero becomes "0".
                        out.writeHexadecimalUnsignedLong(((long) ((address[i2] & 255) << 8)) | ((long) (address[i2 + 1] & 255)));
                        i2 += 2;
                    }
                }
                return out.readUtf8();
            } else if (address.length == 4) {
                // This path is reached for IPv4-mapped input, which is rendered as dotted decimal.
                return inetAddress.getHostAddress();
            } else {
                throw new AssertionError(decodeString(212, 235, 8371) + host + "'");
            }
        } else {
            try {
                // IDN.toASCII throws IllegalArgumentException for invalid labels, and the catch
                // below turns that into null.
                String toAsciiLowercase = IDN.toASCII(host);
                Checks.checkNotNullExpressionValue(toAsciiLowercase, decodeString(235, 252, 5662));
                Locale locale = Locale.US;
                Checks.checkNotNullExpressionValue(locale, decodeString(252, 261, 1927));
                String toLowerCase = toAsciiLowercase.toLowerCase(locale);
                Checks.checkNotNullExpressionValue(toLowerCase, decodeString(261, 307, 9516));
                if (toLowerCase.length() == 0) {
                    return null;
                }
                int i4 = 0;
                int length = toLowerCase.length();
                while (true) {
                    boolean containsInvalidChar = false;
                    if (i4 >= length) {
                        break;
                    }
                    char char1 = toLowerCase.charAt(i4);
                    // Control chars, DEL and non-ASCII chars, or any char in the decoded forbidden
                    // set, make the whole host invalid.
                    if (char1 <= 31 || char1 >= 127 || StringSearch.indexOf(decodeString(307, 317, 9011), char1, 0, false, 6) != -1) {
                        containsInvalidChar = true;
                    }
                    if (containsInvalidChar) {
                        return null;
                    }
                    i4++;
                }
                return toLowerCase;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    /**
     * A non-null transform takes precedence and its result is appended. Without one, a Character
     * is appended as a single char, any other non-CharSequence goes through String.valueOf, and a
     * CharSequence or null is appended as is.
     */
    public static final <T> void appendValue(Appendable appendable, T t, Transform<? super T, ? extends CharSequence> transform) throws IOException {
        CharSequence invoke;
        if (transform != null) {
            invoke = (CharSequence) transform.invoke(t);
        } else if (t == null ? false : !(t instanceof CharSequence)) {
            if (t instanceof Character) {
                appendable.append(((Character) t).charValue());
                return;
            }
            invoke = String.valueOf(t);
        } else {
            invoke = (CharSequence) t;
        }
        appendable.append(invoke);
    }

    /**
     * The not-started check runs first, so a session that was never started reports that message
     * even if it is also marked finished.
     */
    public static void requireOpenState(AdSession adSession) {
        if (!adSession.started) {
            throw new IllegalStateException(decodeString(21, 45, 4392));
        } else if (adSession.finished) {
            throw new IllegalStateException(decodeString(0, 21, 8052));
        }
    }

    public static void requireNotClosed(AdSession adSession) {
        if (adSession.finished) {
            throw new IllegalStateException(decodeString(96, 117, 6192));
        }
    }

    /**
     * The owner is compared by reference identity with ConstantLookup.requiredOwner, not with
     * equals.
     */
    public static void requireSetState(AdSession adSession) {
        SessionConfig sessionConfig = adSession.config;
        if (!(ConstantLookup.requiredOwner == sessionConfig.owner)) {
            throw new IllegalStateException(decodeString(130, 188, 8184));
        }
    }

    /**
     * Returns null when SettingsCache.enabled is false. On a cache miss it loads through the
     * instance and then registers one SettingsObserver, including descendants, on a content URI
     * using the app context. The static observer field prevents registering a second one. The
     * cache is then read again, so the result can still be null.
     */
    public static String getCachedValue(Context context) {
        SettingsCache instance = SettingsCache.getInstance(context);
        String value = null;
        if (SettingsCache.enabled) {
            value = SettingsCache.cachedValue;
            if (value == null) {
                instance.load(0, null);
                if (SettingsCache.observer == null) {
                    Context context2 = SettingsCache.appContext;
                    SettingsCache.observer = new SettingsObserver(SettingsCache.handler, 0, null);
                    context2.getContentResolver().registerContentObserver(Uri.parse(decodeString(45, 96, 6276)), true, SettingsCache.observer);
                }
                value = SettingsCache.cachedValue;
            }
        }
        return value;
    }

    /**
     * The failure is returned as a plain Object holding an ErrorData; a null exception is rejected
     * by Checks first.
     */
    public static final Object createFailure(Throwable exception) {
        Checks.checkArgumentNotNull(exception, decodeString(117, 126, 7528));
        return new ErrorData(exception);
    }

    /**
     * The cast to T is erased, so a checked throwable is rethrown without being declared. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
