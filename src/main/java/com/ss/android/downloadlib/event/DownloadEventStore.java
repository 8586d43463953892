/*
 * Keeps download-event records in the database opened through DatabaseHelper, behind a lazily
 * created singleton. saveRecord inserts a row holding the id, one field taken from a JSON string,
 * and the current time, then prunes rows against a 14-day cutoff. hasRecord runs a query with the
 * same cutoff, the same id and the same JSON field. Every database method first checks for a null
 * or closed database, an id of zero or less, empty JSON, or a missing field, and prints and
 * swallows exceptions. Two flags read integers from the global download settings.
 */
package com.ss.android.downloadlib.event;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class DownloadEventStore {
    private static short[] encodedChars = {3891, 3868, 3865, 3859, 3867, 3893, 3846, 3861, 3870, 3844, 3896, 3861, 3868, 3840, 3861, 3842, 827, 812, 824, 790, 800, 813, 8139, 8150, 8146, 8154, 8095, 8067, 8095, 8064, 8095, 8190, 8177, 8187, 8095, 8158, 8155, 8160, 8150, 8155, 8095, 8066, 8095, 8064, 8095, 8190, 8177, 8187, 8095, 8141, 8154, 8142, 8160, 8150, 8155, 8095, 8066, 8095, 8064, 8376, 8375, 8370, 8376, 8368, 8324, 8382, 8365, 8382, 8373, 8367, 5717, 5722, 5727, 5717, 5725, 5737, 5715, 5696, 5715, 5720, 5698, 5737, 5701, 5697, 5727, 5698, 5717, 5726, 327, 328, 333, 327, 335, 379, 321, 338, 321, 330, 336, 379, 343, 339, 333, 336, 327, 332, 2773, 2754, 2774, 2808, 2766, 2755, 5119, 5090, 5094, 5102, 5035, 5045, 5035, 5044, 5035, 5066, 5061, 5071, 5035, 5098, 5103, 5076, 5090, 5103, 5035, 5046, 5035, 5044, 5035, 5066, 5061, 5071, 5035, 5113, 5102, 5114, 5076, 5090, 5103, 5035, 5046, 5035, 5044, 4655, 4640, 4645, 4655, 4647, 4627, 4649, 4666, 4649, 4642, 4664, 1332, 1315, 1335, 1305, 1327, 1314, 4160, 4165, 4222, 4168, 4165, 4370, 4367, 4363, 4355, 4728, 4727, 4722, 4728, 4720, 4676, 4734, 4717, 4734, 4725, 4719};
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DownloadEventStore instance;
    /**
     * This stays null if opening failed, which is why every method tests it before use.
     */
    private SQLiteDatabase database;

    // XOR-decodes encodedChars[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private DownloadEventStore() {
        SQLiteOpenHelper helper = new DatabaseHelper(AppDownloadConfig.getContext());
        try {
            this.database = helper.getWritableDatabase();
        } catch (Throwable th) {
            // logThrowable rethrows as DebugException in a debuggable app while reporting is
            // enabled; that escapes getInstance and leaves instance null, so the next call tries
            // again.
            ExceptionLogger.getInstance().logThrowable(th, decode(0, 16, 3952));
        }
    }

    // Removes matching records older than 14 days
    private void deleteExpiredRecord(long id, String s) {
        if (this.database != null && this.database.isOpen() && id > 0 && !TextUtils.isEmpty(s)) {
            try {
                // A malformed JSON string throws JSONException, caught below, and a missing field
                // gives an empty string.
                String string = new JSONObject(s).optString(decode(16, 22, 841));
                if (TextUtils.isEmpty(string)) {
                    return;
                }
                // The three arguments fill the stored where clause's placeholders in order:
                // cutoff, id, field value. 1209600000 ms is 14 × 86,400,000, so at now =
                // 1,300,000,000,000 the cutoff is 1,298,790,400,000.
                this.database.delete(decode(59, 70, 8411), decode(22, 59, 8127), new String[]{String.valueOf((System.currentTimeMillis() - 1209600000)), String.valueOf(id), string});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static DownloadEventStore getInstance() {
        if (instance == null) {
            synchronized (DownloadEventStore.class) {
                if (instance == null) {
                    instance = new DownloadEventStore();
                }
            }
        }
        return instance;
    }

    // Checks for a matching record within the last 14 days
    public boolean hasRecord(long id, String str) {
        SQLiteDatabase db = this.database;
        if (db == null || !db.isOpen() || id <= 0 || TextUtils.isEmpty(str)) {
            return false;
        }
        Cursor cursor = null;
        boolean found = false;
        try {
            // The JSON field read here is decoded from a different range than the one in
            // saveRecord and deleteExpiredRecord.
            String string = new JSONObject(str).optString(decode(106, 112, 2727));
            if (TextUtils.isEmpty(string)) {
                return false;
            }
            // No grouping, ordering or limit is applied; the rows only need to be counted.
            cursor = this.database.query(decode(149, 160, 4684), DatabaseHelper.projection, decode(112, 149, 5003), new String[]{String.valueOf((System.currentTimeMillis() - 1209600000)), String.valueOf(id), string}, null, null, null, null);
            if (cursor.getCount() > 0) {
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            // A parse or query failure reports no record, and the cursor is closed on this path,
            // on the rethrow path and at the end.
            return false;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return found;
    }

    public boolean isModeTwoEnabled() {
        // A missing setting defaults to 0, so this is true only when the value is exactly 2.
        return DownloadSetting.obtainGlobal().optInt(decode(70, 88, 5686), 0) == 2;
    }

    public boolean isModeOneEnabled() {
        // This is true only when the setting is exactly 1; the default 0 means off.
        return DownloadSetting.obtainGlobal().optInt(decode(88, 106, 292), 0) == 1;
    }

    public void saveRecord(long id, String str) {
        // The same decoded string is used as the JSON field name and as the column the value is
        // stored under.
        String key = decode(160, 166, 1350);
        if (this.database != null && this.database.isOpen() && id > 0 && !TextUtils.isEmpty(str)) {
            try {
                String optString = new JSONObject(str).optString(key);
                if (TextUtils.isEmpty(optString)) {
                    // This return leaves the method, so pruning is skipped when the field is
                    // missing.
                    return;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put(decode(166, 171, 4129), Long.valueOf(id));
                contentValues.put(key, optString);
                contentValues.put(decode(171, 175, 4454), Long.valueOf(System.currentTimeMillis()));
                // insert reports failure by returning -1 rather than throwing.
                this.database.insert(decode(175, 186, 4635), null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try, so pruning still happens after an insert exception.
            deleteExpiredRecord(id, str);
        }
    }
}
