package app.media;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Video thumbnails by content URI, kept while they fit in an eighth of the memory the app may use. */
public final class ThumbnailCache {
    private static ThumbnailCache sInstance;
    public final LruCache<String, Bitmap> cache;

    private ThumbnailCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ThumbnailCache getInstance() {
        if (sInstance == null) {
            sInstance = new ThumbnailCache();
        }
        return sInstance;
    }
}
