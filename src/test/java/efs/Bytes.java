package efs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

final class Bytes {
    private Bytes() {
    }

    static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Unpacks the gzip stream that starts inside data (multipart payload); trailing bytes are ignored. */
    static byte[] gunzipFrom(byte[] data) throws Exception {
        int start = indexOf(data, new byte[]{0x1f, (byte) 0x8b});
        if (start < 0) {
            return null;
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, start, data.length - start));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (java.io.EOFException | java.util.zip.ZipException tail) {
            // the multipart closing segment follows the gzip trailer
        }
        return out.toByteArray();
    }
}
