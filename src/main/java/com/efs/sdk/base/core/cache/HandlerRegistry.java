/*
 * Maps a log protocol byte to the cache handler for it, creating each handler lazily and sharing
 * it afterwards: protocol 1 gets a CacheWriter and protocol 2 a DefaultHandler. Any other byte is
 * logged and gives null, since only those two keys are ever stored.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class HandlerRegistry {
    /**
     * Filled only by getHandler, with at most one handler per protocol.
     */
    private ConcurrentHashMap<Byte, CacheHandler> handlers = new ConcurrentHashMap();

    public final CacheHandler getHandler(byte b) {
        ConcurrentHashMap<Byte, CacheHandler> concurrentHashMap;
        Byte valueOf;
        CacheHandler defaultHandler;
        if (!this.handlers.containsKey(Byte.valueOf(b))) {
            switch (b) {
                case 1:
                    concurrentHashMap = this.handlers;
                    valueOf = Byte.valueOf(b);
                    defaultHandler = new com.efs.sdk.base.core.cache.CacheWriter();
                    break;
                case 2:
                    concurrentHashMap = this.handlers;
                    valueOf = Byte.valueOf(b);
                    defaultHandler = new com.efs.sdk.base.core.cache.DefaultHandler();
                    break;
                default:
                    Log.w(decode(34,43,8675), decode(0,34,1903).concat(String.valueOf(b)));
                    return this.handlers.get(Byte.valueOf(b));
            }
            // putIfAbsent keeps the first handler if two threads race, so each protocol ends with
            // one shared instance and the other new instance is dropped.
            concurrentHashMap.putIfAbsent(valueOf, defaultHandler);
        }
        return this.handlers.get(Byte.valueOf(b));
    }
    private static short[] encoded =
            {1836,1806,1804,1799,1802,1871,1794,1792
        ,1803,1818,1795,1802,1871,1793,1792,1819
        ,1871,1820,1818,1823,1823,1792,1821,1819
        ,1871,1823,1821,1792,1819,1792,1804,1792
        ,1795,1871,8582,8581,8592,8653,8576,8578
        ,8576,8587,8582};

    /**
     * Rebuilds a string from encoded[start, end) by XORing each element with xor_val and narrowing
     * it to char.
     */
    private static String decode(int start, int end, int xor_val) {
        char[] out = new char[end-start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encoded[start + i] ^ xor_val);
        }
        return new String(out);
    }
}
