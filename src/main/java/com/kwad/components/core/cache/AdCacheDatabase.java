/*
 * Wraps one SQLite database, opened through the nested helper, behind a lazily created singleton
 * and offers query, insert and delete helpers over it. getInstance builds the instance from the
 * SDK context on first use and returns null if the SDK object is absent or opening fails, so every
 * caller must handle null. Every SQL text, table name and clause is built at call time by decode,
 * which takes a slice of a shared short array and a key. Reads map cursors through AdCacheItem and
 * CacheConfig, writes go through the transactional insertList, and errors are logged rather than
 * thrown.
 */
package com.kwad.components.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.crash.utils.IoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdCacheDatabase {

    /**
     * Volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile AdCacheDatabase instance;
    /**
     * Each decoded string is the slice [start, end) of this array XORed with the caller's key, so
     * offsets and keys at every call site must stay aligned with this data.
     */
    private static short[] ENCODED_STRINGS = {5772, 5801, 5774, 5804, 5806, 5797, 5800, 5769, 5775, 5760, 5804, 5795, 5804, 5802,
            5800, 5823, 1549, 1546, 1559, 1537, 1558, 1552, 1568, 1541, 1552, 1541, 1630, 1604, 3396, 3400, 3354, 3335,
            3359, 3361, 3340, 3410, 3400, 4310, 4288, 4297, 4288, 4294, 4305, 4229, 4229, 4239, 4229, 4291, 4311, 4298,
            4296, 4229, 4302, 4310, 4292, 4289, 4346, 4292, 4289, 4346, 4294, 4292, 4294, 4301, 4288, 4229, 4306, 4301,
            4288, 4311, 4288, 4229, 4309, 4298, 4310, 4332, 4289, 4248, 4250, 4229, 4298, 4311, 4289, 4288, 4311, 4229,
            4295, 4316, 4229, 4294, 4311, 4288, 4292, 4305, 4288, 4337, 4300, 4296, 4288, 4229, 4289, 4288, 4310, 4294,
            3926, 3854, 3857, 3853, 3895, 3866, 3934, 3907, 3934, 265, 256, 353, 366, 356, 256, 264, 8124, 8191, 8174,
            8185, 8189, 8168, 8181, 8170, 8185, 8149, 8184, 8124, 8097, 8124, 1867, 8803, 8716, 8721, 199, 223, 205,
            200, 243, 205, 200, 243, 207, 205, 207, 196, 201, 8642, 8666, 8648, 8653, 8694, 8648, 8653, 8694, 8650,
            8648, 8650, 8641, 8652, 8694, 8666, 8669, 8667, 8648, 8669, 8652, 8654, 8656, 2536, 2558, 2551, 2558, 2552,
            2543, 2491, 2491, 2481, 2491, 2557, 2537, 2548, 2550, 2491, 2544, 2536, 2554, 2559, 2500, 2554, 2559, 2500,
            2552, 2554, 2552, 2547, 2558, 2500, 2536, 2543, 2537, 2554, 2543, 2558, 2556, 2530, 2491, 2540, 2547, 2558,
            2537, 2558, 2491, 2539, 2548, 2536, 2514, 2559, 2470, 2468, 427, 435, 417, 420, 415, 417, 420, 415, 419,
            417, 419, 424, 421, 9444, 9468, 9454, 9451, 9424, 9454, 9451, 9424, 9452, 9454, 9452, 9447, 9450, 7952,
            7937, 7958, 7954, 7943, 7962, 7941, 7958, 7994, 7959, 8014, 8012, 4584, 4557, 4586, 4552, 4554, 4545, 4556,
            4589, 4587, 4580, 4552, 4551, 4552, 4558, 4556, 4571, 4190, 4191, 4182, 4191, 4174, 4191, 4217, 4187, 4185,
            4178, 4191, 4190, 4219, 4190, 4216, 4163, 4217, 4168, 4191, 4187, 4174, 4179, 4172, 4191, 4211, 4190, 4122,
            4168, 4191, 4169, 4175, 4182, 4174, 4096, 4122, 461, 469, 455, 450, 505, 455, 450, 505, 453, 455, 453, 462,
            451, 1558, 1547, 1539, 1562, 1537, 1558, 1575, 1562, 1566, 1558, 1615, 1612};
    /**
     * Opened once in the constructor and shared by every method; nothing here closes it.
     */
    private final SQLiteDatabase database;

    // Decodes an XOR-obfuscated string from ENCODED_STRINGS.
    private static String decode(int start, int end, int key) {
        // Output length is end - start, so decode(134, 135, ...) yields one character; end below
        // start would throw NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    private AdCacheDatabase(Context context) {
        // getWritableDatabase can throw SQLiteException, which getInstance catches.
        this.database = new CacheDbHelper(context).getWritableDatabase();
    }

    public static AdCacheDatabase getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AdCacheDatabase.class) {
                if (instance == null) {
                    final KsAdSDKImpl impl = KsAdSDKImpl.get();
                    // Without the SDK object, instance stays null and the next call tries again.
                    if (impl != null) {
                        final Context context = impl.getContext();
                        try {
                            instance = new AdCacheDatabase(context);
                        } catch (SQLiteException e) {
                            AdLogger.printStackTraceOnly(e);
                            // Leaving instance null means a later call retries opening instead of
                            // caching the failure.
                            instance = null;
                        }
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Returns the rows for posId among the first max read that have an expire time of at least
     * expireTime, and deletes every row past max; returns null when the mapper yields null or
     * anything throws.
     */
    public final List<AdCacheItem> queryAndTrim(String posId, long expireTime, int max) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(decode(37, 104, 4261), new String[] {posId});
            List<AdCacheItem> itemList = AdCacheItem.fromCursor(cursor);
            if (itemList == null) {
                return null;
            }
            // posId is concatenated straight into this selection text rather than bound as an
            // argument.
            StringBuilder sb = new StringBuilder(decode(104, 113, 3966) + posId + decode(113, 120, 288));
            List<AdCacheItem> validItems = new ArrayList<>();
            int i = 0;
            // Items past the first max are collected into a delete selection
            for (AdCacheItem item : itemList) {
                i++;
                // Trace with max 2 and four rows: rows 1 and 2 are tested against expireTime, rows
                // 3 and 4 append their template ids; row 3 gets the three-character separator
                // slice and row 4, being last, gets the one-character closing slice. With max 0
                // every row goes to the delete.
                if (i > max) {
                    sb.append(decode(120, 134, 8092));
                    sb.append(item.getTemplateId());
                    sb.append(i == itemList.size() ? decode(134, 135, 1890) : decode(135, 138, 8771));
                } else if (item.getExpireTime() >= expireTime) {
                    validItems.add(item);
                }
            }

            // After the loop i equals the list size, so the delete runs only when more than max
            // rows were read, and the last appended id is then always followed by the closing
            // slice.
            if (i > max) {
                final String selection = sb.toString();
                // The argument array is empty because all values are written inline into the
                // selection.
                database.delete(decode(138, 151, 172), selection, new String[]{});
            }

            return validItems;
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return null;
        } finally {
            // Runs on every path, including the early null return.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Reuses insertList's transaction and replace-on-conflict behaviour for a single config,
     * writing to its own decoded table name.
     */
    public final void save(CacheConfig item) {
        List<CacheConfig> list = Collections.singletonList(item);
        insertList(list, decode(151, 173, 8617));
    }

    /**
     * Binds cacheDataKey as the only query argument and returns the first mapped row, or null when
     * there are no rows or an exception occurs.
     */
    public final CacheConfig findByKey(String cacheDataKey) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(decode(173, 224, 2459)
                    , new String[]{cacheDataKey});
            List<CacheConfig> list = CacheConfig.listFromCursor(cursor);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    public final void saveAll(List<AdCacheItem> items) {
        insertList(items, decode(224, 237, 448));
    }

    /**
     * Inserts each entry's ContentValues with CONFLICT_REPLACE, so a row that clashes on a unique
     * constraint replaces the stored one instead of failing. A failing item is logged and skipped,
     * and the rest still commit.
     */
    private <T extends CacheEntry> void insertList(List<T> list, String tableName) {
        try {
            database.beginTransaction();
            for (T item : list) {
                final ContentValues cv = item.toContentValues();
                try {
                    long pk = database.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    AdLogger.d(decode(0, 16, 5837), decode(16, 28, 1636) + tableName + decode(28, 37, 3432) + pk);
                } catch (Exception e) {
                    AdLogger.printStackTrace(e);
                }
            }
            // Reached even when single inserts failed, because those failures are caught inside
            // the loop.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        } finally {
            try {
                if (database != null) {
                    // In finally so the transaction is always ended: it commits if marked
                    // successful and rolls back otherwise.
                    database.endTransaction();
                }
            } catch (Exception e) {
                AdLogger.printStackTrace(e);
            }
        }
    }

    /**
     * Binds id as a string into the decoded where clause and logs how many rows were deleted;
     * failures are only logged.
     */
    public final void deleteById(long id) {
        try {
            int ret = database.delete(decode(237, 250, 9359),
                    decode(250, 262, 8051),
                    new String[]{String.valueOf(id)});
            AdLogger.d(decode(262, 278, 4521), decode(278, 313, 4154) + ret);
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
    }

    public final void deleteExpired() {
        try {
            // The bound argument is in whole seconds, so 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            long l = System.currentTimeMillis() / 1000;
            database.delete(decode(313, 326, 422),
                    decode(326, 338, 1651),
                    new String[]{String.valueOf(l)});
        } catch (Exception e) {
            AdLogger.printStackTrace(e);
        }
    }


    /**
     * Opens the database named by its decoded slice at DB_VERSION and runs both create statements
     * when the file is first created. onUpgrade is empty, so raising DB_VERSION leaves existing
     * tables as they are.
     */
    public static final class CacheDbHelper extends SQLiteOpenHelper {

        private static int DB_VERSION = 1;
        private static short[] HELPER_STRINGS = {6356, 6348, 6366, 6363, 6364, 6366, 6364, 6359, 6362, 6289, 6363, 6365, 9973, 9956,
                9971, 9975, 9954, 9971, 9878, 9954, 9975, 9972, 9978, 9971, 9878, 9983, 9968, 9878, 9976, 9977, 9954,
                9878, 9971, 9966, 9983, 9957, 9954, 9957, 9878, 9949, 9925, 9943, 9938, 9961, 9943, 9938, 9961, 9941,
                9943, 9941, 9950, 9939, 9878, 9886, 9941, 9924, 9939, 9943, 9922, 9951, 9920, 9939, 9983, 9938, 9878,
                9952, 9975, 9956, 9973, 9982, 9975, 9956, 9878, 9958, 9956, 9983, 9979, 9975, 9956, 9967, 9878, 9981,
                9971, 9967, 9878, 9976, 9977, 9954, 9878, 9976, 9955, 9978, 9978, 9882, 9878, 9926, 9945, 9925, 9983,
                9938, 9878, 9954, 9971, 9966, 9954, 9882, 9878, 9943, 9938, 9980, 9925, 9945, 9944, 9878, 9954, 9971,
                9966, 9954, 9882, 9878, 9939, 9941, 9926, 9947, 9878, 9983, 9976, 9954, 9971, 9969, 9971, 9956, 9882,
                9878, 9926, 9946, 9943, 9935, 9975, 9937, 9943, 9951, 9944, 9980, 9925, 9945, 9944, 9878, 9954, 9971,
                9966, 9954, 9882, 9878, 9943, 9938, 9957, 9939, 9944, 9925, 9939, 9980, 9925, 9945, 9944, 9878, 9954,
                9971, 9966, 9954, 9882, 9878, 9941, 9924, 9939, 9943, 9922, 9939, 9954, 9951, 9947, 9939, 9878, 9983,
                9976, 9954, 9971, 9969, 9971, 9956, 9882, 9878, 9939, 9934, 9926, 9951, 9924, 9939, 9954, 9951, 9947,
                9939, 9878, 9983, 9976, 9954, 9971, 9969, 9971, 9956, 9887, 8270, 8287, 8264, 8268, 8281, 8264, 8237,
                8281, 8268, 8271, 8257, 8264, 8237, 8260, 8267, 8237, 8259, 8258, 8281, 8237, 8264, 8277, 8260, 8286,
                8281, 8286, 8237, 8294, 8318, 8300, 8297, 8274, 8300, 8297, 8274, 8302, 8300, 8302, 8293, 8296, 8274,
                8318, 8313, 8319, 8300, 8313, 8296, 8298, 8308, 8229, 8317, 8290, 8318, 8260, 8297, 8237, 8283, 8268,
                8287, 8270, 8261, 8268, 8287, 8237, 8285, 8287, 8260, 8256, 8268, 8287, 8276, 8237, 8262, 8264, 8276,
                8237, 8259, 8258, 8281, 8237, 8259, 8280, 8257, 8257, 8225, 8237, 8302, 8300, 8302, 8293, 8296, 8286,
                8292, 8311, 8296, 8237, 8260, 8259, 8281, 8264, 8266, 8264, 8287, 8225, 8237, 8302, 8300, 8302, 8293,
                8296, 8286, 8296, 8302, 8290, 8291, 8297, 8237, 8260, 8259, 8281, 8264, 8266, 8264, 8287, 8225, 8237,
                8318, 8313, 8319, 8300, 8313, 8296, 8298, 8308, 8270, 8290, 8297, 8296, 8237, 8260, 8259, 8281, 8264,
                8266, 8264, 8287, 8225, 8237, 8296, 8291, 8300, 8303, 8289, 8296, 8237, 8260, 8259, 8281, 8264, 8266,
                8264, 8287, 8228};

        /**
         * Instance fields, so both statements are decoded when the helper is built, before
         * getWritableDatabase can trigger onCreate.
         */
        private String firstCreateStatement = decodeHelperString(12, 211, 9910);

        private String secondCreateStatement = decodeHelperString(211, 374, 8205);

        // Decodes an XOR-obfuscated string from HELPER_STRINGS.
        private static String decodeHelperString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (HELPER_STRINGS[start + index] ^ key);
            }
            return new String(chars);
        }

        public CacheDbHelper(Context context) {
            super(context, decodeHelperString(0, 12, 6335), null, DB_VERSION);
        }


        @Override
        public final void onCreate(SQLiteDatabase sqLiteDatabase) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so if either statement throws,
            // creation is rolled back and the exception reaches getInstance.
            sqLiteDatabase.execSQL(firstCreateStatement);
            sqLiteDatabase.execSQL(secondCreateStatement);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }
}
