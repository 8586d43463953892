/*
 * Holds the cache settings for one posId: strategy code, cache size, cache seconds and an on/off
 * switch. Settings come from an ad template's base info and are stored as database rows through
 * toContentValues. They are read back through fromCursor and listFromCursor. forPosId returns the
 * stored config for a posId, or else a shared default instance; isDefault tells those two cases
 * apart by identity.
 */
package com.kwad.components.core.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class CacheConfig implements CacheEntry {
    /**
     * Read only through decode; its slices supply the five column names used by fromCursor and
     * toContentValues.
     */
    private static short[] encoded = {6914, 6941, 6913, 6971, 6934, 9761, 9766, 9760, 9779, 9766, 9783, 9781, 9771,
            9745, 9789, 9782, 9783, 5900, 5902, 5900, 5895, 5898, 5948, 5894, 5909, 5898, 3059, 3057, 3059, 3064, 3061,
            3011, 3061, 3059, 3071, 3070, 3060, 6900, 6911, 6896, 6899, 6909, 6900, 1858, 1885, 1857, 1915, 1878, 7638,
            7633, 7639, 7620, 7633, 7616, 7618, 7644, 7654, 7626, 7617, 7616, 4566, 4564, 4566, 4573, 4560, 4582, 4572,
            4559, 4560, 3386, 3384, 3386, 3377, 3388, 3338, 3388, 3386, 3382, 3383, 3389, 7339, 7328, 7343, 7340, 7330,
            7339};

    private String posId;
    /**
     * Defaults used by the shared instance: strategy code 0, cache size 1, cacheSecond 0x708
     * (1800) and switch off. The shared instance has a null posId.
     */
    private int cacheStrategy = 0;
    private int cacheSize = 1;
    private long cacheSecond = 0x708;
    private boolean cacheSwitch = false;

    private static volatile CacheConfig instance;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    private CacheConfig() {
    }

    private CacheConfig(long posId) {
        this.posId = String.valueOf(posId);
    }

    /**
     * Returns null for a null template. The posId comes from the template and the four cache
     * settings from its adBaseInfo.
     */
    public static CacheConfig fromTemplate(AdTemplate template) {
        if (template == null) {
            return null;
        }
        long posId = template.posId;
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        CacheConfig config = new CacheConfig(posId);
        config.cacheStrategy = adInfo.adBaseInfo.adCacheStrategy;
        config.cacheSecond = adInfo.adBaseInfo.adCacheSecond;
        config.cacheSize = adInfo.adBaseInfo.adCacheSize;
        // Only the value 1 turns the switch on; any other value leaves it off.
        config.cacheSwitch = adInfo.adBaseInfo.adCacheSwitch == 1;
        return config;
    }

    /**
     * Returns null for a null cursor. A row that throws while being read is logged and skipped, so
     * the list can have fewer entries than the cursor has rows.
     */
    public static synchronized List<CacheConfig> listFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<CacheConfig> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                list.add(fromCursor(cursor));
            } catch (Exception e) {
                AdLogger.printStackTrace(e);
            }
        }
        return list;
    }

    /**
     * Reads the five columns by name into a new instance.
     */
    private static synchronized CacheConfig fromCursor(Cursor cursor) {
        String posId = cursor.getString(cursor.getColumnIndex(decode(0, 5, 7026)));
        int cacheStrategy = cursor.getInt(cursor.getColumnIndex(decode(5, 17, 9810)));
        int cacheSize = cursor.getInt(cursor.getColumnIndex(decode(17, 26, 5999)));
        long cacheSecond = cursor.getLong(cursor.getColumnIndex(decode(26, 37, 2960)));
        // Stored as an int; 1 reads as on and any other value as off, matching the 1/0 written by
        // toContentValues.
        boolean cacheSwitch = cursor.getInt(cursor.getColumnIndex(decode(37, 43, 6801))) == 1;

        CacheConfig config = new CacheConfig();
        config.posId = posId;
        config.cacheStrategy = cacheStrategy;
        config.cacheSize = cacheSize;
        config.cacheSecond = cacheSecond;
        config.cacheSwitch = cacheSwitch;
        return config;
    }

    private static CacheConfig getDefault() {
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the stored config by the posId's decimal string; with no database or no row, it
     * returns the shared default.
     */
    public static CacheConfig forPosId(long posId) {
        if (AdCacheDatabase.getInstance() != null) {
            CacheConfig config = AdCacheDatabase.getInstance().findByKey(String.valueOf(posId));
            if (config != null) {
                return config;
            }
        }

        return getDefault();
    }

    /**
     * CacheConfig does not override equals, so this is an identity check. A config loaded from the
     * database is not default even if its values match the defaults.
     */
    public final boolean isDefault() {
        return equals(getDefault());
    }

    public final boolean isEnable() {
        return cacheSwitch;
    }

    public final int getCacheStrategy() {
        return cacheStrategy;
    }

    public final int getCacheSize() {
        return cacheSize;
    }

    public final long getCacheSecond() {
        return cacheSecond;
    }

    /**
     * Writes the same five fields that fromCursor reads, with the switch stored as 1 or 0.
     */
    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(decode(43, 48, 1842), posId);
        values.put(decode(48, 60, 7589), cacheStrategy);
        values.put(decode(60, 69, 4533), cacheSize);
        values.put(decode(69, 80, 3417), cacheSecond);
        values.put(decode(80, 86, 7374), cacheSwitch ? 1 : 0);
        return values;
    }
}
