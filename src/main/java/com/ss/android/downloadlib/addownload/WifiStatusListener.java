/*
 * Turns each status change that the core downloader reports through IReserveWifiStatusListener
 * into an analytics event. The event pairs the new status and reason with the ad info cached for
 * that download.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdModelCache;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiStatusListener implements IReserveWifiStatusListener {
    private static short[] ENCODED_STRINGS = {-31144, -31153, -31143, -31153, -31144, -31140, -31153, -31115, -31139, -31165, -31156,
            -31165, -31115, -31143, -31163, -31137, -31144, -31159, -31153, -28692, -28677, -28691, -28677, -28692,
            -28696, -28677, -28735, -28695, -28681, -28680, -28681, -28735, -28691, -28694, -28673, -28694, -28693,
            -28691, -17170, -17153, -17173, -17171, -17157, -17215, -17172, -17157, -17171, -17157, -17172, -17176,
            -17157, -17215, -17175, -17161, -17160, -17161};

    // Strings are kept XOR-encoded and decoded on use.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onStatusChanged(DownloadInfo currentDinfo, int status, int reason) {
        // The cache may hold no ad info for this download; the event is sent with whatever the
        // lookup returns.
        AdDownloadInfo adDownloadInfo = AdModelCache.getInstance().getByDownloadInfo(currentDinfo);
        JSONObject retObj = new JSONObject();
        try {
            // Both codes are recorded exactly as received, with no mapping or filtering.
            retObj.putOpt(decode(0, 19, -31190), reason);
            retObj.putOpt(decode(19, 38, -28770), status);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the event still goes out with whatever fields
            // were already added.
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtra(decode(38, 56, -17250), retObj, adDownloadInfo);
    }
}
