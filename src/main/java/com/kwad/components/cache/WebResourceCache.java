/*
 * Serves WebView requests from locally stored resource packages, returning null whenever no usable
 * local copy exists. loadResponse asks loadEntry for the CachedResource matching a url. loadEntry
 * checks two static concurrent maps first, and on a miss it parses the package's JSON index file
 * into those maps. loadResponse then rejects entries with no file path, with a mime type
 * UrlWhitelist refuses, or with a file that cannot be opened, writing a reason into
 * loadMessage.msg. For an accepted entry, buildResponse wraps the opened stream. Both maps are
 * shared by every call and nothing here removes from them.
 */
package com.kwad.components.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.kwad.components.cache.kwai.CachedResource;
import com.kwad.components.cache2.CacheFileUtils;
import com.kwad.components.cache2.UrlWhitelist;
import com.kwad.components.cache2.WebViewLoadReporter;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.FileStreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从本地资源包中加载网页资源
 */
public final class WebResourceCache {

    /**
     * Character table read by decode; every call site passes a start, an end and a key, so those
     * offsets must stay in step with this array's layout.
     */
    private static short[] encoded = {-22828, 30389, -19410, 23053, 16612, 27541, 31826, -22458, 2114, 2112, 2129, 2167, 2112,
            2134, 2122, 2128, 2135, 2118, 2112, 2053, 2174, 3058, 2959, 3016, 3018, 3035, 3049, 3014, 3011, 3018, 3071,
            3022, 3035, 3015, 2959, 3017, 3037, 3008, 3010, 2959, 3034, 3037, 3011, 2959, 3017, 3022, 3014, 3011, 9551,
            9549, 9564, 9582, 9537, 9540, 9549, 9592, 9545, 9564, 9536, 9480, 9550, 9562, 9543, 9541, 9480, 9565, 9562,
            9540, 9480, 9550, 9545, 9537, 9540, 6392, 6396, 6392, 6384, 6369, 6380, 6373, 6384, 22191, 6319, 6325,
            20277, 22032, 25566, 25362, -32197, 22476, 30652, 25791, 20430, 8604, 8673, 8616, 8623, 8625, 8628, 8629,
            8594, 8629, 8627, 8612, 8608, 8620, 8673, 8616, 8626, 8673, 8623, 8628, 8621, 8621, 2578, 2581, 2571, 2574,
            2575, 2600, 2575, 2569, 2590, 2586, 2582, 2651, 2578, 2568, 2651, 2581, 2574, 2583, 2583, 2647, 27991,
            23883, 22747, -31482, -30828, 22015, -2719, 5369, 5339, 5339, 5341, 5323, 5323, 5269, 5371, 5335, 5334,
            5324, 5322, 5335, 5332, 5269, 5369, 5332, 5332, 5335, 5327, 5269, 5367, 5322, 5329, 5343, 5329, 5334, 1391,
            1357, 1357, 1355, 1373, 1373, 1283, 1389, 1345, 1344, 1370, 1372, 1345, 1346, 1283, 1391, 1346, 1346, 1345,
            1369, 1283, 1389, 1372, 1355, 1354, 1355, 1344, 1370, 1351, 1359, 1346, 1373, 6832, 6838, 6833, 6817, 7632,
            7661, 7657, 7661, 7658, 7651, 7593, 7621, 7656, 7656, 7659, 7667, 7593, 7627, 7670, 7661, 7651, 7661, 7658,
            8990, 8978, 8979, 8969, 8984, 8979, 8969, 9040, 8969, 8964, 8973, 8984, 669, 696, 685, 700, 5521, 5514,
            5517, 5515, 5514, 5577, 5511, 5509, 5511, 5516, 5505, 5572, 9592, 4364, 4360, 5215, 5187, 5187, 5191, 5188,
            5133, 5144, 5144, 1738, 2895, 2942, 2917, 2933, 2926, 2915, 2901, 2914, 2932, 2920, 2930, 2933, 2916, 2914,
            2890, 2918, 2921, 2918, 2912, 2914, 2933};

    /**
     * Holds parsed entries keyed by the decimal hashCode of the entry key. A lookup finds a
     * resource only when the host-plus-path string from buildCachePath has the same hashCode as a
     * key in the index file.
     */
    private static final Map<String, CachedResource> entriesByHash = new ConcurrentHashMap<>();
    /**
     * Maps a package's appId to the host of the last index entry parsed for it, so later requests
     * can skip reading the index file.
     */
    private static final Map<String, String> hostsByKey = new ConcurrentHashMap<>();

    // decodes the XOR-encoded characters in [start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Every rejection path returns null so the WebView falls back to its normal load. When
     * resolveDir is true, only the debug logging is suppressed; loadMessage.msg is still written.
     */
    public static WebResourceResponse loadResponse(Context context,
                                                   String url,
                                                   ApkInfo pkgInfo,
                                                   WebViewLoadReporter.LoadMessage loadMessage,
                                                   boolean resolveDir) {
        String logTag = decode(0, 8, 9571);
        CachedResource cachedResource = null;
        try {
            // loadEntry may throw IOException or JSONException while reading the index; these are
            // caught here and the method continues with a null resource.
            cachedResource = loadEntry(context, pkgInfo, url);
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            loadMessage.msg = logTag + Log.getStackTraceString(e);
        }

        // Null here covers a missing or empty index file, an index without a matching key, or an
        // exception caught above.
        if (cachedResource == null) {
            logDebug(resolveDir, logTag);
            loadMessage.msg = logTag;
            return null;
        }
        String messagePrefix = decode(8, 21, 2085);
        if (TextUtils.isEmpty(cachedResource.filePath)) {
            logDebug(resolveDir, messagePrefix + url + decode(21, 48, 2991));
            loadMessage.msg = decode(48, 73, 9512);
            return null;
        }
        // Entries whose mime type, stored or derived from the file name, is not accepted by
        // UrlWhitelist are never served.
        if (!UrlWhitelist.isWhitelisted(cachedResource.mimeType)) {
            String typePrefix = decode(73, 84, 6293);
            String typeSuffix = decode(84, 93, 312);
            logDebug(resolveDir, typePrefix + cachedResource.mimeType + typeSuffix);
            loadMessage.msg = typePrefix + cachedResource.mimeType + typeSuffix;
            return null;
        }

        // A null stream means the file recorded in the index cannot be opened now. An opened
        // stream is handed to the response, which then owns it.
        BufferedInputStream inputStream = FileStreamUtils.openBufferedStream(cachedResource.filePath);
        if (inputStream == null) {
            logDebug(resolveDir, messagePrefix + url + decode(93, 114, 8641));
            loadMessage.msg = decode(114, 141, 2683) + cachedResource.filePath;
            return null;
        } else {
            return buildResponse(inputStream, cachedResource);
        }
    }

    /**
     * Builds six headers: three come from the entry's headerConfig, one is the content type, and
     * two are fixed values. The status code is passed through from the entry unchecked, so an
     * invalid code surfaces from the WebResourceResponse constructor rather than here.
     */
    private static WebResourceResponse buildResponse(InputStream inputStream, CachedResource cachedResource) {
        String contentType = cachedResource.mimeType;
        final HashMap<String, String> headers = new HashMap<>();
        headers.put(decode(141, 168, 5304), cachedResource.headerConfig.firstHeaderValue);
        headers.put(decode(168, 200, 1326), decode(200, 204, 6852));
        headers.put(decode(204, 223, 7556), cachedResource.headerConfig.secondHeaderValue);
        headers.put(decode(223, 235, 9085), contentType);
        headers.put(decode(235, 239, 729), cachedResource.headerConfig.thirdHeaderValue);
        headers.put(decode(239, 251, 5604), decode(251, 252, 9545));
        return new WebResourceResponse(cachedResource.mimeType, "", cachedResource.status, decode(252, 254, 4419),
                headers, inputStream);
    }

    /**
     * The fast path needs both a host remembered for the appId and a matching entry. If the host
     * is known but the entry is absent, the index file is read and parsed again, which re-puts
     * every entry.
     */
    private static CachedResource loadEntry(Context context, ApkInfo pkgInfo, String url) throws IOException, JSONException {
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            // look up the in-memory index first
            String key = getHost2(pkgInfo.appId);
            String entryPath;
            if (!TextUtils.isEmpty(key)) {
                entryPath = buildCachePath(key, url);
                CachedResource cachedResource = getEntry(entryPath);
                if (cachedResource != null) {
                    return cachedResource;
                }
            }

            // otherwise read the package's index file and fill the index
            String rootPath = CacheFileUtils.getSubDirPath(context, pkgInfo.appName);
            // The returned path is opened as a single file and read as JSON text, so it names the
            // index file itself.
            if (rootPath == null) {
                return null;
            }
            File file = new File(rootPath);
            if (!file.exists()) {
                return null;
            }

            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            String resourceJsonStr = StreamUtils.readString(inputStreamReader);
            if (TextUtils.isEmpty(resourceJsonStr)) {
                return null;
            }
            JSONObject jsonObj = new JSONObject(resourceJsonStr);
            // Each key becomes one CachedResource. The key doubles as the relative file name under
            // the package's file directory and, after a fixed prefix, as the source of the entry's
            // host.
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String entryKey = keys.next();
                JSONObject cached = jsonObj.getJSONObject(entryKey);
                CachedResource resource = new CachedResource();
                resource.parseJson(cached);
                resource.host = Uri.parse(decode(254, 262, 5175) + entryKey).getHost();
                // The file path is the package's sub-file path and the entry key, joined by a
                // one-character separator.
                resource.filePath = CacheFileUtils.getSubFilePath(context, pkgInfo.appName) + decode(262, 263, 1765) + entryKey;
                if (TextUtils.isEmpty(resource.mimeType)) {
                    // derive the content type from the file name
                    resource.mimeType = URLConnection.getFileNameMap().getContentTypeFor(resource.filePath);
                }
                putEntry(entryKey, resource);
                // Overwritten on every iteration, so after the loop key holds the host of the last
                // key iterated, or keeps its earlier value when the index has no keys.
                key = resource.host;
            }
            // putHost ignores an empty host or appId, so a package whose index yields no host is
            // re-read on each request.
            putHost(pkgInfo.appId, key);
            // With host h and a url whose path is /a/b.js, this looks up the key h/a/b.js.
            return getEntry(buildCachePath(key, url));
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(inputStreamReader);
        }
    }

    private static void putEntry(String str1, CachedResource resource) {
        entriesByHash.put(String.valueOf(str1.hashCode()), resource);
    }

    private static CachedResource getEntry(String str) {
        return entriesByHash.get(String.valueOf(str.hashCode()));
    }

    private static String getHost2(String key) {
        return hostsByKey.get(key);
    }

    /**
     * The flag is inverted: logging happens only when resolveDir is false.
     */
    private static void logDebug(boolean resolveDir, String msg) {
        if (resolveDir) {
            return;
        }
        AdLogger.d(decode(263, 284, 2823), msg);
    }

    /**
     * The query and fragment of the url are dropped; only the host key and the path form the
     * lookup string.
     */
    private static String buildCachePath(String key, String url) {
        return key + Uri.parse(url).getPath();
    }

    private static void putHost(String appId, String key) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(appId)) {
            hostsByKey.put(appId, key);
        }
    }
}
