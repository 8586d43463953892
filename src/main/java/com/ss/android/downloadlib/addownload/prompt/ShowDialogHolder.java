/*
 * Shows a confirmation screen through TTDelegateActivity as the last condition in
 * PromptDispatcher's list. It applies only when the ad info is not already marked paused, a
 * per-model setting is 1 and isEnabled() holds, and the download has positive progress with a
 * total within a megabyte threshold. A static PromptCallback carries the answer back. A positive
 * answer reports an event and resumes the PromptListener; a negative one only reports. After
 * launching, the info is marked paused, so later calls with the same object return false at the
 * paused check.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDialogHolder implements PromptCondition {

    /**
     * This is a single process-wide slot; a newer prompt overwrites an earlier, unanswered
     * callback.
     */
    private static PromptCallback pendingCallback;

    @Override
    public boolean tryPrompt(final AdDownloadInfo adDownloadInfo, int type, final PromptListener promptListener) {
        if (adDownloadInfo == null) {
            return false;
        }
        // This check stops the same info object from being prompted twice, because tryPrompt sets
        // the flag after launching.
        if (adDownloadInfo.getPaused()) {
            return false;
        }
        if (!isPromptEnabled(adDownloadInfo)) {
            return false;
        }
        DownloadInfo info = TextUtils.isEmpty(adDownloadInfo.getTaskKey()) ? DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadHandler.getInstance(AppDownloadConfig.getContext()).getDownloadInfoByKey(adDownloadInfo.getTaskKey(), null, true);
        if (info == null) {
            return false;
        }
        long progress = DownloadProgressHelper.scaleBytes(info.getId(), info.getCurBytes(), info.getTotalBytes());
        long total = info.getTotalBytes();
        // Progress must be strictly positive here, unlike OtherDialogHolder, so a download that
        // has not started yet is never prompted.
        if (progress <= 0 || total <= 0 || total > getPromptThreshold(adDownloadInfo.getDownloadId())) {
            return false;
        }
        // The callback is stored before the screen opens, so getPendingCallback returns it while
        // the screen is showing.
        pendingCallback = new PromptCallback() {
            private short[] stringTable = {9526, 9511, 9523, 9525, 9507, 9497, 9513, 9526, 9522, 9519, 9515, 9519, 9525, 9507, 9497, 9522, 9535, 9526, 9507, 4423, 4438, 4429, 4473, 4437, 4431, 4444, 4419, 1191, 1206, 1186, 1188, 1202, 1160, 1208, 1191, 1187, 1214, 1210, 1214, 1188, 1202, 1160, 1206, 1204, 1187, 1214, 1208, 1209, 644, 646, 649, 644, 642, 651, 7810, 7827, 7815, 7809, 7831, 7853, 7837, 7810, 7814, 7835, 7839, 7835, 7809, 7831, 884, 869, 881, 887, 865, 859, 875, 884, 880, 877, 873, 877, 887, 865, 859, 880, 893, 884, 865, 227, 242, 233, 221, 241, 235, 248, 231, 3666, 3651, 3671, 3665, 3655, 3709, 3661, 3666, 3670, 3659, 3663, 3659, 3665, 3655, 3709, 3651, 3649, 3670, 3659, 3661, 3660, 571, 567, 566, 574, 561, 554, 565, 369, 352, 372, 370, 356, 350, 366, 369, 373, 360, 364, 360, 370, 356};

            // Uses the same slicing scheme as the static decode, but reads this callback's own
            // table.
            private String decode(int i, int i2, int i3) {
                char[] cArr = new char[(i2 - i)];
                for (int i4 = 0; i4 < i2 - i; i4++) {
                    cArr[i4] = (char) (stringTable[i + i4] ^ i3);
                }
                return new String(cArr);
            }

            @Override
            public void onPositive() {
                // The slot is cleared first, so the one-shot callback cannot be fetched and run
                // again.
                setPendingCallback((PromptCallback) null);
                JSONObject extraObject = new JSONObject();
                // A JSONException is printed and the event is still sent with the fields added so
                // far.
                try {
                    extraObject.putOpt(decode(0, 19, 9542), decode(19, 27, 4390));
                    extraObject.putOpt(decode(27, 48, 1239), decode(48, 54, 743));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithExtra(decode(54, 68, 7922), extraObject, adDownloadInfo);
                promptListener.onResult(adDownloadInfo);
            }

            @Override
            public void onNegative() {
                // Refusing only reports the event, so the listener stays uncalled and the original
                // action does not continue.
                setPendingCallback((PromptCallback) null);
                JSONObject extraObject = new JSONObject();
                try {
                    extraObject.putOpt(decode(68, 87, 772), decode(87, 95, 130));
                    extraObject.putOpt(decode(95, 116, 3618), decode(116, 123, 600));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventReporter.getInstance().sendEventWithExtra(decode(123, 137, 257), extraObject, adDownloadInfo);
            }
        };
        // The message is built from the remaining bytes. For 80 MB total with 30 MB done,
        // formatBytes receives 50 MB.
        TTDelegateActivity.startWithTypeEight(adDownloadInfo, String.format(decode(53, 77, 2740), PackageUtils.formatBytes(total - progress)), decode(77, 79, 5028), decode(79, 81, 8937));
        // The paused flag is set after the launch call, and it is what blocks any later attempt at
        // the check above.
        adDownloadInfo.setPaused(true);
        return true;
    }

    private int getPromptThreshold(int i) {
        // The default 100 MB becomes 104,857,600 bytes; an int setting of 2048 or more wraps
        // negative, and every download is then rejected.
        return DownloadSetting.obtain(i).optInt(decode(0, 23, 3342), 100) * 1024 * 1024;
    }

    private boolean isPromptEnabled(AdInfo adDownloadInfo) {
        // A missing key reads as 0, so both an exact 1 and isEnabled() are needed to show the
        // prompt.
        return DownloadSettingsReader.getSettingForModel(adDownloadInfo).optInt(decode(23, 53, 4712), 0) == 1 && adDownloadInfo.isEnabled();
    }

    public static PromptCallback getPendingCallback() {
        return pendingCallback;
    }

    /**
     * Returns the value it stores, allowing set-and-use in one expression.
     */
    public static PromptCallback setPendingCallback(PromptCallback promptCallback) {
        pendingCallback = promptCallback;
        return promptCallback;
    }

    private static short[] stringTable = {3454, 3439, 3451, 3453, 3435, 3409, 3425, 3454, 3450, 3431, 3427, 3431, 3453, 3435, 3409, 3439, 3454, 3429, 3409, 3453, 3431, 3444, 3435, 4632, 4617, 4637, 4635, 4621, 4663, 4615, 4632, 4636, 4609, 4613, 4609, 4635, 4621, 4663, 4617, 4632, 4611, 4663, 4635, 4609, 4626, 4621, 4663, 4635, 4639, 4609, 4636, 4619, 4608, -32431, 17599, -31287, 17487, 22549, 17521, -25164, 2705, 2759, -2632, 22983, 22194, 17599, -31287, 20792, 26788, -2632, 27803, 24210, 29779, 29785, 17599, -31287, -2645, 27971, 27977, 17515, 29365};

    // Decodes an XOR-encoded slice of the string table.
    private static String decode(int i, int i2, int i3) {
        // Yields i2 - i chars, each taken from the table at i onward and XORed with i3.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
