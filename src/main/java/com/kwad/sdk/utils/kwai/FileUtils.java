/*
 * Low-level file and array helpers used by storage code: random 32-character hex names, a
 * page-size lookup by reflection with a 4096 fallback, whole-file reads, and atomic writes through
 * a sibling temp file that is renamed over the target. The remaining helpers are a recursive
 * delete, a binary search over interleaved key/value int arrays, and a close that swallows errors.
 * All strings the methods need come from decode slicing one shared character table, so the
 * start/end/key triples at each call site must stay in step with that array.
 */
package com.kwad.sdk.utils.kwai;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

final class FileUtils {
    /**
     * Character table read only through decode; each call site takes its own start/end slice with
     * its own XOR key, so inserting or removing entries shifts every later slice.
     */
    private static short[] encodedChars = {6181, 6179, 6200, 6264, 6203, 6207, 6181, 6197, 6264, 6147, 6200, 6181, 6199, 6192, 6195, 5740, 5744, 5757, 5709, 5750, 5739, 5753, 5758, 5757, 3089, 3072, 3078, 3076, 3122, 3080, 3099, 3076, 8948, 8955, 8958, 8951, 8882, 8934, 8957, 8957, 8882, 8958, 8947, 8928, 8949, 8951, 8894, 8882, 8930, 8947, 8934, 8954, 8872, 1901, 1896, 3702, 3628, 3637, 3624, 3582, 3579};

    /**
     * Builds a string of end - start characters by XOR-ing each table entry in the range with key;
     * a wrong range or key silently yields a different string rather than failing.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = encodedChars[start + i];
            char decoded = (char) (encoded ^ key);
            chars[i] = decoded;
        }
        return new String(chars);
    }

    /**
     * Turns 16 SecureRandom bytes into 32 lowercase hex characters, high nibble first; for byte
     * 0xA3 (-93), (b >> 4) & 15 is -6 & 15 = 10, giving 'a', then b & 15 = 3 gives '3'.
     */
    public static String randomHexString() {
        byte[] bytes = new byte[16];
        RandomHolder.secureRandom.nextBytes(bytes);
        char[] chars = new char[32];
        for (int i = 0; i < 16; i++) {
            byte b = bytes[i];
            // Each byte fills two output slots, so byte i writes chars 2i and 2i+1.
            int j = i << 1;
            char[] chars2 = RandomHolder.hexDigits;
            chars[j] = chars2[(b >> 4) & 15];
            chars[j + 1] = chars2[b & 15];
        }
        return new String(chars);
    }

    /**
     * Resolves a class, a static field and a no-argument method by reflected names, then calls the
     * method on the field's value and unboxes the result as the page size.
     */
    public static int getPageSize() {
        try {
            Class<?> clazz = Class.forName(decode(0, 15, 6230));
            Field field = clazz.getDeclaredField(decode(15, 24, 5656));
            field.setAccessible(true);
            Method method = clazz.getDeclaredMethod(decode(24, 32, 3169));
            method.setAccessible(true);
            // field.get(null) reads a static field; a null result, a non-Integer return or any
            // reflection failure all end in the catch below.
            return (Integer) method.invoke(field.get(null));
        } catch (Throwable ignored) {
            // Catching Throwable also covers ClassCastException and NullPointerException from the
            // cast and unboxing, so callers always get a usable positive size.
            return 4096;
        }
    }

    /**
     * Returns false, not an exception, when the path has no parent (a bare relative name), the
     * parent cannot be created, or createNewFile finds something already there, for example a
     * directory of that name.
     */
    public static boolean ensureFileExists(File file) throws IOException {
        if (file.isFile()) {
            return true;
        }
        File parent = file.getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
    }

    /**
     * Returns null for a missing path or a directory; an empty file gives a zero-length array.
     */
    public static byte[] readAllBytes(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        long fileSize = file.length();
        // Rejects any length with bits set above the low 32.
        if ((fileSize >> 32) != 0) {
            throw new IllegalArgumentException(decode(32, 53, 8850) + file.getPath());
        }
        byte[] bytes = new byte[(int) fileSize];
        // readFully stops at end of file, so if the file shrinks after length() the tail of the
        // array stays zero.
        readFully(file, bytes, bytes.length);
        return bytes;
    }

    /**
     * Reads up to length bytes from offset 0, looping because one read may return fewer bytes than
     * asked; stops early at end of file (-1) and closes the file on both the normal and the
     * failing path.
     */
    public static void readFully(File file, byte[] bytes, int length) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(file, decode(53, 55, 1823));
        int i = 0;
        while (i < length) {
            int read;
            try {
                read = accessFile.read(bytes, i, length - i);
            } catch (Throwable th) {
                closeQuietly(accessFile);
                throw th;
            }
            if (read < 0) {
                break;
            }
            i += read;
        }
        closeQuietly(accessFile);
    }

    /**
     * Writes the bytes to a sibling temp file, deletes the target, then renames the temp file onto
     * it; returns false on any Exception or failed step, and between the delete and the rename the
     * target does not exist.
     */
    public static boolean writeAtomically(File file, byte[] bytes) {
        try {
            File tempFile = new File(file.getParent(), file.getName() + decode(55, 59, 3672));
            if (!ensureFileExists(tempFile)) {
                return false;
            }
            RandomAccessFile accessFile = new RandomAccessFile(tempFile, decode(59, 61, 3468));
            try {
                // Setting the length first trims leftover bytes from a larger temp file left by an
                // earlier attempt.
                accessFile.setLength(bytes.length);
                accessFile.write(bytes);
                // The temp file is closed before the rename so its handle is released first.
                closeQuietly(accessFile);
                if (file.exists()) {
                    // renameTo over an existing file behaves differently between platforms, so the
                    // target is removed first.
                    if (!file.delete()) {
                        return false;
                    }
                }
                return tempFile.renameTo(file);
            } catch (Throwable th) {
                closeQuietly(accessFile);
                throw th;
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Deletes children before the directory itself, because a non-empty directory cannot be
     * deleted; listFiles returns null on an I/O error, and every delete failure is ignored.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File inner : files) {
                    deleteRecursively(inner);
                }
            }
        }
        file.delete();
    }

    // Searches the keys stored at the even indices of a key/value array. Returns the pair index of
    // the key, or the pair index of the last smaller key when the key is absent.
    public static int binarySearch(int[] array, int key) {
        // Keys sit at even indices and values at odd ones, so high starts at pairCount - 1 and an
        // odd trailing element is ignored. Example: {3,a,7,b,10,c} with key 8: mid 1 (7 < 8) sets
        // low 2, mid 2 (10 > 8) sets high 1, loop ends and returns 1; key 2 returns -1.
        int high = (array.length >> 1) - 1;
        int low = 0;
        while (true) {
            int sum = low + high;
            // Unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            int mid = sum >>> 1;
            if (low <= high) {
                int found = array[mid << 1];
                if (found < key) {
                    low = mid + 1;
                } else if (found <= key) {
                    return mid;
                } else {
                    high = mid - 1;
                }
            } else {
                return high;
            }
        }
    }

    /**
     * Exceptions such as SecurityException are swallowed, so the caller cannot tell whether
     * anything was deleted.
     */
    public static void deleteQuietly(File file) {
        try {
            if (file.exists()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Accepts null and swallows any exception thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holder class, so the SecureRandom is created on first use of randomHex generation rather
     * than when FileUtils loads.
     */
    public static final class RandomHolder {
        public static final SecureRandom secureRandom = new SecureRandom();
        public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
