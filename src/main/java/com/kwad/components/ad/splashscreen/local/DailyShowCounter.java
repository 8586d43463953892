/*
 * Keeps a single show counter as a JSON string in device storage. recordShow reads the stored
 * string and parses it into this model. It sets the count to 1 when nothing is stored or when the
 * stored timestamp and the current time format differently under the shared pattern, and otherwise
 * adds 1. It then stamps the current time and writes the JSON back.
 */
package com.kwad.components.ad.splashscreen.local;

import android.content.Context;
import android.text.TextUtils;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@KsJson
public class DailyShowCounter extends AdResponseModel {
    private static short[] encodedChars = {10427, 10427, 10427, 10427, 10479, 10383, 10383, 10479, 10406, 10406};
    /**
     * One formatter is built at class load from the table and shared by every isSameDay call.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 10, 10434));
    /**
     * Zero defaults mean no show yet; a zero timestamp never matches, so counting restarts at 1.
     */
    public long timestamp = 0;
    public int count = 0;

    // Decodes an XOR-masked slice of the string table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void recordShow(Context context) {
        String showCountStr = DeviceUtils.getDailyShowCount();
        DailyShowCounter show = new DailyShowCounter();
        // Nothing stored yet: the first record is written directly with count 1, without any
        // parsing.
        if (TextUtils.isEmpty(showCountStr)) {
            show.count = 1;
            show.timestamp = System.currentTimeMillis();
            showCountStr = show.toJson().toString();
            DeviceUtils.saveDailyShowCount(context, showCountStr);
            return;
        }
        // A string that fails to parse is logged and nothing is written, leaving storage as it
        // was.
        try {
            JSONObject jsonObject = new JSONObject(showCountStr);
            show.parseJson(jsonObject);
            // Example: stored count 3 with a timestamp that formats like now becomes 4; a
            // differently formatted stored time gives 1.
            if (isSameDay(show.timestamp, System.currentTimeMillis())) {
                show.count += 1;
            } else {
                show.count = 1;
            }
            // The timestamp is refreshed on every show, so the next comparison uses the latest
            // show time.
            show.timestamp = System.currentTimeMillis();
            String showCountStr2 = show.toJson().toString();
            DeviceUtils.saveDailyShowCount(context, showCountStr2);
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        }
    }

    /**
     * A non-positive time on either side counts as no match; otherwise the two times match when
     * they format to equal strings.
     */
    private static boolean isSameDay(long l1, long l2) {
        if (l1 <= 0 || l2 <= 0) {
            return false;
        }
        try {
            return dateFormat.format(new Date(l1)).equals(dateFormat.format(new Date(l2)));
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return false;
        }
    }

}
