/*
 * Looks up one attribute value in an X.500 distinguished name, walking the string that
 * X500Principal.getName renders in a format decoded from the table. getValueForKey resets the
 * cursor state, copies the name into chars, then alternates readKey with one value reader chosen
 * by the value's first character. It returns the first value whose key matches case-insensitively.
 * The readers share position, tokenStart, writeIndex and trailingSpaceIndex, and they unescape in
 * place by writing back into chars, so chars must be a fresh copy for each lookup. Malformed input
 * raises IllegalStateException, whose message includes the whole name.
 */
package com.bytedance.sdk.openadsdk.api.plugin.net;

import javax.security.auth.x500.X500Principal;

final class DnParser {
    private static short[] encodedStrings = new short[]{850, 838, 835, 818, 818, 821, 819, 2617, 2562, 2569, 2580, 2588, 2569, 2575, 2584, 2569, 2568, 2636, 2569, 2562, 2568, 2636, 2563, 2570, 2636, 2600, 2594, 2646, 2636, 2836, 2863, 2852, 2873, 2865, 2852, 2850, 2869, 2852, 2853, 2913, 2852, 2863, 2853, 2913, 2862, 2855, 2913, 2821, 2831, 2939, 2913, 7937, 7994, 7985, 7980, 7972, 7985, 7991, 7968, 7985, 7984, 8052, 7985, 7994, 7984, 8052, 7995, 7986, 8052, 7952, 7962, 8046, 8052, 8721, 8765, 8752, 8762, 8755, 8750, 8753, 8761, 8760, 8828, 8728, 8722, 8806, 8828, 5965, 6006, 6013, 5984, 5992, 6013, 6011, 5996, 6013, 6012, 5944, 6013, 6006, 6012, 5944, 6007, 6014, 5944, 5980, 5974, 5922, 5944, 1445, 1417, 1412, 1422, 1415, 1434, 1413, 1421, 1420, 1480, 1452, 1446, 1490, 1480};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Write offset where the latest run of spaces began inside an unquoted value; it is used to
     * cut trailing spaces off the result.
     */
    private int trailingSpaceIndex;
    /**
     * Read cursor into chars; each reader advances it past what it consumed.
     */
    private int position;
    /**
     * End of the current token. The unescaping readers write decoded characters here, and it never
     * passes position because each escape consumes at least two source characters.
     */
    private int writeIndex;
    /**
     * Start of the current key or value in chars.
     */
    private int tokenStart;
    /**
     * Working copy of dn, overwritten in place while values are unescaped.
     */
    private char[] chars;
    private final String dn;
    private final int length;

    /**
     * The name is rendered once here and reused by every lookup.
     */
    public DnParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName(decode(0, 7, 768));
        this.length = this.dn.length();
    }

    /**
     * Decodes a UTF-8 sequence written as backslash-hex escapes, with position on the first hex
     * digit. A lead byte from 192 to 223 takes one continuation byte, 224 to 239 takes two, and
     * 240 to 247 takes three. Each continuation must be preceded by a backslash and must match
     * 10xxxxxx, otherwise '?' is returned. For example, with \C3\A9: 0xC3 & 31 = 3, then (3 << 6)
     * + (0xA9 & 63) = 192 + 41 = 233. The method leaves position on the last hex digit it
     * consumed.
     */
    private char readUtf8Char() {
        int firstByte = readHexPair(this.position);
        this.position++;
        if (firstByte < 128) {
            return (char) firstByte;
        }
        if (firstByte >= 192 && firstByte <= 247) {
            int codePoint = 0;
            int extraBytes = 0;
            if (firstByte <= 223) {
                codePoint = firstByte & 31;
                extraBytes = 1;
            } else if (firstByte <= 239) {
                extraBytes = 2;
                codePoint = firstByte & 15;
            } else {
                extraBytes = 3;
                codePoint = firstByte & 7;
            }
            for (int i = 0; i < extraBytes; i++) {
                this.position++;
                // The backslash must come right after the previous pair; the end of the name or
                // any other character gives '?'.
                if (this.position == this.length || this.chars[this.position] != '\\') {
                    return '?';
                }
                this.position++;
                int nextByte = readHexPair(this.position);
                this.position++;
                if ((nextByte & 192) != 128) {
                    return '?';
                }
                codePoint = (codePoint << 6) + (nextByte & 63);
            }
            return (char) codePoint;
        }
        return '?';
    }

    /**
     * Reads a value written as '#' followed by hex digits. The token ends at the end of the name,
     * at '+', ',' or ';', or at a space, and any run of spaces after it is skipped. hexLength
     * counts the '#', so it must be odd and at least 5, which means an even number of digits and
     * at least two bytes. For example, "#0403" has length 5 and decodes to 2 bytes. The value
     * returned is the token text itself, '#' included, with A-F lowercased.
     */
    private String readHexValue() {
        int start = this.position;
        int limit = start + 4;
        int dnLength = this.length;
        String errorMessage = decode(7, 29, 2668);
        // With four or fewer characters from '#' to the end, the value cannot hold two bytes, so
        // this fails before scanning.
        if (limit >= dnLength) {
            throw new IllegalStateException(errorMessage + this.dn);
        }
        this.tokenStart = start;
        int i = start;
        while (true) {
            i++;
            this.position = i;
            if (i == this.length || this.chars[i] == '+' || this.chars[i] == ',' || this.chars[i] == ';') {
                this.writeIndex = i;
                break;
            }
            if (this.chars[i] == ' ') {
                this.writeIndex = i;
                do {
                    i++;
                    this.position = i;
                } while (i < this.length && this.chars[i] == ' ');
                break;
            }
            char[] cArr = this.chars;
            if (cArr[i] >= 'A' && cArr[i] <= 'F') {
                // Adding 32 lowercases 'A'..'F', so the returned text uses lowercase digits only.
                cArr[i] = (char) (cArr[i] + ' ');
            }
        }
        int hexLength = this.writeIndex - this.tokenStart;
        if (hexLength < 5 || (hexLength & 1) == 0) {
            throw new IllegalStateException(errorMessage + this.dn);
        }
        byte[] bytes = new byte[hexLength / 2];
        int readIndex = this.tokenStart + 1;
        for (int j = 0; j < bytes.length; j++) {
            // Each pair goes through readHexPair, so a non-hex character in the token throws.
            bytes[j] = (byte) readHexPair(readIndex);
            readIndex += 2;
        }
        return new String(this.chars, this.tokenStart, hexLength);
    }

    /**
     * Called with position on a backslash; it moves to the next character. The characters " # % *
     * + ; < = > , \ _ and space are returned literally. Anything else is taken as the first hex
     * digit of an escaped UTF-8 byte. A backslash at the very end of the name throws. On return,
     * position is on the escaped character or on the last hex digit read.
     */
    private char readEscapedChar() {
        int i = this.position + 1;
        this.position = i;
        if (i != this.length) {
            char c = this.chars[i];
            if (c != '\"' && c != '#' && c != '%' && c != '*' && c != '+' && c != ';') {
                if (c != '<') {
                    if (c == '=') {
                        return this.chars[i];
                    }
                    if (c != '>') {
                        if (c != ' ' && c != '_') {
                            if (c != ',' && c != '\\') {
                                return readUtf8Char();
                            }
                            return this.chars[i];
                        }
                        return this.chars[i];
                    }
                }
                return this.chars[i];
            }
            return this.chars[i];
        }
        throw new IllegalStateException(decode(29, 51, 2881) + this.dn);
    }

    /**
     * Copies the value from position to writeIndex, unescaping as it goes, until the end of the
     * name or '+', ',' or ';'. position is left on that separator.
     */
    private String readUnquotedValue() {
        this.tokenStart = this.position;
        this.writeIndex = this.tokenStart;
        while (true) {
            int i = this.position;
            if (i >= this.length) {
                return new String(this.chars, this.tokenStart, this.writeIndex - this.tokenStart);
            }
            char c = this.chars[i];
            if (c != ' ') {
                if (c != ';') {
                    if (c == '\\') {
                        this.chars[this.writeIndex++] = readEscapedChar();
                        this.position++;
                        continue;
                    }
                    if (c != '+' && c != ',') {
                        this.chars[this.writeIndex++] = this.chars[i];
                        this.position = i + 1;
                        continue;
                    }
                }
                return new String(this.chars, this.tokenStart, this.writeIndex - this.tokenStart);
            }
            // Spaces are kept inside the value but dropped when they end it.
            this.trailingSpaceIndex = this.writeIndex;
            this.position = i + 1;
            this.chars[this.writeIndex++] = ' ';
            while (this.position < this.length && this.chars[this.position] == ' ') {
                this.chars[this.writeIndex++] = ' ';
                this.position++;
            }
            int next = this.position;
            if (next == this.length || this.chars[next] == ',' || this.chars[next] == '+' || this.chars[next] == ';') {
                // For "a b ," the value is copied as "a b " and trailingSpaceIndex is 3 at the
                // final space. The ',' that follows triggers this return, which gives "a b".
                return new String(this.chars, this.tokenStart, this.trailingSpaceIndex - this.tokenStart);
            }
        }
    }

    /**
     * Starts with position on the opening quote. It copies characters up to the closing quote,
     * unescaping backslashes, then skips spaces after the quote so that position rests on the
     * separator or the end. The quotes themselves are not returned. A quote that is never closed
     * throws.
     */
    private String readQuotedValue() {
        this.position++;
        this.tokenStart = this.position;
        int i = this.tokenStart;
        while (true) {
            this.writeIndex = i;
            int pos = this.position;
            if (pos != this.length) {
                char[] cArr = this.chars;
                if (cArr[pos] == '\"') {
                    do {
                        this.position++;
                        pos = this.position;
                        if (pos >= this.length) {
                            break;
                        }
                    } while (this.chars[pos] == ' ');
                    return new String(this.chars, this.tokenStart, this.writeIndex - this.tokenStart);
                }
                if (cArr[pos] == '\\') {
                    this.chars[this.writeIndex] = readEscapedChar();
                } else {
                    this.chars[this.writeIndex] = cArr[pos];
                }
                this.position++;
                // writeIndex advances by one per output character, while position may advance by
                // several for an escape.
                i = this.writeIndex + 1;
            } else {
                throw new IllegalStateException(decode(51, 73, 8020) + this.dn);
            }
        }
    }

    /**
     * Turns the two hex digits at index and index+1 into 0..255. 'W' is 'a' minus 10 and '7' is
     * 'A' minus 10, so 'a' maps to 10 and 'F' to 15. For example, "c3" gives 12 * 16 + 3 = 195. It
     * throws if fewer than two characters remain or if either one is not a hex digit.
     */
    private int readHexPair(int index) {
        int next = index + 1;
        if (next < this.length) {
            char high = this.chars[index];
            if (high >= '0' && high <= '9') {
                high = (char) (high - '0');
            } else if (high >= 'a' && high <= 'f') {
                high = (char) (high - 'W');
            } else if (high < 'A' || high > 'F') {
                throw new IllegalStateException(decode(73, 87, 8796) + this.dn);
            } else {
                high = (char) (high - '7');
            }
            char low = this.chars[next];
            if (low >= '0' && low <= '9') {
                low = (char) (low - '0');
            } else if (low >= 'a' && low <= 'f') {
                low = (char) (low - 'W');
            } else if (low < 'A' || low > 'F') {
                String message = decode(73, 87, 8796) + this.dn;
                throw new IllegalStateException(message);
            } else {
                low = (char) (low - '7');
            }
            return (high << 4) + low;
        }
        throw new IllegalStateException(decode(73, 87, 8796) + this.dn);
    }

    /**
     * Skips leading spaces and returns null if the name has ended. Otherwise it reads the
     * attribute type up to '=' or a space. Spaces are allowed before '=', but anything else there
     * throws, and so does reaching the end without '='. Afterwards, spaces after '=' are skipped
     * so that position rests on the value's first character.
     */
    private String readKey() {
        while (true) {
            int i = this.position;
            int dnLength = this.length;
            if (i >= dnLength || this.chars[i] != ' ') {
                int pos = this.position;
                if (pos == dnLength) {
                    return null;
                }
                this.tokenStart = pos;
                do {
                    this.position++;
                    pos = this.position;
                    dnLength = this.length;
                    if (pos >= dnLength) {
                        break;
                    }
                } while (this.chars[pos] != '=' && this.chars[pos] != ' ');
                String errorMessage = decode(87, 109, 5912);
                if (pos >= dnLength) {
                    throw new IllegalStateException(errorMessage + this.dn);
                }
                this.writeIndex = pos;
                if (this.chars[pos] == ' ') {
                    do {
                        int current = this.position;
                        dnLength = this.length;
                        if (current < dnLength && this.chars[current] != '=') {
                            if (this.chars[current] != ' ') {
                                break;
                            }
                            this.position++;
                        } else {
                            break;
                        }
                    } while (this.position < dnLength);
                    int afterSpaces = this.position;
                    if (this.chars[afterSpaces] != '=') {
                        throw new IllegalStateException(errorMessage + this.dn);
                    } else if (afterSpaces == dnLength) {
                        throw new IllegalStateException(errorMessage + this.dn);
                    }
                }
                do {
                    this.position++;
                } while (this.position < this.length && this.chars[this.position] == ' ');
                // Types of four or fewer characters are too short to carry a prefix plus a name.
                if (this.writeIndex - this.tokenStart <= 4) {
                    return new String(this.chars, this.tokenStart, this.writeIndex - this.tokenStart);
                }
                // Strip an "OID." prefix from the attribute type.
                char[] cArr = this.chars;
                int start = this.tokenStart;
                if (cArr[start + 3] == '.' && (cArr[start] == 'O' || cArr[start] == 'o')) {
                    if ((this.chars[this.tokenStart + 1] == 'I' || this.chars[this.tokenStart + 1] == 'i') && (this.chars[this.tokenStart + 2] == 'D' || this.chars[this.tokenStart + 2] == 'd')) {
                        this.tokenStart += 4;
                    }
                }
                return new String(this.chars, this.tokenStart, this.writeIndex - this.tokenStart);
            }
            this.position++;
        }
    }

    /**
     * Resets every cursor field and takes a fresh copy of the name, because earlier lookups
     * overwrite chars while unescaping. It walks key=value pairs separated by ',', ';' or '+' and
     * returns null if the name ends before attributeType is found. For "CN=a,O=b" and "o", the CN
     * value is read and passed over; position then steps past ',', key "O" is read, and "b" is
     * returned.
     */
    public String getValueForKey(String attributeType) {
        String value;
        this.position = 0;
        this.tokenStart = 0;
        this.writeIndex = 0;
        this.trailingSpaceIndex = 0;
        this.chars = this.dn.toCharArray();
        String key = readKey();
        if (key == null) {
            return null;
        }
        do {
            if (this.position == this.length) {
                return null;
            }
            switch (this.chars[this.position]) {
                case '\"':
                    value = readQuotedValue();
                    break;
                case '#':
                    value = readHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    // For an empty value, position stays on the separator so that the check below
                    // consumes it.
                    value = "";
                    break;
                default:
                    value = readUnquotedValue();
                    break;
            }
            if (attributeType.equalsIgnoreCase(key)) {
                return value;
            }
            if (this.position >= this.length) {
                return null;
            }
            // After a value, only a separator or the end of the name may follow; any other
            // character leaves the loop and throws.
            if (this.chars[this.position] != ',' && this.chars[this.position] != ';' && this.chars[this.position] != '+') {
                break;
            }
            this.position++;
            key = readKey();
        } while (key != null);
        throw new IllegalStateException(decode(109, 123, 1512) + this.dn);
    }
}
