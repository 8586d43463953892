/*
 * Decides when an ad download's start callback fires. The decision rests on per-download settings,
 * a lastTime value that comes either from the caller or from an HTTP HEAD response header, and a
 * PackageUtils storage reading that can trigger a cleanup pass and event reports. startDownload
 * looks up or creates the cached AdDownloadInfo for the task's URL. It then runs startDownloadFlow
 * at once, fetches HEAD headers first, or goes straight to the timeout, and on every path it posts
 * a delayed Runnable. The finished flag is a latch shared by the HEAD listener, the flow and that
 * Runnable. setTask must be called before startDownload.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cleanup.CleanupCallback;
import com.ss.android.downloadlib.addownload.cleanup.CleanupState;
import com.ss.android.downloadlib.addownload.cleanup.DiskStats;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdModelBundle;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStarter {
    private static short[] ENCODED_STRINGS = {8331, 1658, 1662, 1634, 1663, 1646, 1620, 1640, 1639, 1646, 1642, 1637, 1620, 1656,
            1634, 1649, 1646, 3717, 3722, 3715, 3719, 3720, 3733, 3734, 3719, 3717, 3715, 3769, 3714, 3721, 3729, 3720,
            3722, 3721, 3719, 3714, 3769, 3719, 3712, 3730, 3715, 3732, 3769, 3735, 3731, 3727, 3730, 3715, 3769, 3717,
            3722, 3715, 3719, 3720, 9768, 9764, 9765, 9791, 9774, 9765, 9791, 9830, 9767, 9774, 9765, 9772, 9791, 9763,
            8643, 8652, 8645, 8641, 8654, 8703, 8659, 8656, 8641, 8643, 8645, 8703, 8649, 8654, 8659, 8660, 8641, 8652,
            8652, 8703, 8656, 8641, 8658, 8641, 8653, 8659, 568, 553, 562, 518, 554, 560, 547, 572, 9963, 9967, 9971,
            9966, 9983, 9925, 9977, 9974, 9983, 9979, 9972, 9925, 9961, 9971, 9952, 9983, 997, 1002, 995, 999, 1000,
            985, 1015, 1011, 1007, 1010, 995, 985, 992, 1007, 1000, 1007, 1013, 1006, 1439, 1416, 1439, 1431, 1426,
            1439, 1436, 1426, 1435, 1441, 1421, 1422, 1439, 1437, 1435, 3229, 3212, 3223, 3235, 3224, 3219, 3211, 3218,
            3216, 3219, 3229, 3224, 3235, 3218, 3225, 3225, 3224, 3235, 3215, 3221, 3206, 3225, 1022, 1009, 1016, 1020,
            1011, 962, 1006, 1005, 1020, 1022, 1016, 962, 1011, 1010, 962, 1016, 1011, 1010, 1000, 1018, 1013, 962,
            1019, 1010, 1007, 962, 1017, 1010, 1002, 1011, 1009, 1010, 1020, 1017, 1407, 1380, 1379, 1403, 1363, 1384,
            1381, 1389, 1376, 1379, 1387, 1363, 1406, 1385, 1407, 1401, 1376, 1400, 4234, 4229, 4236, 4232, 4231, 4250,
            4249, 4232, 4234, 4236, 4278, 4254, 4224, 4231, 4237, 4230, 4254, 4278, 4250, 4225, 4230, 4254};

    /**
     * Supplies the model, event config and controller; startDownload dereferences task.model, so
     * this must be set first.
     */
    private AdModelBundle task;
    /**
     * The delayed timeout and the flow's final callback are posted here. The early exit in
     * startDownload instead runs the callback on the caller's thread.
     */
    private Handler handler;
    /**
     * startDownload resets this to false. The HEAD listener and the timeout claim it with
     * compareAndSet, and startDownloadFlow sets it outright, so only the first of them goes on to
     * act.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * startDownload clears this on every call; otherwise it is only touched through setPaused and
     * getPaused.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);

    // Strings are kept XOR-encoded and decoded on use.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    public DownloadStarter(Handler h) {
        handler = h;
    }

    public static long getCurrentTime() {
        // Returns the PackageUtils.getAvailableStorageSpace(0L) reading, the same value the flow
        // compares against timeoutPoint.
        return readCurrentTime();
    }

    private static long readCurrentTime() {
        return PackageUtils.getAvailableStorageSpace(0L);
    }

    public static long getTimeoutSeconds() {
        if (AppDownloadConfig.getAppStatusCallback() != null) {
            // Returns 0 when no status callback is registered.
            return AppDownloadConfig.getAppStatusCallback().getTimeout();
        }
        return 0L;
    }

    private void reportDelayedEvent(AdDownloadInfo adDownloadInfo, JSONObject extra, long lastSlot, long now) {
        // Stamps a fixed install path on the info, saves it back into AdModelCache, and reports
        // now - lastSlot. In the flow these two arguments are the storage readings before and
        // after cleanup, so readings of 100 and 250 report 150.
        adDownloadInfo.setInstallPath(decode(0, 1, 8378));
        AdModelCache.getInstance().saveAdInfo(adDownloadInfo);
        try {
            extra.putOpt(decode(1, 17, 1547), now - lastSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(17, 54, 3814), extra, adDownloadInfo);
    }

    public static long parseHeaderTime(DownloadStarter downloadStarter, Map<String, String> headerMap) {
        return downloadStarter.parseTimeFromMap(headerMap);
    }

    private long parseTimeFromMap(Map<String, String> headerMap) {
        // Returns the first header whose name matches the decoded key case-insensitively, parsed
        // as a long. A null or empty map, no match, or a non-numeric value all give 0, because the
        // parse failure is caught.
        if (headerMap == null || headerMap.size() == 0) return 0;
        try {
            Iterator iterator = headerMap.entrySet().iterator();
            String result = null;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                result = (String) entry.getValue();
                if (decode(54, 68, 9803).equalsIgnoreCase(key)) {
                    return Long.parseLong(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static AtomicBoolean getFinished(DownloadStarter downloadStarter) {
        return downloadStarter.finished;
    }

    public static JSONObject buildJson(String value) {
        JSONObject valueObj = new JSONObject();
        try {
            // putOpt skips a null value, so buildJson(null) returns an empty object.
            valueObj.putOpt(decode(68, 94, 8608), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valueObj;
    }

    public static void onDownloadCheck(int downloadId) {
        if (!DownloadSettingsReader.isSettingOn(downloadId)) return;
        if (AppDownloadConfig.getAppStatusCallback() != null && AppDownloadConfig.getAppStatusCallback().isEnabled()) {
            AppDownloadConfig.getAppStatusCallback();
        }
    }

    private void startDownloadFlow(int i, final String downloadUrl, long lastTime, AdDownloadInfo adDownloadInfo, final long now, final DownloadActionHandler.StartCallback callback) {
        // Setting the latch first turns the pending timeout Runnable into a no-op, so from here on
        // the callback can only come from the post at the end.
        finished.set(true);
        boolean repeated = false;
        // When lastTime is not positive, all the checks are skipped and the callback is simply
        // posted.
        if (lastTime > 0) {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decode(94, 102, 601), lastTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: a setting double of 0.5 and a lastTime of 1000 give lastSlot 1500; with a
            // setting long of 200 and now 700, timeoutPoint is 1500 + 200 - 700 = 1000. The
            // product is truncated toward zero by longValue.
            long lastSlot = Double.valueOf((DownloadSettingsReader.getSettingDouble(i) + 1) * lastTime).longValue();
            long timeoutPoint = lastSlot + DownloadSettingsReader.getSettingLongValue(i) - now;
            long beforeSpace = readCurrentTime();
            // The wait is reported and cleanup runs only when the storage reading falls short of
            // timeoutPoint; otherwise control goes straight to posting the callback.
            if (beforeSpace < timeoutPoint) {
                reportWaitTime(adDownloadInfo, extra, timeoutPoint, beforeSpace);
                runCleanupAndReport(adDownloadInfo);
                long afterSpace = readCurrentTime();
                // If cleanup lifts the reading to timeoutPoint or above, the gain is reported and
                // the normal callback follows. Otherwise the start is offered to the status
                // callback.
                if (afterSpace >= timeoutPoint) {
                    reportDelayedEvent(adDownloadInfo, extra, beforeSpace, afterSpace);
                } else {
                    // The event is marked as sent and a cleanup task is registered for the URL
                    // before the status callback is asked whether it will handle the start.
                    adDownloadInfo.setEventSent(true);
                    String downloadUrl1 = adDownloadInfo.getDownloadUrl();
                    CleanupCallback cleanupCallback = new CleanupCallback() {
                    };
                    DiskStats.getInstance().addCleanupTask(downloadUrl1, cleanupCallback);
                    boolean enabled = tryDownloadWithHandler(i, adDownloadInfo, downloadUrl, timeoutPoint);
                    repeated = enabled;
                    // A true answer means the status callback has taken over the download: the
                    // info switches to silent mode and the StartCallback is never posted.
                    if (repeated) {
                        adDownloadInfo.setSilentMode(true);
                    }

                }
            }
        }
        if (!repeated) {
            // Posting keeps callback.run on the handler's thread even when this flow is reached
            // from the HEAD listener's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                }
            });
        }
    }

    private static void runCleanupAndReport(AdDownloadInfo adDownloadInfo) {
        // Takes a storage reading before and after CleanupState's prepare and reset steps and,
        // when the per-download toggle is on, its apply step, then reports the difference. apply
        // needs getContext, which throws if no context was set. Example: 100 before and 400 after
        // report 300.
        long originTime = readCurrentTime();
        if (AppDownloadConfig.getAppStatusCallback() != null) {
            AppDownloadConfig.getAppStatusCallback();
        }
        CleanupState.prepare();
        CleanupState.reset();
        if (DownloadSettingsReader.isSettingToggle(adDownloadInfo.getDownloadId())) {
            CleanupState.apply(AppDownloadConfig.getContext());
        }
        long delay = readCurrentTime() - originTime;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(decode(102, 118, 9882), delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(118, 136, 902), jsonObject, adDownloadInfo);
    }

    private void reportWaitTime(AdDownloadInfo adDownloadInfo, JSONObject extra, long lastSlot, long before) {
        try {
            // These fields are added to the same extra object the flow created, so this event also
            // carries the lastTime entry. A later reportDelayedEvent on that object sends all
            // three fields plus its own.
            extra.putOpt(decode(136, 151, 1534), before);
            extra.putOpt(decode(151, 173, 3324), lastSlot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(173, 207, 925), extra, adDownloadInfo);
    }

    public static void processDownload(DownloadStarter downloadStarter, int i, final String downloadUrl, long lastTime, AdDownloadInfo adDownloadInfo, long now, final DownloadActionHandler.StartCallback callback) {
        downloadStarter.startDownloadFlow(i, downloadUrl, lastTime, adDownloadInfo, now, callback);
    }

    private void fetchHeadInfo(final String downloadUrl, final AdDownloadInfo adDownloadInfo, final DownloadActionHandler.DownloadIdCallback headCallback) {
        // Without a callback nothing is fetched. Otherwise the HEAD request runs asynchronously,
        // and its listener may fire after the timeout has already claimed the latch.
        if (headCallback == null) return;
        DownloadPreconnecter.asyncFetchHttpHeadInfo(downloadUrl, new IFetchHttpHeadInfoListener() {
            private final short[] keyData = {-22830, -22845, -22824, -22804, -22848, -22822, -22839, -22826, -27019, -27038,
                    -27019, -27011, -27016, -27019, -27018, -27016, -27023, -27061, -27033, -27036, -27019, -27017,
                    -27023};

            // Keys are kept XOR-encoded and decoded on use.
            private String decodeKey(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (keyData[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onFetchFinished(Map<String, String> headerMap) {
                // If the timeout got there first, the headers are ignored and headCallback never
                // runs.
                if (!getFinished(DownloadStarter.this).compareAndSet(false, true))
                    return;
                long lastTime = parseHeaderTime(DownloadStarter.this, headerMap);
                if (lastTime > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decodeKey(0, 8, -22861), lastTime);
                        jsonObject.putOpt(decodeKey(8, 23, -27116), DownloadStarter.getCurrentTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The parsed value, which may be 0, re-enters startDownloadFlow through the
                // callback; 0 there means no checks and an immediate post of the StartCallback.
                headCallback.onDownloadId(lastTime);
            }
        });
    }

    private boolean tryDownloadWithHandler(int i, AdDownloadInfo adDownloadInfo, String downloadUrl, long lastTime) {
        // Returns false when the setting is off. With a status callback, its handleDownloadStart
        // answer decides, called with true as the third argument and timeoutPoint as the last.
        // Without one, an event carrying the fixed value 3 is reported and false is returned.
        if (!DownloadSettingsReader.isSettingOn(i)) return false;
        if (AppDownloadConfig.getAppStatusCallback() != null) {
            boolean needHandleDownload = AppDownloadConfig.getAppStatusCallback().handleDownloadStart(i, downloadUrl, true, lastTime);
            return needHandleDownload;
        } else {
            JSONObject wifiJson = new JSONObject();
            try {
                wifiJson.putOpt(decode(207, 225, 1292), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DownloadEventReporter.getInstance().sendEventWithExtra(decode(225, 247, 4329), wifiJson, adDownloadInfo);
            return false;
        }
    }

    public static boolean tryReserveWifi(DownloadInfo downloadInfo, long lastSlot) {
        // Works like tryDownloadWithHandler but takes a core DownloadInfo, passes false as the
        // third argument, and registers a cleanup task only when the status callback accepts. It
        // returns false when the setting is off or no status callback exists.
        int id = downloadInfo.getId();
        if (!DownloadSettingsReader.isSettingOn(id)) {

            return false;
        }
        boolean isEnable = false;
        if (AppDownloadConfig.getAppStatusCallback() != null) {
            isEnable = AppDownloadConfig.getAppStatusCallback().handleDownloadStart(id, downloadInfo.getUrl(), false, lastSlot);
            if (isEnable) {
                CleanupCallback cleanupCallback = new CleanupCallback() {
                };
                DiskStats.getInstance().addCleanupTask(downloadInfo.getUrl(), cleanupCallback);
            }
        }
        return isEnable;
    }

    public void startDownload(final int id, long startTime, long lastTime, final DownloadActionHandler.StartCallback callback) {
        // paused is cleared even when callback is null and the method returns on the next line.
        paused.set(false);
        if (callback == null) return;
        // With either setting off, the callback runs synchronously on the caller's thread and no
        // timeout is scheduled.
        if (!DownloadSettingsReader.isSettingOn(id) || !DownloadSettingsReader.isSettingOptionOn(id)) {
            callback.run();
            return;
        }
        // Used as the postDelayed delay in milliseconds for the fallback timeout.
        long optionTimeout = DownloadSettingsReader.getSettingLong(id);
        // The latch is reset before any asynchronous work so that this attempt starts open.
        finished.set(false);
        final String downloadUrl = task.model.getDownloadUrl();
        // Reusing the cached info for this URL lets repeated starts share one object; only when
        // none is cached is a new one built from the task and stored.
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByUrl(downloadUrl);
        if (adDownloadInfo == null) {
            adDownloadInfo = new AdDownloadInfo(task.model, task.eventConfig, task.controller, 0);
            AdModelCache.getInstance().put(adDownloadInfo);
        }
        final AdDownloadInfo downloadInfo = adDownloadInfo;
        // Silent mode is cleared on every start and set again only if the status callback takes
        // over the download.
        adDownloadInfo.setSilentMode(false);
        if (AppDownloadConfig.getAppStatusCallback() != null) {
            AppDownloadConfig.getAppStatusCallback();
            adDownloadInfo.getAdId();
        }
        DiskStats.getInstance().track(downloadInfo.getDownloadUrl());
        final boolean needHead = DownloadSettingsReader.isSettingFlagOn(id);
        // Three paths follow. A positive lastTime runs the flow now. Otherwise, if the flag
        // setting is on, a HEAD request supplies the value later. If neither applies, the timeout
        // drops to 0, so the callback is posted right away.
        if (lastTime > 0) {
            startDownloadFlow(id, downloadUrl, lastTime, downloadInfo, startTime, callback);
        } else if (needHead) {
            fetchHeadInfo(downloadUrl, downloadInfo, new DownloadActionHandler.DownloadIdCallback() {
                @Override
                public void onDownloadId(long lastTime) {
                    // startTime from the outer call becomes the flow's now, however long the HEAD
                    // request took.
                    processDownload(DownloadStarter.this, id, downloadUrl, lastTime, downloadInfo, startTime, callback);
                }
            });
        } else {
            optionTimeout = 0;
        }
        // Posted on every path, but it runs the callback only if finished is still false. On the
        // direct path startDownloadFlow has already set finished, so this Runnable does nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!getFinished(DownloadStarter.this).compareAndSet(false, true)) return;

                callback.run();
            }
        }, optionTimeout);
    }

    public void setTask(AdModelBundle task) {
        this.task = task;
    }

    public void setPaused(boolean b) {
        paused.set(b);
    }

    public boolean getPaused() {
        return paused.get();
    }
}
