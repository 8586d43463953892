package com.ss.android.socialbase.appdownloader.config.manifest;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** Reads the little-endian 32-bit words of a binary XML file. */
public class InputReader {
    private final InputStream in;
    private int position;

    public InputReader(InputStream in) {
        this.in = in;
    }

    public int readInt() throws IOException {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int b = in.read();
            if (b == -1) {
                throw new EOFException();
            }
            result |= b << shift;
        }
        position += 4;
        return result;
    }

    public int[] readIntArray(int count) throws IOException {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readInt();
        }
        return values;
    }

    public void skipInts(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            readInt();
        }
    }

    public int getPosition() {
        return position;
    }

    public void close() throws IOException {
        in.close();
    }
}
