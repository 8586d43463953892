/*
 * Collects WebView load timings in a shared static map keyed by cache key and sends load-result
 * events through ChatCallbackA. The record methods each fetch or create the entry through
 * getOrCreateInfo, so they may run in any order, adding timestamps to one JSON object.
 * handleLoadEvent closes the cycle: it stamps its event, merges extra fields from the page's
 * result JSON, reports success with the whole object or failure with a message, then drops the
 * entry. The hybrid methods report from an ApkInfo or caller values and never touch the map.
 */
package com.kwad.components.cache2;

import android.text.TextUtils;

import com.calralin.download.StringUtil;
import com.kwad.components.cache.H5PreloadManager;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.ChatCallbackA;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewLoadReporter {
    private static short[] encodedChars = {5941, 5936, 5899, 5943, 5944, 5949, 5937, 5946, 5920,
            5899, 5941, 5924, 5945, 5899, 5944, 5947,
            5939, 4278, 4275, 4232, 4276, 4283, 4286,
            4274, 4281, 4259, 4232, 4274, 4261, 4261,
            4280, 4261, 4232, 4283, 4280, 4272, 9318,
            9306, 9321, 9322, 9316, 9313, 9296, 9335, 9321, 6966, 6963, 6920, 6964, 6971, 6974, 6962, 6969, 6947,
            6920, 6962, 6949, 6949, 6968, 6949, 6920, 6971, 6968, 6960, 7557, 7552, 7611, 7559, 7560, 7565, 7553, 7562,
            7568, 7611, 7557, 7572, 7561, 7611, 7560, 7563, 7555, 902, 899, 952, 900, 907, 910, 898, 905, 915, 952, 898,
            917, 917, 904, 917, 952, 907, 904, 896, 3710, 3707, 3648, 3708, 3699, 3702, 3706, 3697, 3691, 3648, 3710,
            3695, 3698, 3648, 3699, 3696, 3704, 7890, 7918, 5421, 5436, 5434, 5432, 5390, 5417, 5436, 5417, 5416, 5422,
            2516, 2515, 2502, 2515, 2514, 2516, 6596, 6611, 6611, 6606, 6611, 6636, 6610, 6598, 3897, 3883, 3884, 3864,
            3879, 3883, 3897, 3853, 3873, 3901, 3898, 3870, 3887, 3900, 3887, 3875, 3901, 5767, 5819, 5768, 5771, 5765,
            5760, 5809, 5782, 5768, 12274, 12238, 12280, 12287, 12280, 12261, 12238, 12280, 12287, 12261, 12276, 12259,
            12263, 12272, 12285, 7965, 7969, 7959, 7952, 7959, 7946, 7969, 7949, 7946, 7967, 7946, 7963, 9382, 3156,
            3176, 3141, 3154, 3140, 3143, 3160, 3161, 3140, 3154, 3172, 3139, 3158, 3141, 3139, 3176, 9468, 5270, 334,
            370, 351, 328, 350, 349, 322, 323, 350, 328, 360, 323, 329, 370, 9003, 3046, 3034};
    /**
     * Entries leave only in reportWebViewLoad and at the end of handleLoadEvent, so a key whose
     * result event never arrives stays here.
     */
    public static final Map<String, JSONObject> pendingInfos = new HashMap<>();
    /**
     * Cleared by the first recordStartInfo call, which records 1; later calls record 2 unless
     * something sets this back to true.
     */
    public static boolean firstLaunch = true;

    // Decodes the XOR-encoded slice [start, end) of encodedChars
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void reportHybridState(ApkInfo apkInfo, int state) {
        // Interval is milliseconds since the ApkInfo timestamp, as a string; a timestamp 1500 ms
        // ago gives "1500".
        ChatCallbackA.report(
                decode(0, 17, 5972),
                new HybridLoadMsg().setSceneId(apkInfo.appId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(state).setPackageUrl(apkInfo.packageUrl).setInterval(String.valueOf(System.currentTimeMillis() - apkInfo.getTimestamp())));
    }

    public static void reportHybridFailure(ApkInfo apkInfo, int state, int failState, String failReason) {
        ChatCallbackA.report(
                decode(17, 36, 4311),
                new HybridLoadMsg().setSceneId(apkInfo.appId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(0).setPackageUrl(apkInfo.packageUrl).setFailState(failState).setInterval(String.valueOf(System.currentTimeMillis() - apkInfo.getTimestamp())).setFailReason(failReason));
    }

    private static void reportWebViewLoad(String url, String cacheKey, int state, String failReason) {
        // Codes: -3 no entry, -2 stored start time missing or not positive (optLong gives 0 when
        // absent), -1 elapsed time negative or over 100000 ms; e.g. stored 1000 and now 4500 give
        // 3500.
        long interval;
        JSONObject info = pendingInfos.get(cacheKey);
        if (info == null) {
            interval = -3;
        } else {
            long optLong = info.optLong(decode(36, 45, 9221));
            if (optLong <= 0) {
                interval = -2;
            } else {
                interval = System.currentTimeMillis() - optLong;
                if (interval > 100000 || interval < 0) {
                    interval = -1;
                }
            }
        }
        // State 0 picks one event name, any other state the second; the whole collected JSON goes
        // out as the cost-time field, or "" without an entry.
        ChatCallbackA.report((state == 0) ? decode(45, 64, 6999) : decode(64, 81, 7652),
                new WebViewLoadMsg().setUrl(url).setState(state).setCostTime(info != null ? info.toString() : "").setInterval(String.valueOf(interval)).setFailReason(failReason));
        removeInfo(cacheKey);
    }

    public static void reportHybridLoad(String url, String sceneId, int state, String failReason, long interval) {
        final String eventName = ((state == 0) ? decode(81, 100, 999) : decode(100, 117, 3615));
        // Same clamp with a 60000 ms limit: 45000 is kept, 61000 or -5 become -1.
        if (interval > 60000 || interval < 0) {
            interval = -1;
        }
        ChatCallbackA.reportDirectly(eventName, new HybridLoadMsg().setSceneId(sceneId).setUrl(url).setState(state).setInterval(String.valueOf(interval)).setFailReason(failReason));
    }

    public static void handleLoadEvent(String pageUrl, String cacheKey, String type, String result) {
        JSONObject info = getOrCreateInfo(cacheKey);
        // Stamped on every call, before the type check, under a two-character prefix plus type.
        JsonUtils.putValue(info, StringUtil.concat(decode(117, 119, 7857), type), System.currentTimeMillis());
        String expectedType = decode(119, 129, 5469);
        // Only one event type with a non-empty result goes on; others return here and keep the
        // entry.
        if (!type.equals(expectedType) || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(result);
            int optInt = resultJson.optInt(decode(129, 135, 2471));
            String optString = resultJson.optString(decode(135, 143, 6561), "");
            String optString2 = resultJson.optString(decode(143, 160, 3918), "");
            // The extra field holds a JSON string whose keys are copied into the entry,
            // overwriting same-named timestamps, so they travel with the success report.
            if (!TextUtils.isEmpty(optString2)) {
                JSONObject extraJson = new JSONObject(optString2);
                Iterator<String> keys = extraJson.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    info.put(next, extraJson.opt(next));
                }
            }
            if (!TextUtils.isEmpty(pageUrl)) {
                // Status 1 sends the entry as success; any other value reports the message field
                // as a failure. An empty pageUrl reports nothing.
                if (optInt == 1) {
                    reportSuccess(pageUrl, cacheKey);
                } else {
                    reportFailure(pageUrl, optString);
                }
            }
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
        // Also reached after a parse error caught above, so the entry is dropped once the result
        // event is handled.
        pendingInfos.remove(cacheKey);
    }

    private static JSONObject getOrCreateInfo(String cacheKey) {
        JSONObject info = pendingInfos.get(cacheKey);
        if (info == null) {
            info = new JSONObject();
            pendingInfos.put(cacheKey, info);
        }
        return info;
    }

    private static void removeInfo(String cacheKey) {
        pendingInfos.remove(cacheKey);
    }

    public static void recordStartInfo(String cacheKey) {
        JSONObject orCreateInfo = getOrCreateInfo(cacheKey);
        long startTime = H5PreloadManager.getInstance().getStartTime();
        // Elapsed milliseconds since the preload manager's start time, or -1 when that time is
        // zero or negative.
        if (startTime <= 0) {
            startTime = -1;
        } else {
            startTime = System.currentTimeMillis() - startTime;
        }
        JsonUtils.putValue(orCreateInfo, decode(160, 169, 5860), System.currentTimeMillis());
        JsonUtils.putValue(orCreateInfo, decode(169, 184, 12177), startTime);
        JsonUtils.putValue(orCreateInfo, decode(184, 196, 8062), firstLaunch ? 1 : 2);
        firstLaunch = false;
    }

    public static void recordResourceTime(String cacheKey, String type, String url) {
        String prefix = decode(197, 213, 3127);
        JSONObject orCreateInfo = getOrCreateInfo(cacheKey);
        String separator = decode(196, 197, 9353);
        // Keeps only the text after the last separator; if it last appears at index 10 of a
        // 30-character URL, 19 characters remain. For the same type, URLs with the same tail share
        // a key, so the later time wins.
        if (url.contains(separator)) {
            url = url.substring(url.lastIndexOf(separator) + 1);
        }
        JsonUtils.putValue(orCreateInfo, new StringBuilder(prefix + type + decode(213, 214, 9379) + url).toString(), System.currentTimeMillis());
    }

    public static void recordSubResource(String cacheKey, String type, String url) {
        String prefix = decode(215, 229, 301);
        JSONObject orCreateInfo = getOrCreateInfo(cacheKey);
        String separator = decode(214, 215, 5305);
        // Trimmed and keyed like recordResourceTime, under its own prefix and joining character.
        if (url.contains(separator)) {
            url = url.substring(url.lastIndexOf(separator) + 1);
        }
        JsonUtils.putValue(orCreateInfo, new StringBuilder(prefix + type + decode(229, 230, 9076) + url).toString(), System.currentTimeMillis());
    }

    public static void recordLoadStart(String cacheKey, String type) {
        JSONObject orCreateInfo = getOrCreateInfo(cacheKey);
        JsonUtils.putValue(orCreateInfo, StringUtil.concat(decode(230, 232, 2949), type), System.currentTimeMillis());
    }

    private static void reportSuccess(String url, String cacheKey) {
        reportWebViewLoad(url, cacheKey, 1, "");
    }

    public static void reportFailure(String failingUrl, String description) {
        // The empty cache key means that, unless an entry exists under "", the event carries
        // interval -3 and an empty cost-time field.
        reportWebViewLoad(failingUrl, "", 0, description);
    }

    public static final class LoadMessage {
        public String msg;
    }
}
