/*
 * Claims a prompt request, without showing anything, when a per-download setting enables it and
 * the ad info's timestamp lies within a time window. It reads that timestamp from
 * getBytesDownloaded() and treats it as epoch milliseconds. When it claims a request, it sends one
 * analytics event and returns true, so the dispatcher stops and no listener call follows.
 */
package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentCompletionCondition implements PromptCondition {

    @Override
    public boolean tryPrompt(AdDownloadInfo adDownloadInfo, int i, PromptListener promptListener) {
        if (adDownloadInfo == null) {
            return false;
        }
        if (!isRecentPromptEnabled(adDownloadInfo.getDownloadId())) {
            return false;
        }
        long lastDownloadTimeWithContinue = adDownloadInfo.getBytesDownloaded();
        // The window is in seconds and is scaled to milliseconds. With the default 300 s, a value
        // 200,000 ms old passes and one 400,000 ms old returns false.
        if (System.currentTimeMillis() - lastDownloadTimeWithContinue > getWindowSeconds(adDownloadInfo.getDownloadId()) * 1000L) {
            return false;
        }
        JSONObject event = new JSONObject();
        try {
            // A JSONException is only printed, and the event is still sent with an empty extra
            // object.
            event.putOpt(decode(81, 100, 3035), decode(100, 113, 2708));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(113, 127, 9386), event, adDownloadInfo);
        // The PromptListener is deliberately left uncalled, so callers relying on onResult get no
        // result for this request.
        return true;
    }

    private boolean isRecentPromptEnabled(int i) {
        // Only an exact value of 1 enables the check; a missing key reads as 0.
        return DownloadSetting.obtain(i).optInt(decode(0, 44, 2090), 0) == 1;
    }

    private long getWindowSeconds(int i) {
        // The default is 300 when the key is absent; the int is widened to long before the
        // multiply above.
        return DownloadSetting.obtain(i).optInt(decode(44, 81, 8253), 300);
    }

    private static short[] stringTable = {2138, 2123, 2143, 2137, 2127, 2165, 2117, 2138, 2142, 2115, 2119, 2115, 2137, 2127, 2165, 2119, 2115, 2137, 2142, 2123, 2113, 2127, 2165, 2121, 2118, 2115, 2121, 2113, 2165, 2115, 2116, 2142, 2127, 2136, 2140, 2123, 2118, 2165, 2137, 2141, 2115, 2142, 2121, 2114, 8269, 8284, 8264, 8270, 8280, 8290, 8274, 8269, 8265, 8276, 8272, 8276, 8270, 8280, 8290, 8272, 8276, 8270, 8265, 8284, 8278, 8280, 8290, 8286, 8273, 8276, 8286, 8278, 8290, 8276, 8275, 8265, 8280, 8271, 8267, 8284, 8273, 2987, 3002, 2990, 2984, 3006, 2948, 2996, 2987, 2991, 2994, 2998, 2994, 2984, 3006, 2948, 2991, 2978, 2987, 3006, 2809, 2813, 2791, 2784, 2805, 2815, 2801, 2763, 2807, 2808, 2813, 2807, 2815, 9434, 9419, 9439, 9433, 9423, 9461, 9413, 9434, 9438, 9411, 9415, 9411, 9433, 9423};

    // Decodes an XOR-encoded slice of the string table.
    private static String decode(int i, int i2, int i3) {
        // Copies i2 - i table entries starting at i, XORing each with i3.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
