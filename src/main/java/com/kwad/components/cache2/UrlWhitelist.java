/*
 * Keeps a fixed list of fifteen strings, filled once when the class loads, and answers whether a
 * given URL is exactly one of them. Each string comes from decode, which XORs a slice of
 * encodedChars with a per-entry key.
 */
package com.kwad.components.cache2;

import java.util.ArrayList;
import java.util.List;

public final class UrlWhitelist {
    /**
     * Must stay declared above the static block: static initializers run in text order, so decode
     * would read a null array if this field came later.
     */
    private static short[] encodedChars = {4463, 4478, 4478, 4450, 4455, 4461, 4463, 4474, 4455, 4449,
            4448, 4385, 4470, 4387, 4452, 4463, 4472, 4463, 4477, 4461, 4476, 4455, 4478,
            4474, 7260, 7256, 7252, 7250, 7248, 7194, 7263, 7237, 7248, 7250, 7210, 7214, 7202, 7204, 7206,
            7276, 7223, 7210, 7205, 7205, 4972, 4989, 4960, 4972, 4919, 4987, 4971, 4971, 5101, 5116, 5089,
            5101, 5046, 5105, 5101, 5108, 5109, 1396, 1392, 1404, 1402, 1400, 1330, 1402,
            1396, 1403, 11413, 11409, 11421, 11419, 11417, 11475, 11404, 11410, 11419, 4991, 4974,
            4974, 4978, 4983, 4989, 4991, 4970, 4983, 4977, 4976, 4913, 4980, 4991, 4968, 4991, 4973,
            4989, 4972, 4983, 4974, 4970, 12101, 12122, 12119, 12118, 12124, 12060, 12126, 12099, 12039, 12034,
            12054, 12039, 12042, 12044, 12108, 12046, 12051, 12038, 12036, 3037, 3020, 3020, 3024, 3029, 3039,
            3037, 3016, 3029, 3027, 3026, 2963, 3030, 3023, 3027, 3026, 5028, 5024, 5036, 5034, 5032, 5090, 5050,
            5032, 5039, 5053, 815, 811, 807, 801, 803, 873, 807, 822, 808, 801, 1949, 1945, 1941, 1939, 1937, 2011,
            1927, 1922, 1939, 2015, 1932, 1945, 1944, 7809, 7824, 7824, 7820, 7817, 7811, 7809, 7828, 7817, 7823, 7822,
            7887, 7823, 7811, 7828, 7813, 7828, 7885, 7827, 7828, 7826, 7813, 7809, 7821};
    /**
     * Written only in the static block; no method here adds or removes entries afterwards.
     */
    private static final List<String> whitelist = new ArrayList<>();

    static {
        whitelist.add(decode(0, 24, 4366));
        whitelist.add(decode(24, 34, 7221));
        whitelist.add(decode(34, 44, 7235));
        whitelist.add(decode(44, 52, 4888));
        whitelist.add(decode(52, 61, 5017));
        whitelist.add(decode(61, 70, 1309));
        whitelist.add(decode(70, 79, 11516));
        whitelist.add(decode(79, 101, 4894));
        whitelist.add(decode(101, 110, 12083));
        whitelist.add(decode(110, 120, 12131));
        whitelist.add(decode(120, 136, 3004));
        whitelist.add(decode(136, 146, 5069));
        whitelist.add(decode(146, 156, 838));
        whitelist.add(decode(156, 169, 2036));
        whitelist.add(decode(169, 193, 7904));
    }

    // Decodes the XOR-encoded slice [start, end) of encodedChars
    private static String decode(int start, int end, int key) {
        // Returns end - start characters, e.g. decode(44, 52, k) gives an 8-character entry.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static boolean isWhitelisted(String url) {
        // Matches the whole string exactly and case-sensitively, so a URL with an extra query
        // string or trailing slash does not match; null returns false because no entry is null.
        return whitelist.contains(url);
    }
}
