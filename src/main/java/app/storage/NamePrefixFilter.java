package app.storage;

import java.io.File;
import java.io.FilenameFilter;

public class NamePrefixFilter implements FilenameFilter {
    private static short[] encoded = {-22640,-27243,-27234,-27244,-27239,-27245};
    private static String decode(short x, short y, short z) {char[] f = new char[y - x];for (int i = 0; i < y - x; i++) {f[i] = (char) (encoded[x + i] ^ z);}return new String(f);}
    @Override
    public boolean accept(File directory, String filename) {
        String separator = decode((short)0,(short)1, (short)-22593);
        // When there is no separator, lastIndexOf returns -1, so substring(0) keeps the whole
        // name.
        int separatorIndex = filename.lastIndexOf(separator);
        String extractedName = filename.substring(separatorIndex + 1);
        String prefix = decode((short)1,(short)6,  (short)-27152);
        // Only the part after the last separator is tested for the prefix.
        return extractedName.startsWith(prefix);
    }
}
