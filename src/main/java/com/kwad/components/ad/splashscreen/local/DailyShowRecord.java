/*
 * JSON model holding one timestamp and one count, with a check of whether another time formats the
 * same as the stored timestamp and a test against a limit; ShowRecordStore reads, updates and
 * saves it.
 */
package com.kwad.components.ad.splashscreen.local;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class DailyShowRecord extends AdResponseModel {
    private static short[] encodedChars = {7162, 7162, 7162, 7162, 7086, 7118, 7118, 7086, 7143, 7143};
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 10, 7043));
    /**
     * The -1 defaults mark an unset record: isSameDay returns false and reachedLimit returns false
     * for it.
     */
    public long timestamp = -1;
    public int count = -1;

    // Decodes an XOR-masked slice of the string table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    public DailyShowRecord() {
    }

    /**
     * Used by ShowRecordStore to start a fresh record, normally with count 1.
     */
    public DailyShowRecord(long ts, int cnt) {
        timestamp = ts;
        count = cnt;
    }

    /**
     * A failed or non-positive comparison returns false, which makes callers reset the count to 1.
     */
    public boolean isSameDay(long l2) {
        if (timestamp <= 0 || l2 <= 0) {
            return false;
        }
        try {
            return dateFormat.format(new Date(timestamp)).equals(dateFormat.format(new Date(l2)));
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return false;
        }
    }

    /**
     * A positive count is required first, so -1 or 0 never reaches a limit; for example, count 3
     * with n 3 gives true, and count 2 with n 0 also gives true.
     */
    public boolean reachedLimit(int n) {
        return count > 0 && count >= n;
    }
}
