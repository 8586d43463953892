package com.efs.sdk.net.record.interceptor;

/** A buffered body kept for a BufferedResponse. */
public final class CacheEntry {
    public byte[] data;
    public long time = System.currentTimeMillis();
}
