package app.cache;

/** A cached value slot of CacheManager: its key and when it was last filled (0: to be read again). */
public class CacheEntry {
    public final String key;
    public long timestamp;

    public CacheEntry(String key) {
        this.key = key;
    }
}
