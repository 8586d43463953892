/*
 * A process-wide disk cache of downloaded files, stored under CacheKeys.toCacheKey of a URL or of
 * a caller-chosen key. Each public operation other than getInstance first calls isUnavailable.
 * That call fetches the app Context and opens the LruDiskCache once under a lock, and the
 * operation bails out if the cache is still missing. Downloads and lookups then go through
 * AdSessionBase with the hashed key, and removals go to the LruDiskCache.
 */
package com.kwad.sdk.core.diskcache.file;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.diskcache.kwai.LruDiskCache;
import com.kwad.sdk.core.network.kwai.StreamDownloader;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.StringChecks;

import java.io.File;
import java.io.IOException;

public final class DiskCacheManager {

    /**
     * The nested holder class creates the single instance when getInstance first touches it, with
     * no explicit locking.
     */
    public static final class Holder {
        public static final DiskCacheManager INSTANCE = new DiskCacheManager((byte) 0);
    }

    private LruDiskCache diskCache;

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++)
                chars[j] = (char) (encodedChars[start + j] ^ key);
        return new String(chars);
    }

    private DiskCacheManager() {
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    public DiskCacheManager(byte varFlag) {
        this();
    }

    /**
     * Expects a key that is already hashed. Callers pass toCacheKey output, so this method must
     * not hash again.
     */
    private File getCacheFile(String urlCacheKey) {
        if (isUnavailable() || TextUtils.isEmpty(urlCacheKey))
            return null;
        return AdSessionBase.getFile(diskCache, urlCacheKey);
    }

    private void init(Context context) {
        // The lock makes concurrent first calls open the cache only once. If the open throws,
        // diskCache stays null, so the next call tries again.
        synchronized (this) {
            if (diskCache != null || context == null)
                return;
            try {
                // The maximum size is 200 * 1024 * 1024 = 209,715,200 bytes.
                diskCache = LruDiskCache.open(StorageUtils.getCacheDir(context), 1, 1,
                        200 * 1024 * 1024);
            } catch (Throwable throwable) {
                return;
            }
        }
    }

    public static DiskCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    private boolean isUnavailable() {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        init(context);
        return diskCache == null;
    }

    public final boolean download(String url, StreamDownloader.DownloadResult downloadResult) {
        if (isUnavailable() || TextUtils.isEmpty(url))
            return false;
        String key = CacheKeys.toCacheKey(url);
        // Returns true only when AdSessionBase.download reports success and a file then exists
        // under the hashed URL. Otherwise it returns false.
        boolean directToCache = AdSessionBase.download(diskCache, url, key, downloadResult);
        if (directToCache) {
            File cacheFile = getCacheFile(key);
            if (cacheFile != null && cacheFile.exists()) {
                return true;
            }
        }
        return false;
    }

    public final boolean downloadWithKey(String url, String cacheKey,
            StreamDownloader.DownloadResult downloadResult) {
        if (isUnavailable() || TextUtils.isEmpty(url))
            return false;
        // The file is stored under the hash of cacheKey rather than of url, so getFile(cacheKey)
        // finds it later. A null cacheKey hashes to "", so getCacheFile returns null and the
        // result is false even after the download attempt.
        String key = CacheKeys.toCacheKey(cacheKey);
        boolean directToCache = AdSessionBase.download(diskCache, url, key, downloadResult);
        if (directToCache) {
            File cacheFile = getCacheFile(key);
            if (cacheFile != null && cacheFile.exists()) {
                return true;
            }
        }
        return false;
    }

    public final void cacheUrl(String url) {
        if (isUnavailable() || TextUtils.isEmpty(url))
            return;
        AdSessionBase.cache(diskCache, url, CacheKeys.toCacheKey(url));
    }

    public final File getFile(String cacheKey) {
        if (isUnavailable() || TextUtils.isEmpty(cacheKey))
            return null;
        // Hashes the argument, so it matches a download(url) entry when given the same url, or a
        // downloadWithKey entry when given the same cacheKey.
        return getCacheFile(CacheKeys.toCacheKey(cacheKey));
    }

    public final void delete() {
        if (isUnavailable())
            return;
        try {
            // An IOException is swallowed, so callers get no signal that deletion failed.
            diskCache.delete();
        } catch (IOException e) {
        }
    }

    public final boolean remove(String key) {
        if (isUnavailable())
            return false;
        try {
            // The key is checked with a message built by decrypt before it is hashed. An
            // IOException during removal yields false.
            StringChecks.checkNotEmpty(key, decrypt(0, 29, -4471));
            return diskCache.remove(CacheKeys.toCacheKey(key));
        } catch (IOException e) {
            return false;
        }
    }

    private static short[] encodedChars = {(short) -4374, (short) -4376,
            (short) -4374, (short) -4383, (short) -4372, (short) -4414,
            (short) -4372, (short) -4368, (short) -4439, (short) -4384,
            (short) -4358, (short) -4439, (short) -4377, (short) -4378,
            (short) -4355, (short) -4439, (short) -4376, (short) -4379,
            (short) -4379, (short) -4378, (short) -4354, (short) -4372,
            (short) -4371, (short) -4439, (short) -4372, (short) -4380,
            (short) -4359, (short) -4355, (short) -4368};

}
