/*
 * Keeps a per-day tally of watched ads in SharedPreferences, grouped by ad style and task type.
 * recordWatch reads today's records through getValidRecords, then bumps the matching CreativeType
 * or adds a new one. It writes the whole list back as a JSON array through putString.
 * listAdsOfStyle filters the same list by style. Records from other days are dropped on every
 * read, because isToday compares dates formatted with dateFormat. Preference file names and keys
 * come from decrypt. getWatchInterval and getMaxCount fall back to 1200 and 30 when there is no
 * Context or nothing stored.
 */
package com.kwad.sdk.core.watch;

import android.content.Context;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.request.model.CreativeType;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdWatchRecord {
    /**
     * Only getInstance uses this, with double-checked locking. volatile makes the constructed
     * object visible to other threads before they see the non-null reference.
     */
    private static volatile AdWatchRecord instance;
    /**
     * Every decrypt call reads its own start/end slice of this array with its own key. The ranges
     * used by callers must stay aligned with these entries.
     */
    private static short[] encodedChars = {(short) 11160, (short) 11160, (short) 11160, (short) 11160, (short) 11212, (short) 11180, (short) 11180, (short) 11212, (short) 11141, (short) 11141, (short) 3899, (short) 3875, (short) 3889, (short) 3892, (short) 3875, (short) 3892, (short) 3899, (short) 3855, (short) 3900, (short) 3903, (short) 3891, (short) 3889, (short) 3900, (short) 3855, (short) 3889, (short) 3892, (short) 3855, (short) 3876, (short) 3889, (short) 3875, (short) 3899, (short) 3855, (short) 3897, (short) 3902, (short) 3894, (short) 3903, (short) 687, (short) 695, (short) 677, (short) 672, (short) 695, (short) 672, (short) 687, (short) 667, (short) 680, (short) 683, (short) 679, (short) 677, (short) 680, (short) 667, (short) 677, (short) 672, (short) 667, (short) 688, (short) 677, (short) 695, (short) 687, (short) 667, (short) 685, (short) 682, (short) 674, (short) 683, (short) 9893, (short) 9906, (short) 9888, (short) 9910, (short) 9893, (short) 9907, (short) 9864, (short) 9910, (short) 9904, (short) 9904, (short) 9893, (short) 9906, (short) 9904, (short) 9910, (short) 9891, (short) 9918, (short) 9912, (short) 9913, (short) 9864, (short) 9914, (short) 9910, (short) 9903, (short) 9864, (short) 9895, (short) 9906, (short) 9893, (short) 9864, (short) 9907, (short) 9910, (short) 9902, (short) 4539, (short) 4524, (short) 4542, (short) 4520, (short) 4539, (short) 4525, (short) 4502, (short) 4520, (short) 4526, (short) 4526, (short) 4539, (short) 4524, (short) 4526, (short) 4520, (short) 4541, (short) 4512, (short) 4518, (short) 4519, (short) 4502, (short) 4516, (short) 4512, (short) 4519, (short) 4502, (short) 4512, (short) 4519, (short) 4541, (short) 4524, (short) 4539, (short) 4543, (short) 4520, (short) 4517, (short) 7636, (short) 7665, (short) 7638, (short) 7674, (short) 7648, (short) 7675, (short) 7649, (short) 7664, (short) 7655, (short) 7329, (short) 7334, (short) 7347, (short) 7328, (short) 7334, (short) 7301, (short) 7347, (short) 7334, (short) 7345, (short) 7354, (short) 7315, (short) 7350, (short) 7410, (short) 7334, (short) 7354, (short) 7355, (short) 7329, (short) 7410, (short) 7347, (short) 7350, (short) 7410, (short) 7354, (short) 7347, (short) 7329, (short) 7410, (short) 7344, (short) 7351, (short) 7351, (short) 7356, (short) 7410, (short) 7333, (short) 7347, (short) 7334, (short) 7345, (short) 7354, (short) 7351, (short) 7350, (short) 7420, (short) 10740, (short) 10732, (short) 10750, (short) 10747, (short) 10732, (short) 10747, (short) 10740, (short) 10688, (short) 10739, (short) 10736, (short) 10748, (short) 10750, (short) 10739, (short) 10688, (short) 10750, (short) 10747, (short) 10688, (short) 10731, (short) 10750, (short) 10732, (short) 10740, (short) 10688, (short) 10742, (short) 10737, (short) 10745, (short) 10736, (short) 10688, (short) 10750, (short) 10747, (short) 10732, (short) 10731, (short) 10726, (short) 10739, (short) 10746, (short) 10688, (short) 10747, (short) 10750, (short) 10731, (short) 10750, (short) -27376, (short) -27384, (short) -27366, (short) -27361, (short) -27384, (short) -27361, (short) -27376, (short) -27356, (short) -27369, (short) -27372, (short) -27368, (short) -27366, (short) -27369, (short) -27356, (short) -27366, (short) -27361, (short) -27356, (short) -27377, (short) -27366, (short) -27384, (short) -27376, (short) -27356, (short) -27374, (short) -27371, (short) -27363, (short) -27372, (short) 11092, (short) 11084, (short) 11102, (short) 11099, (short) 11084, (short) 11099, (short) 11092, (short) 11104, (short) 11091, (short) 11088, (short) 11100, (short) 11102, (short) 11091, (short) 11104, (short) 11102, (short) 11099, (short) 11104, (short) 11083, (short) 11102, (short) 11084, (short) 11092, (short) 11104, (short) 11094, (short) 11089, (short) 11097, (short) 11088, (short) 6982, (short) 6993, (short) 6979, (short) 6997, (short) 6982, (short) 6992, (short) 7019, (short) 6997, (short) 6995, (short) 6995, (short) 6982, (short) 6993, (short) 6995, (short) 6997, (short) 6976, (short) 7005, (short) 7003, (short) 7002, (short) 7019, (short) 7001, (short) 7005, (short) 7002, (short) 7019, (short) 7005, (short) 7002, (short) 6976, (short) 6993, (short) 6982, (short) 6978, (short) 6997, (short) 7000, (short) 3565, (short) 3573, (short) 3559, (short) 3554, (short) 3573, (short) 3554, (short) 3565, (short) 3545, (short) 3562, (short) 3561, (short) 3557, (short) 3559, (short) 3562, (short) 3545, (short) 3559, (short) 3554, (short) 3545, (short) 3570, (short) 3559, (short) 3573, (short) 3565, (short) 3545, (short) 3567, (short) 3560, (short) 3552, (short) 3561, (short) 3545, (short) 3559, (short) 3554, (short) 3573, (short) 3570, (short) 3583, (short) 3562, (short) 3555, (short) 3545, (short) 3554, (short) 3559, (short) 3570, (short) 3559, (short) 1664, (short) 1688, (short) 1674, (short) 1679, (short) 1688, (short) 1679, (short) 1664, (short) 1716, (short) 1671, (short) 1668, (short) 1672, (short) 1674, (short) 1671, (short) 1716, (short) 1674, (short) 1679, (short) 1716, (short) 1695, (short) 1674, (short) 1688, (short) 1664, (short) 1716, (short) 1666, (short) 1669, (short) 1677, (short) 1668, (short) 1613, (short) 1626, (short) 1608, (short) 1630, (short) 1613, (short) 1627, (short) 1632, (short) 1630, (short) 1624, (short) 1624, (short) 1613, (short) 1626, (short) 1624, (short) 1630, (short) 1611, (short) 1622, (short) 1616, (short) 1617, (short) 1632, (short) 1618, (short) 1630, (short) 1607, (short) 1632, (short) 1615, (short) 1626, (short) 1613, (short) 1632, (short) 1627, (short) 1630, (short) 1606};
    /**
     * Built from the first ten entries. Its pattern decides what counts as the same day in
     * isToday: two times match only when their formatted strings are equal.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(decrypt(0, 10, 11233));

    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++)
                chars[j] = (char) (encodedChars[start + j] ^ key);
        return new String(chars);
    }

    private static void putString(String key, String value) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. apply writes in the background, and the value is
        // silently dropped when there is no Context.
        context.getSharedPreferences(decrypt(10, 36, 3920), 0).edit()
                .putString(key, value)
                .apply();
    }

    public static void saveWatchState(int count, long timestamp) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context == null) {
            return;
        }
        // Count and timestamp go into one editor, so both are committed together.
        context.getSharedPreferences(decrypt(36, 62, 708), 0).edit()
                .putInt(decrypt(62, 92, 9943), count)
                .putLong(decrypt(92, 123, 4553), timestamp)
                .apply();
    }

    private static boolean isToday(CreativeType creativeType) {
        long time = creativeType.recordTime;
        // A missing or non-positive recordTime never counts as today, so such records are filtered
        // out.
        if (time <= 0) {
            return false;
        }
        String historyDate = dateFormat.format(new Date(time));
        String currentDate = dateFormat.format(new Date());
        return historyDate.equals(currentDate);
    }

    // Only records of the given ad style are returned.
    public static List<CreativeType> listAdsOfStyle(int adStyle) {
        List<CreativeType> ret = new ArrayList<>();
        List<CreativeType> creativeTypeList = getValidRecords();
        // Both a missing Context, where getValidRecords returns null, and an empty history give an
        // empty list, never null.
        if (creativeTypeList == null || creativeTypeList.size() == 0) {
            return ret;
        }
        for (CreativeType creativeType : creativeTypeList) {
            if (adStyle == creativeType.adStyle) {
                ret.add(creativeType);
            }
        }
        return ret;
    }

    public static void markWatched(AdTemplate adTemplate) {
        // The template's watched flag stops the same template from being counted twice.
        // recordWatch sets it after saving.
        if (adTemplate.watched) {
            AdLogger.debug(decrypt(123, 132, 7573), decrypt(132, 170, 7378));
            return;
        }
        recordWatch(adTemplate);
    }

    /**
     * Example: with today's stored list holding style 2, task 1, count 3, watching a style 2 task
     * 1 ad raises the count to 4. A style 2 task 5 ad instead appends a new entry with count 1.
     */
    private static void recordWatch(AdTemplate adTemplate) {
        boolean found = false;
        int ct = AdTemplateHelper.getTaskType(adTemplate);
        int adStyle = AdTemplateHelper.getAdStyle(adTemplate);

        List<CreativeType> creativeTypes = getValidRecords();
        if (creativeTypes == null || creativeTypes.size() == 0) {
            creativeTypes = new ArrayList<>();
            creativeTypes.add(new CreativeType(adStyle, ct, 1, System.currentTimeMillis()));
        } else {
            for (CreativeType creativeType : creativeTypes) {
                if (creativeType.adStyle == adStyle && creativeType.taskType == ct) {
                    creativeType.count++;
                    // Records from getValidRecords already passed isToday. This reset therefore
                    // only fires when the date changes between that read and this check, and then
                    // restarts the count at 1 with a fresh time.
                    if (!isToday(creativeType)) {
                        creativeType.count = 1;
                        creativeType.setRecordTime(System.currentTimeMillis());
                    }
                    found = true;
                    break;
                }
            }

            if (!found) {
                creativeTypes.add(new CreativeType(adStyle, ct, 1, System.currentTimeMillis()));
            }
        }

        // Only today's records are written back, so entries from earlier days are removed from
        // storage here.
        JSONArray jsonArray = JsonUtils.toJsonArray(creativeTypes);
        String historyWatchRecords = jsonArray.toString();
        putString(decrypt(170, 209, 10655), historyWatchRecords);
        // The flag is set even when putString skipped the write for lack of a Context.
        adTemplate.watched = true;
    }

    private static String getString(String key) {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context == null) {
            return null;
        }
        // Returns null when there is no Context or the key was never written.
        return context.getSharedPreferences(decrypt(209, 235, -27269), 0).getString(key, null);
    }

    public static long getWatchInterval() {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        // 1200 is returned both without a Context and when the key is absent.
        return context == null ? 1200 :
                context.getSharedPreferences(decrypt(235, 261, 11071), 0)
                        .getLong(decrypt(261, 292, 6964), 1200);
    }

    public static AdWatchRecord getInstance() {
        if (instance == null) {
            synchronized (AdWatchRecord.class) {
                if (instance == null) {
                    instance = new AdWatchRecord();
                }
            }
        }
        return instance;
    }

    public static List<CreativeType> getValidRecords() {
        String historyWatchRecords;
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        if (context == null) {
            return null;
        }
        // A missing value or malformed JSON throws inside the try. Entries parsed before the
        // failure are kept, and the rest are skipped.
        historyWatchRecords = getString(decrypt(292, 331, 3462));
        ArrayList<CreativeType> creativeTypes = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(historyWatchRecords);
            int jsonArrayLen = jsonArray.length();
            for (int i = 0; i < jsonArrayLen; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                CreativeType creativeType = new CreativeType();
                creativeType.parseJson(json);
                creativeTypes.add(creativeType);
            }
        } catch (Exception e) {
        }
        // Only records whose recordTime formats to today's date survive, so callers never see
        // older days.
        ArrayList<CreativeType> creativeTypeList = new ArrayList<>();
        for (CreativeType creativeType : creativeTypes) {
            if (isToday(creativeType))
                creativeTypeList.add(creativeType);
        }
        return creativeTypeList;
    }

    public static int getMaxCount() {
        Context context = ServiceProvider.get(AppContextService.class).getContext();
        // 30 is returned both without a Context and when the key is absent.
        return context == null ? 30 :
                context.getSharedPreferences(decrypt(331, 357, 1771), 0)
                        .getInt(decrypt(357, 387, 1599), 30);
    }


}
