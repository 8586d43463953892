/*
 * Decides how an ad download click proceeds: handleDownloadClick reads an id from the model's log
 * extra and checks ProfilePostParams for ad info that parseAdInfo stored earlier. If info is
 * found, it opens the delegate activity at once; otherwise it builds a query URL and runs
 * ConfigUrlCheck on AsyncTaskRunner. The Boolean from that check then either opens the delegate
 * activity or resumes the download through its handler. The manager also keeps one activity behind
 * a soft reference, set by setActivity and handed out once by popActivity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.AdDownloadTracker;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.deeplink.AsyncTaskRunner;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.log.ExceptionLogger;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdComplianceManager {
    private static short[] $ = {};

    /**
     * Builds a string of length i1 - i by XOR-ing each entry of the table from index i onward with
     * the key i2.
     */
    private static String $(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) ($[i + i3] ^ i2);
        }
        return new String(cs);
    }

    /**
     * The holder class creates the single instance when the holder is first initialized, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        private static AdComplianceManager instance = new AdComplianceManager();

        public static AdComplianceManager getInstance() {
            return instance;
        }
    }

    /**
     * Held softly so the activity can still be reclaimed; it is null until setActivity runs and is
     * set to null again by popActivity.
     */
    private SoftReference<Activity> activityRef;

    private AdComplianceManager() {
    }

    public static AdComplianceManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns true only when the nested object exists, is non-empty and every field and extra
     * parses; both the empty case and any exception send status 7 and return false.
     */
    private boolean parseAdInfo(long adId, long downloadId, String logExtra) {
        try {
            final JSONObject object = new JSONObject(logExtra).optJSONObject($(0, 7, 3020));
            if (object == null || object.length() == 0) {
                DownloadEvents.sendStatusEvent(7, downloadId);
                return false;
            }
            final AdComplianceInfo model = new AdComplianceInfo();
            model.adId = adId;
            model.downloadId = downloadId;
            model.iconUrl = object.optString($(7, 15, 1916));
            model.appName = object.optString($(15, 23, 1441));
            model.packageName = object.optString($(23, 35, 228));
            model.deepLink = object.optString($(35, 47, 3986));
            model.versionName = object.optString($(47, 61, 3199));
            model.webUrl = object.optString($(61, 71, 5251));
            //Nullable
            JSONArray extrasArr = object.optJSONArray($(71, 82, 7651));
            // Extras are optional: when the array is absent the model keeps an empty extras list.
            if (extrasArr != null) {
                for (int i = 0; i < extrasArr.length(); i++) {
                    // A non-object element throws here; the catch below then sends status 7, and
                    // the model is never stored because storing comes after this loop.
                    final JSONObject extraJSON = (JSONObject) extrasArr.get(i);
                    model.extras.add(new Pair(extraJSON.optString($(82, 97, 910)), extraJSON.optString($(97, 112, 2103))));
                }
            }
            // Stored before the icon fetch starts, so a later handleDownloadClick finds the model
            // in ProfilePostParams and skips the network check.
            ProfilePostParams.getInstance().store(model);
            BitmapLoader.getInstance().loadBitmap(model.getAdId(), downloadId, model.iconUrl);
            return true;
        } catch (Exception e) {
            ExceptionLogger.getInstance().logThrowable(e, $(112, 147, 7528));
            DownloadEvents.sendStatusEvent(7, downloadId);
        }
        return false;
    }

    /**
     * Hands back the remembered activity, which may be null if it was reclaimed, and drops the
     * reference so the same activity is not returned twice.
     */
    public Activity popActivity() {
        Activity a = activityRef.get();
        activityRef = null;
        return a;
    }

    public void resumeDownload(long downloadId) {
        // The bundle is found by download id, and its download URL is then used to find the live
        // handler.
        AdModelBundle info = AdModelCache.getInstance().getDownloadInfo2(downloadId);
        DownloadActionHandler handler = AdDownloadTracker.getInstance().findHandler(info.model.getDownloadUrl());
        if (handler != null) {
            handler.startDownloadFlow(true, true);
        } else {
            //eventtype 11 启动下载时handler 找不到
            DownloadEvents.sendStatusEvent(11, downloadId);
            ExceptionLogger.getInstance().reportError($(147, 173, 7730));
        }
    }

    public void openDelegateActivity(long adId) {
        TTDelegateActivity.startCompletionActivity(adId);
    }

    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Intercepts only when all of these hold: the model is an ad, the setting flag is non-zero,
     * the deep link has a non-empty web URL, and that URL does not match the configured pattern.
     */
    public boolean shouldInterceptUrl(DownloadModel downloadModel) {
        if (!downloadModel.isAd()) {
            return false;
        }
        if (AppDownloadConfig.getSettingsJson().optInt($(173, 194, 6312)) == 0) {
            return false;
        }
        String webUrl = downloadModel.getDeepLink() == null ? null : downloadModel.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        String patternStr = AppDownloadConfig.getSettingsJson().optString($(194, 216, 2490), $(216, 304, 6495));
        // The pattern is compiled on every call, and matches() requires the whole URL to match. An
        // invalid configured pattern throws PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(webUrl);
        return !matcher.matches();
    }


    /**
     * Returns false only when neither an id nor a package name is available. Every other path
     * returns true right away, and the real outcome is decided asynchronously.
     */
    public boolean handleDownloadClick(AdModelBundle info) {
        // adId stays 0 when the log extra is empty, cannot be parsed, or lacks the key. Status 3
        // marks an extra that yields no positive id, and status 9 marks an empty extra.
        long adId = 0;
        if (!TextUtils.isEmpty(info.model.getLogExtra())) {
            try {
                final JSONObject object = new JSONObject(info.model.getLogExtra());
                adId = PackageUtils.optLongValue(object, $(304, 314, 954));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adId <= 0) {
                DownloadEvents.sendStatusEvent(3, info);
            }
        } else {
            DownloadEvents.sendStatusEvent(9, info);
            ExceptionLogger.getInstance().logError($(314, 345, 7351));
        }
        long downloadId = info.id;
        // The lookup also runs with adId 0, so it is keyed by downloadId as well.
        AdComplianceInfo model = ProfilePostParams.getInstance().find(adId, downloadId);
        if (model != null) {
            BitmapLoader.getInstance().loadBitmap(model.getAdId(), downloadId, model.iconUrl);
            openDelegateActivity(model.getAdId());
            DownloadEvents.sendEvent($(345, 367, 7226), info);
            return true;
        }
        // Builds the query from up to two parts joined by a separator. For example, adId 42 with a
        // package name gives id-prefix + "42" + separator + package-prefix + package.
        final StringBuilder sb = new StringBuilder();
        if (adId > 0) {
            sb.append($(367, 378, 7161));
            sb.append(adId);
        }
        if (!TextUtils.isEmpty(info.model.getPackageName())) {
            if (sb.length() > 0) {
                sb.append($(378, 379, 2262));
            }
            sb.append($(379, 392, 5643));
            sb.append(info.model.getPackageName());
        }
        // With no id and no package name there is nothing to query, so status 6 is reported and
        // the click is not consumed.
        if (sb.length() <= 0) {
            DownloadEvents.sendStatusEvent(6, info);
            return false;
        }
        String configUrl = $(392, 447, 8671) + sb.toString();

        // An effectively final copy is needed because the anonymous task below captures it.
        final long requestAdId = adId;
        // ConfigUrlCheck receives configUrl as its input, and its Boolean result becomes the input
        // of the task chained with then().
        AsyncTaskRunner.submit(new ConfigUrlCheck(this, adId, downloadId), configUrl).then(new AsyncTaskRunner.Task<Boolean, Object>() {
            private static short[] $ = {};

            private static String $(int i, int i1, int i2) {
                char[] cs = new char[i1 - i];
                for (int i3 = 0; i3 < i1 - i; i3++) {
                    cs[i3] = (char) ($[i + i3] ^ i2);
                }
                return new String(cs);
            }

            @Override
            public Object run(Boolean input) {
                // On success the delegate activity opens with an id resolved from both the request
                // id and the download id. On failure the download starts directly through
                // resumeDownload.
                if (input) {
                    openDelegateActivity(AdComplianceInfo.resolveAdId(requestAdId, downloadId));
                    DownloadEvents.sendEvent($(0, 22, 7410), downloadId);
                } else {
                    resumeDownload(downloadId);
                }
                return null;
            }
        }).start();
        return true;
    }
}
