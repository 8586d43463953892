/*
 * Loads a ShowFrequencyRecord from SharedPreferences, asks it whether a show is allowed under
 * limits from AdConfig, and writes it back only when the answer is true. A missing entry counts as
 * the first show and is recorded at once.
 */
package com.kwad.components.core.frequency;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwad.components.ad.interstitial.log.InterstitialLogger;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.log.AdLogger;

import org.json.JSONObject;

public final class ShowFrequencyStore {
    private static short[] ENCODED = {117, 109, 127, 122, 109, 122, 117, 65, 114, 113, 125, 127, 114, 65, 127, 122, 65, 120,
            113, 108, 125, 123, 65, 127, 125, 106, 119, 104, 123, 4804, 4828, 4814, 4811, 4828, 4811, 4804, 4848, 4803,
            4800, 4812, 4814, 4803, 4848, 4814, 4811, 4848, 4809, 4800, 4829, 4812, 4810, 4848, 4814, 4812, 4827, 4806,
            4825, 4810, 4848, 4811, 4814, 4827, 4814, 6525, 6494, 6482, 6480, 6493, 6512, 6485, 6519, 6494, 6467, 6482,
            6484, 6512, 6482, 6469, 6488, 6471, 6484, 6521, 6484, 6493, 6465, 6484, 6467, 3377, 3380, 3380, 3347, 3391,
            3365, 3390, 3364, 3440, 3379, 3391, 3390, 3364, 3377, 3385, 3390, 3363, 3440, 3363, 3365, 3379, 3379, 3381,
            3363, 3363, 3434, 3440, 1342, 1339, 1339, 1308, 1328, 1322, 1329, 1323, 1407, 1329, 1328, 1323, 1407, 1340,
            1328, 1329, 1323, 1342, 1334, 1329, 1324};

    // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static boolean updateShowRecord(final Context context) {
        if (context == null) {
            return false;
        }
        // The preference file name, the entry key and the log tag are decoded anew on every call.
        final String sp = decode(0, 29, 30);
        final String key = decode(29, 63, 4783);
        final String tag = decode(63, 87, 6449);

        SharedPreferences preferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        ShowFrequencyRecord record = new ShowFrequencyRecord();
        boolean show = false;

        // An entry that is present but empty or unparseable leaves the record at its defaults, so
        // shouldShow sees lastShowTime 0 and allows the show.
        if (preferences.contains(key)) {
            String str = preferences.getString(key, null);
            if (!TextUtils.isEmpty(str)) {
                try {
                    record.parseJson(new JSONObject(str));
                } catch (Exception e) {
                    AdLogger.printStackTraceOnly(e);
                }
            }
            // The interval is passed in hours, which ShowFrequencyRecord multiplies into
            // milliseconds.
            show = record.shouldShow(AdConfig.getShowIntervalHours(), AdConfig.getMaxShowCount());
            InterstitialLogger.log(decode(87, 114, 3408), show, tag);
        } else {
            AdLogger.d(tag, decode(114, 135, 1375));
            record.recordShow();
            show = true;
        }

        // Only an allowed show changes the record, so a refusal needs no write. apply stores the
        // JSON asynchronously and reports no failure.
        if (show) {
            preferences.edit().putString(key, record.toJson().toString()).apply();
        }
        return show;
    }
}
