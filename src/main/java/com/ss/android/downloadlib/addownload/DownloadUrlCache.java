/*
 * Keeps two URL-keyed maps, one from URL to file name and one from URL to download id, through a
 * single eagerly created instance. generateDownloadId derives an id from the URL's file name and
 * the package name and records it. findDownloadId returns a URL's recorded id, but when another
 * URL with the same file name is cached it copies that URL's id onto this one, so mirror URLs of
 * one file share an id. removeEntriesFor drops every URL mapped to an id from both maps. Both maps
 * are concurrent, but the multi-step reads and writes are not atomic as a whole.
 */
package com.ss.android.downloadlib.addownload;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUrlCache {

    private final ConcurrentHashMap<String, String> fileNames;
    private final ConcurrentHashMap<String, String> downloadIds;

    private DownloadUrlCache() {
        fileNames = new ConcurrentHashMap<>();
        downloadIds = new ConcurrentHashMap<>();
    }

    /**
     * Accepts a URL only when its scheme equals one constant and its last path segment ends with a
     * given suffix, caching that segment. Any other URL, or a parse failure such as a null last
     * segment, yields null and caches nothing.
     */
    private String extractFileName(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String fileName = uri.getLastPathSegment();
            if (TextUtils.equals(decode(0, 5, 9851), scheme) && fileName.endsWith(decode(5, 9, 9178))) {
                fileNames.put(url, fileName);
                return fileName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DownloadUrlCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Walks every URL entry, because one id can be shared by several URLs, and removes each match
     * from both maps.
     */
    public void removeEntriesFor(String downloadId) {
        Iterator<Map.Entry<String, String>> it = downloadIds.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            if (TextUtils.equals(entry.getValue(), downloadId)) {
                it.remove();
                fileNames.remove(entry.getKey());
            }
        }
    }

    /**
     * Returns null and records nothing when the URL's file name is rejected.
     */
    public String generateDownloadId(DownloadModel downloadModel) {
        String fileName = extractFileName(downloadModel.getDownloadUrl());
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The id is the MD5 hex of file name followed by package name. A null package name is
        // appended by StringBuilder as the text "null", so it still yields an id.
        String downloadId = DownloadUtils.md5Hex(new StringBuilder().append(fileName).append(downloadModel.getPackageName()).toString());
        downloadIds.put(downloadModel.getDownloadUrl(), downloadId);
        return downloadId;
    }

    /**
     * Only a URL already present in downloadIds can return an id; an unknown URL returns null even
     * if its file name is cached.
     */
    public String findDownloadId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (downloadIds.isEmpty()) {
            return null;
        }
        if (!downloadIds.containsKey(url)) {
            return null;
        }
        String fileName = extractFileName(url);
        // The first cached URL found with the same file name wins. Iteration order of a
        // ConcurrentHashMap is unspecified, so with several such URLs the choice is arbitrary. Its
        // id then overwrites this URL's own entry.
        if (fileName != null && fileNames.containsValue(fileName)) {
            for (Map.Entry<String, String> entry : fileNames.entrySet()) {
                if (TextUtils.equals(entry.getValue(), fileName)) {
                    String downloadId = downloadIds.get(entry.getKey());

                    downloadIds.put(url, downloadId);
                    if (!fileNames.containsKey(url)) {
                        fileNames.put(url, fileName);
                    }
                    return downloadId;
                }
            }
        }
        return downloadIds.get(url);
    }

    public void putDownloadId(String downloadId, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(downloadId)) {
            return;
        }
        // The first id recorded for a URL is kept; later calls for the same URL are ignored.
        // generateDownloadId, by contrast, overwrites.
        if (downloadIds.containsKey(url)) {
            return;
        }
        downloadIds.put(url, downloadId);
    }

    /**
     * The instance is created when this holder class is first loaded, which the class loader does
     * once.
     */
    public static class SingletonHolder {
        private static DownloadUrlCache instance = new DownloadUrlCache();

        public static DownloadUrlCache getInstance() {
            return instance;
        }
    }

				private static short[] encodedChars = {9747, 9743, 9743, 9739, 9736, 9204, 9147, 9130, 9137};

				// XOR-decodes the slice [start, end) of encodedChars with the given key
				private static String decode(int start, int end, int key) {
					char[] chars = new char[end - start];
					for(int i = 0; i < end - start; ++i) {
						chars[i] = (char)(DownloadUrlCache.encodedChars[start + i] ^ key);
					}
					return new String(chars);
				}
}
