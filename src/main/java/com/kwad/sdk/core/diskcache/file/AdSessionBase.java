package com.kwad.sdk.core.diskcache.file;

import com.kwad.sdk.core.diskcache.kwai.LruDiskCache;
import com.kwad.sdk.core.network.kwai.StreamDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Moves downloads into the LRU cache: the body goes to a temp file, then is committed under the
 * key.
 */
final class AdSessionBase {
    static File getFile(LruDiskCache cache, String key) {
        return cache.get(key);
    }

    static boolean download(LruDiskCache cache, String url, String key, StreamDownloader.DownloadResult result) {
        File temp = cache.newTempFile(key);
        boolean ok;
        try (OutputStream os = new FileOutputStream(temp)) {
            ok = StreamDownloader.downloadToStream(url, os, result, -1);
        } catch (Exception e) {
            result.msg = e.getMessage();
            ok = false;
        }
        if (!ok || temp.length() == 0) {
            temp.delete();
            return false;
        }
        return cache.commit(temp, key);
    }

    static void cache(LruDiskCache cache, String url, String key) {
        if (cache.get(key) == null) {
            download(cache, url, key, new StreamDownloader.DownloadResult());
        }
    }
}
