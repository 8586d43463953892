package com.efs.sdk.base.core.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The gzip step of a record's body. DecompressStage marks a record "gzip" after this succeeds, and
 * CacheWriter only hands on files carrying that mark, so the step packs the body.
 */
public final class DecompressUtil {
    private DecompressUtil() {
    }

    /** The data gzipped; null when it is null or cannot be packed. */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.finish();
            return out.toByteArray();
        } catch (Throwable t) {
            return null;
        } finally {
            FileHelper.closeQuietly(gzip);
        }
    }
}
