/*
 * Builds report entries for numbered events and passes each one to LoadMoreOwner.report, with one
 * public method per kind of event. Each entry comes from one of three factories: a position-only
 * entry holding just an event id, an entry bound to an AdTemplate, or a template entry that also
 * carries a message. Every method fills only the fields its event needs before reporting. State is
 * shared through the singleton and the static appInfoReported flag, which limits app-info
 * collection to one run. Both frame-rate methods return early when AdConfig disables frame-rate
 * reporting.
 */
package com.kwad.components.core.report;

import android.content.Context;

import com.kwad.components.core.session.kwai.AdSessionBase;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.collector.CreativeType;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.report.AdReportEntry;
import com.kwad.sdk.core.report.LoadMoreOwner;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.AdTimeUtils;
import com.kwad.sdk.utils.SafeRunnable;
import com.kwad.sdk.utils.InstalledAppInfoManager;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.BackgroundThreadUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdReporter {

    /**
     * Lazy holder: INSTANCE is created when this class is first loaded, which happens on the first
     * get() or getInstance() call, and JVM class initialisation ensures a single instance.
     */
    public static final class SingletonHolder {
        private static final AdReporter INSTANCE = new AdReporter();

        public static AdReporter get() {
            return INSTANCE;
        }
    }

    public static AdReporter getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The entry carries only the event id and no template, so it suits events that are not tied to
     * a particular ad.
     */
    public static AdReportEntry buildPosEvent(long eventId) {
        return new AdReportEntry(eventId);
    }

    private static AdReportEntry buildTemplateEvent(long eventId, AdTemplate adTemplate) {
        return new AdReportEntry(eventId, adTemplate);
    }
    private static AdReportEntry buildEventWithMessage(long eventId, AdTemplate adTemplate, String message) {
        return new AdReportEntry(eventId, adTemplate, message);
    }

    /**
     * The flag is checked and set on the calling thread before any work is queued, so a second
     * call returns at once even if the first background task has not run yet.
     */
    public final void reportAppInfoOnce() {
        if (appInfoReported) {
            return;
        }
        appInfoReported = true;
        // Collecting app info happens in SafeRunnable.doTask on a background thread, and the
        // caller returns without waiting for it.
        BackgroundThreadUtils.execute(new SafeRunnable() {
            @Override
            public final void doTask() {
                AdReportEntry posEvent = AdReporter.buildPosEvent(8L);
                posEvent.appInfo = CreativeType.collectAppInfo();
                LoadMoreOwner.report(posEvent);
            }
        });
    }

    public final void reportInstalledApps(Context context) {
        AdReportEntry posEvent = buildPosEvent(11L);
        // Slot 0 of the returned array becomes installedApps and slot 1 becomes systemApps, so the
        // helper must return at least two arrays.
        JSONArray[] appArrays = InstalledAppInfoManager.buildAppInfoArrays(context, AdConfig.getAppListConfig());
        posEvent.installedApps = appArrays[0];
        posEvent.systemApps = appArrays[1];
        LoadMoreOwner.report(posEvent);
    }

    public final void reportErrorCode(AdTemplate adTemplate, int errorCode, int extraCode) {
        // This is the only template event that calls initCommon before its fields are filled.
        AdReportEntry entry = buildTemplateEvent(10002L, adTemplate);
        entry.initCommon();
        // For an ad template the fail URL is the material URL of its AdInfo; for any other
        // template it is the template's content URL.
        entry.failUrl = AdTemplateHelper.isAdTemplate(adTemplate) ? AdInfoHelper.getMaterialUrl(AdTemplateHelper.getAdInfo(adTemplate)) : AdTemplateHelper.getContentUrl(adTemplate);
        try {
            JSONObject errorJson = new JSONObject();
            // Both codes go into one small JSON object under keys rebuilt from table slots 0–3 and
            // 4–8, and its text becomes errorMsg.
            errorJson.put(decodeString(0, 4, 209), errorCode);
            errorJson.put(decodeString(4, 9, 8037), extraCode);
            entry.errorMsg = errorJson.toString();
        } catch (JSONException e) {
            AdLogger.printStackTraceOnly(e);
        }
        LoadMoreOwner.report(entry);
    }

    public final void reportLoadFailure(AdTemplate adTemplate, String failUrl, String errorMsg) {
        AdReportEntry entry = buildTemplateEvent(10005L, adTemplate);
        entry.failUrl = AdTemplateHelper.isAdTemplate(adTemplate) ? AdInfoHelper.getMaterialUrl(AdTemplateHelper.getAdInfo(adTemplate)) : AdTemplateHelper.getContentUrl(adTemplate);
        // A non-empty caller URL replaces the derived one; null or "" keeps the URL chosen above.
        if (!android.text.TextUtils.isEmpty(failUrl)) {
            entry.failUrl = failUrl;
        }
        entry.errorMsg = errorMsg;
        LoadMoreOwner.report(entry);
    }

    /**
     * An event a template page reports: its action type as the event id, its extra data as the
     * message.
     */
    public final void report(int actionType, AdTemplate adTemplate, String extraData) {
        // The int action type widens to the long event id, so an action type of 3 is reported as
        // event 3L.
        AdReportEntry entry = buildTemplateEvent(actionType, adTemplate);
        entry.errorMsg = extraData;
        LoadMoreOwner.report(entry);
    }

    public final void reportErrorWithMessage(AdTemplate adTemplate, int errorCode, String errorMsg) {
        AdReportEntry entry = buildTemplateEvent(107L, adTemplate);
        entry.errorCode = errorCode;
        entry.errorMsg = errorMsg;
        LoadMoreOwner.report(entry);
    }

    public final void reportFailUrl(AdTemplate adTemplate, String failUrl, String errorMsg) {
        AdReportEntry entry = buildTemplateEvent(10003L, adTemplate);
        entry.failUrl = failUrl;
        entry.errorMsg = errorMsg;
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10007(AdTemplate adTemplate) {
        LoadMoreOwner.report(buildTemplateEvent(10007L, adTemplate));
    }
    public final void reportClickTime(AdTemplate adTemplate, long eventTime, int eventType) {
        AdReportEntry entry = buildTemplateEvent(104L, adTemplate);
        // The click time is read from the template, while the event time and type come from the
        // caller.
        entry.clickTime = AdTimeUtils.getClickTime(adTemplate);
        entry.eventTime = eventTime;
        entry.eventType = eventType;
        LoadMoreOwner.report(entry);
    }
    public final void reportEvent10101() {
        LoadMoreOwner.report(buildPosEvent(10101L));
    }

    public final void reportEvent10104(int status) {
        AdReportEntry entry = buildPosEvent(10104L);
        entry.status = status;
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10106() {
        LoadMoreOwner.report(buildPosEvent(10106L));
    }

    public final void reportEvent10107(int code) {
        AdReportEntry entry = buildPosEvent(10107L);
        entry.code = code;
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10108(AdTemplate adTemplate, int code) {
        AdReportEntry entry = buildTemplateEvent(10108L, adTemplate);
        entry.code = code;
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10202(AdTemplate adTemplate, long durationTime) {
        AdReportEntry entry = buildTemplateEvent(10202L, adTemplate);
        entry.durationTime = durationTime;
        LoadMoreOwner.report(entry);
    }

    /**
     * The list must be non-null because size() is called on it. An empty list leaves intList
     * unset, and [4, 7] becomes the JSON array [4,7].
     */
    public final void reportIntegerList(boolean enabled, List<Integer> list) {
        AdReportEntry entry = buildPosEvent(10204L);
        entry.enabled = enabled;
        if (list.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (Integer num : list) {
                jsonArray.put(num);
            }
            entry.intList = jsonArray;
        }
        LoadMoreOwner.report(entry);
    }



    public final void reportBlockDuration(AdTemplate adTemplate, long startTime, long blockDuration, int blockType) {
        AdReportEntry entry = buildTemplateEvent(10203L, adTemplate);
        entry.startTime = startTime;
        entry.blockDuration = blockDuration;
        entry.blockType = blockType;
        LoadMoreOwner.report(entry);
    }

    public final void reportFrameRate(AdTemplate adTemplate, int frameRate) {
        if (!AdConfig.isFrameRateReportEnabled()) {
            return;
        }
        // The trace and position id are taken from the template, unlike reportFrameInfo, where the
        // caller supplies the position id and no trace is set.
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdReportEntry entry = buildPosEvent(20000L);
        entry.timestamp = System.currentTimeMillis();
        entry.frameRate = frameRate;
        entry.trace = adInfo.trace;
        // This is the same fixed version constant that reportFrameInfo writes.
        entry.sdkVersion = 3033200;
        entry.posId = AdTemplateHelper.getPosId(adTemplate);
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10206(AdTemplate adTemplate, long viewDuration) {
        AdReportEntry entry = buildTemplateEvent(10206L, adTemplate);
        entry.viewDuration = viewDuration;
        LoadMoreOwner.report(entry);
    }

    public final void reportEvent10207(AdTemplate adTemplate, long viewTime) {
        AdReportEntry entry = buildTemplateEvent(10207L, adTemplate);
        entry.viewTime = viewTime;
        LoadMoreOwner.report(entry);
    }

    public final void reportRenderSize(AdTemplate adTemplate, int width, int height) {
        AdReportEntry entry = buildTemplateEvent(12006L, adTemplate);
        entry.width = width;
        entry.height = height;
        LoadMoreOwner.report(entry);
    }

    public final void reportUrlPair(String urlFirst, String urlSecond, boolean immediate) {
        AdReportEntry entry = buildPosEvent(12200L);
        entry.urlFirst = urlFirst;
        entry.urlSecond = urlSecond;
        // This is the only method that uses the two-argument report overload, which forwards the
        // caller's immediate flag.
        LoadMoreOwner.report(entry, immediate);
    }

    public final void reportJsonValue(JSONObject jsonObject, int value) {
        AdReportEntry entry = buildPosEvent(10201L);
        // The caller's own JSONObject gains an extra key rebuilt from slots 9–21 and is then
        // attached to the entry, so the caller sees the added value.
        JsonUtils.putValue(jsonObject, decodeString(9, 22, 6557), value);
        entry.jsonObject = jsonObject;
        LoadMoreOwner.report(entry);
    }
    public final void reportSceneEvent(KsScene ksScene, boolean enabled, String sceneMessage) {
        AdReportEntry entry = buildPosEvent(10216L);
        entry.enabled = enabled;
        entry.sceneMessage = sceneMessage;
        // The scene is attached only when it is a SceneImpl; null or another KsScene leaves scene
        // unset, while the flag and message are still reported.
        if (ksScene instanceof SceneImpl) {
            entry.scene = (SceneImpl) ksScene;
        }
        LoadMoreOwner.report(entry);
    }

    public final void reportJsonArray(JSONArray jsonArray) {
        AdReportEntry entry = buildPosEvent(10200L);
        entry.jsonArray = jsonArray;
        LoadMoreOwner.report(entry);
    }

    /**
     * This is the same event 20000 as reportFrameRate, but the position id comes straight from the
     * caller and no trace is set.
     */
    public final void reportFrameInfo(long posId, int frameRate) {
        if (!AdConfig.isFrameRateReportEnabled()) {
            return;
        }
        AdReportEntry entry = buildPosEvent(20000L);
        entry.timestamp = System.currentTimeMillis();
        entry.frameRate = frameRate;
        entry.posId = posId;
        entry.sdkVersion = 3033200;
        LoadMoreOwner.report(entry);
    }

    public final void reportEventWithCode(int eventId, AdTemplate adTemplate, String message) {
        // The int event id widens to long, and the message goes through the three-argument entry
        // constructor.
        LoadMoreOwner.report(buildEventWithMessage(eventId, adTemplate, message));
    }

    public final void reportEvent10208(AdTemplate adTemplate) {
        LoadMoreOwner.report(buildTemplateEvent(10208L, adTemplate));
    }
    public final void reportEvent10209(AdTemplate adTemplate) {
        LoadMoreOwner.report(buildTemplateEvent(10209L, adTemplate));
    }

    public final void reportSession(AdSessionBase session) {
        AdReportEntry entry = buildPosEvent(10215L);
        // Four session fields are copied as they stand, so session must be non-null.
        entry.sessionType = session.sessionType;
        entry.sessionState = session.sessionState;
        entry.sessionCode = session.sessionCode;
        entry.sessionValue = session.sessionValue;
        LoadMoreOwner.report(entry);
    }

    public final void reportPlayAgain(AdTemplate adTemplate, int i, String playAgainMessage) {
        // The template's isPlayAgainData flag picks the event id: 12300 when it is true, otherwise
        // 10109. The code is always 1.
        AdReportEntry entry = buildTemplateEvent(adTemplate.isPlayAgainData ? 12300 : 10109, adTemplate);
        entry.code = 1;
        entry.playAgainMessage = playAgainMessage;
        LoadMoreOwner.report(entry);
    }

    /**
     * Decode an encoded string.
     */
    private static String decodeString(int start, int end, int key) {
        // The result has end − start characters. Each one is the table value at start + i XORed
        // with key and cast to char, so (4, 9, k) yields five characters from slots 4–8.
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = obfuscatedChars[start + i];
            int decoded = encoded ^ key;
            result[i] = (char) decoded;
        }
        return new String(result);
    }

    /**
     * Static and false at class load; reportAppInfoOnce sets it to true, and no shown code resets
     * it.
     */
    private static boolean appInfoReported;

    // Obfuscated string constants
    private static short[] obfuscatedChars = {
        166, 185, 176, 165, 7936, 7965, 7953, 7959, 7940, 6652, 6637, 6637, 6622, 6645, 6652, 6643, 6650, 6648, 6601, 6628, 6637, 6648
    };
}
