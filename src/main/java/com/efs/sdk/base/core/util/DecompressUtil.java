package com.efs.sdk.base.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public final class DecompressUtil {
    private DecompressUtil() {
    }

    /** Un-gzips the data; null when it is null or not gzip. */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable t) {
            return null;
        } finally {
            FileHelper.closeQuietly(in);
        }
    }
}
