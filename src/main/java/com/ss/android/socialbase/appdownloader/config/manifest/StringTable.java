/*
 * Parses a string pool chunk from an InputReader and serves its strings by index. read consumes
 * the header, the per-string offsets, the character data and any style data in stream order. Only
 * the offsets and character data are kept; style entries and style data are read and dropped so
 * the reader ends past the chunk. getString decodes a length-prefixed run of 16-bit units from the
 * character data, which is stored as packed ints.
 */
package com.ss.android.socialbase.appdownloader.config.manifest;

import com.bytedance.pangle.f.a.NumberConcat;

import java.io.IOException;

public class StringTable {

    private int[] charData;
    private int[] offsets;

    private static short[] encodedChars = {1194, 1197, 4024, 3999, 3986, 3975, 3982, 4043, 3983,
        3978, 3999, 3978, 4043, 3992, 3970, 3985, 3982, 4043, 3970, 3992, 4043, 3973, 3972,
        3999, 4043, 3974, 3998, 3975, 3999, 3970, 3995, 3975, 3982, 4043, 3972, 3981, 4043,
        4063, 4043, 4035, 7653, 7618, 7620, 7647, 7640, 7633, 7574, 7634, 7639, 7618, 7639,
        7574, 7621, 7647, 7628, 7635, 7574, 7647, 7621, 7574, 7640, 7641, 7618, 7574, 7643,
        7619, 7642, 7618, 7647, 7622, 7642, 7635, 7574, 7641, 7632, 7574, 7554, 7574, 7582};

    // Each stored value is XORed with the key to recover one character.
    private static String decodeString(int start, int end, int key) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decoded);
    }

    private StringTable() {}

    // Reads the 16-bit unit at the given byte offset from the packed int array.
    private static final int readChar(int[] rawData, int offset) {
        int idx = offset / 4;
        int slot = offset % 4 / 2;
        return slot == 0 ? rawData[idx] & 0xFFFF : rawData[idx] >>> 16;
    }

    /**
     * The header is read in a fixed order: total size, string count, style count, one ignored int,
     * character-data offset, styles offset. Character data runs to the styles offset, or to the
     * total size when there are no styles. For example, total 200, data offset 60 and styles 0
     * give 140 bytes, read as 35 ints. A size that is not a multiple of 4 throws IOException.
     */
    public static StringTable read(InputReader reader) throws IOException {
        StreamValidator.checkType(reader, 1835009);
        int totalSize = reader.readInt();
        int stringCount = reader.readInt();
        int styleCount = reader.readInt();
        reader.readInt();
        int charDataOffset = reader.readInt();
        int stylesOffset = reader.readInt();
        StringTable table = new StringTable();
        table.offsets = reader.readIntArray(stringCount);
        if (styleCount != 0) {
            reader.readIntArray(styleCount);
        }
        int charDataEnd = stylesOffset == 0 ? totalSize : stylesOffset;
        int charDataSize = charDataEnd - charDataOffset;
        if (charDataSize % 4 != 0) {
            throw new IOException(NumberConcat.concat(decodeString(40, 79, 7606), charDataSize, decodeString(0, 2, 1155)));
        }
        table.charData = reader.readIntArray(charDataSize / 4);
        if (stylesOffset != 0) {
            int remaining = totalSize - stylesOffset;
            if (remaining % 4 != 0) {
                throw new IOException(NumberConcat.concat(decodeString(2, 40, 4075), remaining, decodeString(0, 2, 1155)));
            }
            reader.readIntArray(remaining / 4);
        }
        return table;
    }

    /**
     * Returns null for an out-of-range index or before offsets are set. The first unit is the
     * length; with length 3 at offset 8, the characters come from offsets 10, 12 and 14.
     */
    public String getString(int index) {
        if (index < 0 || offsets == null || index >= offsets.length) {
            return null;
        }
        int offset = offsets[index];
        int length = readChar(charData, offset);
        StringBuilder sb = new StringBuilder(length);
        while (length != 0) {
            offset += 2;
            sb.append((char) readChar(charData, offset));
            length--;
        }
        return sb.toString();
    }
}
