/*
 * Keeps weak references to live ad objects, keyed by posId and template id, so the cache loader
 * can skip ads still in use. add registers AdDataHolder objects under their template's key and
 * remove drops a key. contains checks whether a cache item's ad is registered and not yet
 * garbage-collected, and reports each check.
 */
package com.kwad.components.core.cache;

import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.components.core.internal.api.AdDataHolder;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告弱缓存，采用弱引用对象缓存广告
 */
public class WeakAdCache {
    private static volatile WeakAdCache instance;

    private static short[] encoded = {7018, 3688, 1900, 1888, 1889, 1915, 1902, 1894, 1889, 1916, 1839, 1892, 1898,
            1910, 1845, 1839, 1597, 1560, 1585, 1561, 1553, 1599, 1565, 1567, 1556, 1561, 1580, 1555, 1555, 1552, 4344,
            4340, 4341, 4335, 4346, 4338, 4341, 4328, 4283, 4346, 4351, 4257, 4283};

    /**
     * Concurrent map, so add, remove and contains can be called from different threads. Entries
     * whose object was collected stay until removed.
     */
    private ConcurrentHashMap<String, WeakReference<Object>> adMap = new ConcurrentHashMap<>();

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public static WeakAdCache getInstance() {
        if (instance == null) {
            synchronized (WeakAdCache.class) {
                if (instance == null) {
                    instance = new WeakAdCache();
                }
            }
        }

        return instance;
    }

    /**
     * Key is the posId, a one-character separator, then the template id.
     */
    private static String buildKey(AdTemplate template) {
        long posId = AdTemplateHelper.getPosId(template);
        long templateId = AdTemplateHelper.getTemplateId(template);
        return posId + decode(0, 1, 6983) + templateId;
    }

    /**
     * Builds the key for a cache item from its posId and templateId strings around a one-character
     * separator.
     */
    private static String buildKeyFromAd(AdCacheItem data) {
        String posId = data.getPosId();
        String templateId = data.getTemplateId();
        return StringUtils.concat(posId, decode(1, 2, 3653), templateId);
    }

    public final void remove(AdTemplate template) {
        String key = buildKey(template);
        adMap.remove(key);
    }

    /**
     * Reports every lookup, then returns true only when the key exists and its referent has not
     * been collected.
     */
    public final boolean contains(AdCacheItem data) {
        String key = buildKeyFromAd(data);
        String tag = decode(16, 30, 1660);
        ReportHelper.report(decode(2, 16, 1807), key, tag);
        boolean contains = adMap.containsKey(key);
        if (!contains) {
            return false;
        }
        WeakReference<Object> reference = adMap.get(key);
        // get can return null if the entry was removed after containsKey, and the referent can be
        // collected; either case counts as absent.
        contains = reference != null && reference.get() != null;
        if (contains) {
            AdLogger.debug(tag, decode(30, 43, 4251) + reference.get());
        }
        return contains;
    }

    /**
     * Objects that are not AdDataHolder are ignored. A new add for the same key replaces the
     * earlier reference.
     */
    public final void add(Object ad) {
        if (ad instanceof AdDataHolder) {
            AdDataHolder holder = (AdDataHolder) ad;
            AdTemplate adTemplate = holder.getAdTemplate();
            String key = buildKey(adTemplate);
            adMap.put(key, new WeakReference<>(ad));
        }
    }
}
