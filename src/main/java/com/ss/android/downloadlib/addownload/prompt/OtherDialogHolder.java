/*
 * Shows a confirmation screen through TTDelegateActivity for the deletable prompt chain. It does
 * so only when a per-model setting is 1, the ad info is enabled, and the download's total size is
 * within a configurable megabyte threshold. The screen's outcome comes back through static slots
 * that the static getters expose. pendingCallback handles positive and negative answers, and
 * pendingDeleteCallback is set only when the caller passed a delete action. Each answer reports an
 * analytics event with progress in whole megabytes. A positive answer resumes the PromptListener,
 * a negative one only reports, and a delete reports and then forwards to the caller's
 * DeleteCallback.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherDialogHolder implements DeletablePromptCondition {

    /**
     * This is one process-wide slot, so a second prompt replaces the first prompt's callback.
     */
    private static PromptCallback pendingCallback;
    /**
     * It is replaced only when a non-null delete callback is passed; otherwise it keeps whatever
     * was last stored.
     */
    private static DeleteCallback pendingDeleteCallback;

    @Override
    public boolean tryPromptWithDeleteCallback(final AdDownloadInfo adDownloadInfo, int type, final PromptListener promptListener, final DeleteCallback deleteCallback) {
        if (adDownloadInfo == null) {
            return false;
        }
        if (!isPromptEnabled(adDownloadInfo)) {
            return false;
        }
        DownloadInfo info = TextUtils.isEmpty(adDownloadInfo.getTaskKey()) ? DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByKey(adDownloadInfo.getTaskKey(), null, true);
        if (info == null) {
            return false;
        }
        long downloadProgress = DownloadProgressHelper.scaleBytes(info.getId(), info.getCurBytes(), info.getTotalBytes());
        long downloadTotal = info.getTotalBytes();
        // A progress of zero is accepted here, unlike ShowDialogHolder. With the default threshold
        // of 100 MB (104,857,600 bytes), a 150 MB download is rejected.
        if (downloadProgress < 0 || downloadTotal <= 0 || downloadTotal > getPromptThreshold(adDownloadInfo.getDownloadId())) {
            return false;
        }
        // Integer division truncates, so 5,500,000 bytes becomes 5. Every event below passes this
        // same value as both progress and total.
        final int progressMb = (int) (downloadProgress / 1048576);
        // The callback is stored before the screen is launched, so the slot is filled by the time
        // a result can arrive.
        pendingCallback = new PromptCallback() {
            private short[] stringTable = {9437, 9420, 9431, 9443, 9423, 9429, 9414, 9433, 9443, 9439, 9437, 9426, 9439, 9433, 9424, 9729, 9731, 9740, 9729, 9735, 9742, 5994, 6011, 5984, 5972, 6008, 5986, 6001, 5998, 5972, 5992, 5994, 5989, 5992, 5998, 5991, 7963, 7959, 7958, 7966, 7953, 7946, 7957};

            private String decode(int i, int i2, int i3) {
                char[] cArr = new char[(i2 - i)];
                for (int i4 = 0; i4 < i2 - i; i4++) {
                    cArr[i4] = (char) (stringTable[i + i4] ^ i3);
                }
                return new String(cArr);
            }

            @Override
            public void onPositive() {
                // Clearing the slot first keeps this one-shot callback from being reached again
                // through getPendingCallback.
                setPendingCallback((PromptCallback) null);
                reportEventFor(OtherDialogHolder.this, progressMb, progressMb, adDownloadInfo, decode(0, 15, 9404), decode(15, 21, 9826));
                promptListener.onResult(adDownloadInfo);
            }

            @Override
            public void onNegative() {
                setPendingCallback((PromptCallback) null);
                // No onResult is called here, so the flow waiting on the listener is not resumed
                // after a refusal.
                reportEventFor(OtherDialogHolder.this, progressMb, progressMb, adDownloadInfo, decode(21, 36, 5899), decode(36, 43, 8056));
            }
        };
        if (deleteCallback != null) {
            setPendingDeleteCallback(new DeleteCallback() {
                private short[] stringTable = {-24078, -24093, -24072, -24116, -24096, -24070, -24087, -24074, -24116, -24080, -24078, -24067, -24080, -24074, -24065, -23499, -23500, -23491, -23500, -23515, -23500};

                // This uses the same slicing scheme as the class-level decode, but reads this
                // callback's own table.
                private String decode(int i, int i2, int i3) {
                    char[] cArr = new char[(i2 - i)];
                    for (int i4 = 0; i4 < i2 - i; i4++) {
                        cArr[i4] = (char) (stringTable[i + i4] ^ i3);
                    }
                    return new String(cArr);
                }

                @Override
                public void delete() {
                    setPendingCallback((PromptCallback) null);
                    // The event is reported before the caller's delete runs, so it is still sent
                    // if the delete throws.
                    reportEventFor(OtherDialogHolder.this, progressMb, progressMb, adDownloadInfo, decode(0, 15, -24173), decode(15, 21, -23471));
                    deleteCallback.delete();
                }
            });
        }
        // The message shows the remaining bytes, total minus progress, formatted by
        // PackageUtils.formatBytes. For 80 MB total with 30 MB done, the remainder is 50 MB.
        TTDelegateActivity.startWithTypeTwentyOne(adDownloadInfo, String.format(decode(172, 196, 4215), PackageUtils.formatBytes(downloadTotal - downloadProgress)), decode(196, 198, 4799), decode(198, 200, 7472), decode(200, 202, 5527));
        return true;
    }

    /**
     * A JSONException is printed and not rethrown, so the event is still sent with whatever fields
     * were added before the failure.
     */
    private void reportEvent(int downloadProgress, int downloadTotal, AdDownloadInfo adDownloadInfo, String label, String category) {
        JSONObject extraObj = new JSONObject();
        try {
            extraObj.putOpt(decode(30, 49, 3245), label);
            extraObj.putOpt(decode(49, 70, 1386), category);
            extraObj.putOpt(decode(70, 92, 7101), downloadProgress);
            extraObj.putOpt(decode(92, 112, 6252), downloadTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(112, 133, 8776), extraObj, adDownloadInfo);
    }

    /**
     * Static entry that delegates to the given holder's reportEvent; the anonymous callbacks call
     * it with OtherDialogHolder.this.
     */
    public static void reportEventFor(OtherDialogHolder holder, int downloadProgress, int downloadTotal, AdDownloadInfo adDownloadInfo, String label, String category) {
        holder.reportEvent(downloadProgress, downloadTotal, adDownloadInfo, label, category);
    }

    private boolean isPromptEnabled(AdInfo adDownloadInfo) {
        // A missing setting reads as 0, so the prompt stays off unless the key is exactly 1 and
        // isEnabled() is true.
        return DownloadSettingsReader.getSettingForModel(adDownloadInfo).optInt(decode(133, 172, 1819), 0) == 1 && adDownloadInfo.isEnabled();
    }

    private int getPromptThreshold(int i) {
        // Converts megabytes to bytes in int arithmetic. The default 100 gives 104,857,600, while
        // 2048 or more wraps negative and then rejects every download.
        return DownloadSetting.obtain(i).optInt(decode(0, 30, 3169), 100) * 1024 * 1024;
    }

    public static PromptCallback getPendingCallback() {
        return pendingCallback;
    }

    /**
     * Returns its argument, so callers can assign and store in one expression.
     */
    public static PromptCallback setPendingCallback(PromptCallback promptCallback) {
        pendingCallback = promptCallback;
        return promptCallback;
    }

    public static DeleteCallback getPendingDeleteCallback() {
        return pendingDeleteCallback;
    }

    public static void setPendingDeleteCallback(DeleteCallback deleteCallback) {
        pendingDeleteCallback = deleteCallback;
    }

    private static short[] stringTable = {3074, 3072, 3087, 3074, 3076, 3085, 3134, 3089, 3072, 3092, 3090, 3076, 3134, 3086, 3089, 3093, 3080, 3084, 3080, 3090, 3076, 3134, 3072, 3089, 3082, 3134, 3090, 3080, 3099, 3076, 3293, 3276, 3288, 3294, 3272, 3314, 3266, 3293, 3289, 3268, 3264, 3268, 3294, 3272, 3314, 3289, 3284, 3293, 3272, 1306, 1291, 1311, 1305, 1295, 1333, 1285, 1306, 1310, 1283, 1287, 1283, 1305, 1295, 1333, 1291, 1289, 1310, 1283, 1285, 1284, 7129, 7122, 7114, 7123, 7121, 7122, 7132, 7129, 7138, 7134, 7112, 7119, 7119, 7128, 7123, 7113, 7138, 7135, 7108, 7113, 7128, 7118, 6152, 6147, 6171, 6146, 6144, 6147, 6157, 6152, 6195, 6168, 6147, 6168, 6157, 6144, 6195, 6158, 6165, 6168, 6153, 6175, 8760, 8745, 8765, 8763, 8749, 8727, 8747, 8745, 8742, 8747, 8749, 8740, 8727, 8743, 8760, 8764, 8737, 8741, 8737, 8763, 8749, 1912, 1914, 1909, 1912, 1918, 1911, 1860, 1899, 1914, 1902, 1896, 1918, 1860, 1908, 1899, 1903, 1906, 1910, 1906, 1896, 1918, 1860, 1914, 1899, 1904, 1860, 1897, 1918, 1903, 1914, 1906, 1909, 1860, 1896, 1900, 1906, 1903, 1912, 1907, -25710, 24188, -24822, 24204, 17110, 24242, -30857, 4178, 4100, -4229, 17156, 19569, 24188, -24822, 19451, 29287, -4229, 30296, 17489, 28304, 28314, 24188, -24822, -4248, 27736, 27730, 31666, 19820, 18359, -31757};

    // Decodes an XOR-encoded slice of the string table.
    private static String decode(int i, int i2, int i3) {
        // Reads the slice from index i to i2 exclusive, XORing each entry with i3, so the result
        // has length i2 - i.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
