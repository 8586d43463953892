/*
 * Keeps four show records (primary, secondary, tertiary and local), each stored as a JSON string
 * through DeviceUtils. Every update uses the same steps: read and parse the stored record, start a
 * new one with count 1 when none exists or its timestamp formats differently from now, otherwise
 * add 1, then save. Unlike DailyShowCounter, a same-period increment keeps the record's first
 * timestamp. The readers return null for a null context, an empty stored string or a parse
 * failure. hasReachedEndCardLimit checks the local record against a per-ad daily end-card count.
 */
package com.kwad.components.ad.splashscreen.local;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.DeviceUtils;

import org.json.JSONObject;

public final class ShowRecordStore {
    private static short[] encodedChars = {3315, 3280, 3276, 3265, 3283, 3272, 3308, 3279, 3267, 3265, 3276, 3304,
            3269, 3276, 3280, 3269, 3282, 3742, 3724, 3739, 3720, 3774, 3741, 3713, 3724, 3742, 3717, 3745, 3714, 3726,
            3724, 3713, 3748, 3715, 3723, 3714, 3789, 3716, 3713, 3713, 3720, 3722, 3724, 3713, 3789, 3724, 3743, 3722,
            3736, 3712, 3720, 3715, 3737, 3742, 3779};

    // Decodes an XOR-masked slice of the string table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Updates the primary record; a null context makes the read return null, and saveRecord then
     * logs and skips the write.
     */
    public static void recordShow(Context context) {
        DailyShowRecord show = readPrimaryRecord(context);
        long ts = System.currentTimeMillis();
        if (show == null) {
            show = new DailyShowRecord(ts, 1);
        } else if (!show.isSameDay(ts)) {
            show.timestamp = ts;
            show.count = 1;
        } else {
            // Only the count changes here, so the timestamp stays at the first show of the period.
            show.count += 1;
        }
        saveRecord(context, show);
    }

    /**
     * The primary store call takes no context, but a null context is still refused here.
     */
    private static void saveRecord(Context context, DailyShowRecord obj) {
        if (context == null || obj == null) {
            AdLogger.debug(decode(0, 17, 3232), decode(17, 55, 3821));
            return;
        }
        String showCountStr = obj.toJson().toString();
        DeviceUtils.savePrimaryShowRecord(showCountStr);
    }

    /**
     * Private reader for the local record, shared by saveLocalRecord and hasReachedEndCardLimit.
     */
    private static DailyShowRecord readLocalRecord(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String showCountStr = DeviceUtils.getLocalShowRecord();
            if (TextUtils.isEmpty(showCountStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(showCountStr);
            DailyShowRecord show = new DailyShowRecord();
            show.parseJson(jsonObject);
            return show;
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        }
        return null;
    }

    /**
     * Public so callers can inspect the primary count; null means a null context, nothing stored,
     * or a parse failure.
     */
    public static DailyShowRecord readPrimaryRecord(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String showCountStr = DeviceUtils.getPrimaryShowRecord();
            if (TextUtils.isEmpty(showCountStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(showCountStr);
            DailyShowRecord show = new DailyShowRecord();
            show.parseJson(jsonObject);
            return show;
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        }
        return null;
    }

    public static DailyShowRecord readSecondaryRecord(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String showCountStr = DeviceUtils.getSecondaryShowRecord(context);
            if (TextUtils.isEmpty(showCountStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(showCountStr);
            DailyShowRecord show = new DailyShowRecord();
            show.parseJson(jsonObject);
            return show;
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        }
        return null;
    }

    public static DailyShowRecord readTertiaryRecord(Context context) {
        if (context == null) {
            return null;
        }
        try {
            String showCountStr = DeviceUtils.getTertiaryShowRecord(context);
            if (TextUtils.isEmpty(showCountStr)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(showCountStr);
            DailyShowRecord show = new DailyShowRecord();
            show.parseJson(jsonObject);
            return show;
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        }
        return null;
    }

    /**
     * Example: a stored local count of 2 with a timestamp that formats like now is saved as 3 with
     * the old timestamp.
     */
    public static void saveLocalRecord(Context context) {
        DailyShowRecord show = readLocalRecord(context);
        long ts = System.currentTimeMillis();
        if (show == null) {
            show = new DailyShowRecord(ts, 1);
        } else if (!show.isSameDay(ts)) {
            show.timestamp = ts;
            show.count = 1;
        } else {
            show.count += 1;
        }
        // With a null context the updated record is built but discarded.
        if (context != null) {
            String showCountStr = show.toJson().toString();
            DeviceUtils.saveLocalShowRecord(context, showCountStr);
        }
    }

    /**
     * Same update steps as saveLocalRecord, applied to the secondary store.
     */
    public static void saveSecondaryRecord(Context context) {
        DailyShowRecord show = readSecondaryRecord(context);
        long ts = System.currentTimeMillis();
        if (show == null) {
            show = new DailyShowRecord(ts, 1);
        } else if (!show.isSameDay(ts)) {
            show.timestamp = ts;
            show.count = 1;
        } else {
            show.count += 1;
        }
        if (context != null) {
            String showCountStr = show.toJson().toString();
            DeviceUtils.saveSecondaryShowRecord(context, showCountStr);
        }
    }

    /**
     * Same update steps as saveLocalRecord, applied to the tertiary store.
     */
    public static void saveTertiaryRecord(Context context) {
        DailyShowRecord show = readTertiaryRecord(context);
        long ts = System.currentTimeMillis();
        if (show == null) {
            show = new DailyShowRecord(ts, 1);
        } else if (!show.isSameDay(ts)) {
            show.timestamp = ts;
            show.count = 1;
        } else {
            show.count += 1;
        }
        if (context != null) {
            String showCountStr = show.toJson().toString();
            DeviceUtils.saveTertiaryShowRecord(context, showCountStr);
        }
    }

    /**
     * True only when a local record exists with a positive count at or above the configured daily
     * end-card count; the stored count is compared without checking its timestamp against now. The
     * info and every nested field are dereferenced directly. Example: count 5 with a limit of 5
     * gives true, and no stored record gives false.
     */
    public static boolean hasReachedEndCardLimit(Context context, AdInfo info) {
        DailyShowRecord obj = readLocalRecord(context);
        return !(obj == null || !obj.reachedLimit(info.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardCountDaily));
    }

}
