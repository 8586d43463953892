/*
 * Counts fullscreen ad shows in a ShowRecord that is stored as JSON in SharedPreferences.
 * recordShow loads the record, then increments the count or restarts it on a new day, and writes
 * it back. canShowFullscreen loads the record and allows a show only while the stored count is
 * below FullscreenConfig's maximum and the template's skip flag is on. Preference names, keys and
 * log text are each decoded from the shared char table on every call.
 */
package com.kwad.components.ad.fullscreen.frequency;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.components.ad.fullscreen.kwai.FullscreenConfig;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

public final class FullscreenFrequency {
   /**
    * Ranges in order: 0–33 and 33–47 are the prefs name and key used for loading, 47–80 and 80–94
    * are those used for saving, and 94–115 and 115–157 are a log tag and message.
    */
   private static short[] encodedChars = {158, 134, 148, 145, 134, 145, 158, 170, 147, 128, 153, 153, 134, 150, 135, 144, 144,
           155, 170, 153, 154, 150, 148, 153, 170, 148, 145, 170, 150, 154, 128, 155, 129, 908, 898, 926, 952, 907,
           904, 900, 902, 907, 952, 910, 905, 897, 904, 1088, 1112, 1098, 1103, 1112, 1103, 1088, 1140, 1101, 1118,
           1095, 1095, 1112, 1096, 1113, 1102, 1102, 1093, 1140, 1095, 1092, 1096, 1098, 1095, 1140, 1098, 1103, 1140,
           1096, 1092, 1118, 1093, 1119, 7654, 7656, 7668, 7634, 7649, 7650, 7662, 7660, 7649, 7634, 7652, 7651, 7659,
           7650, 7533, 7518, 7495, 7495, 7544, 7496, 7513, 7502, 7502, 7493, 7527, 7492, 7496, 7498, 7495, 7523, 7502,
           7495, 7515, 7502, 7513, 1351, 1365, 1346, 1361, 1394, 1345, 1368, 1368, 1383, 1367, 1350, 1361, 1361, 1370,
           1400, 1371, 1367, 1365, 1368, 1405, 1370, 1362, 1371, 1300, 1373, 1368, 1368, 1361, 1363, 1365, 1368, 1300,
           1365, 1350, 1363, 1345, 1369, 1361, 1370, 1344, 1351, 1306};

   // XOR-decodes the chars [start, end) of the table with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   /**
    * A stored time on another day restarts the count at 1 rather than adding to it, so a count of
    * 3 from yesterday becomes 1, while a count of 3 from today becomes 4. With a null context the
    * load returns null, a fresh record is built, and saveRecord logs instead of writing.
    */
   public static void recordShow(Context context) {
      ShowRecord record = loadRecord(context);
      long now = System.currentTimeMillis();
      if (record == null) {
         record = new ShowRecord(now, 1);
      } else if (!record.isSameDay(now)) {
         record.lastShowTime = now;
         record.showCount = 1;
      } else {
         ++record.showCount;
      }

      saveRecord(context, record);
   }

   /**
    * Returns null for a null context and for any read or parse failure, and callers treat null as
    * no shows recorded.
    */
   private static ShowRecord loadRecord(Context context) {
      if (context == null) {
         return null;
      } else {
         String prefsName = decode(0, 33, 245);
         // Mode 0 is Context.MODE_PRIVATE.
         SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
         String recordKey = decode(33, 47, 999);

         // A missing record makes the JSON parsing fail and yields null.
         try {
            String json = preferences.getString(recordKey, null);
            JSONObject object = new JSONObject(json);
            ShowRecord record = new ShowRecord();
            record.parseJson(object);
            return record;
         } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return null;
         }
      }
   }

   /**
    * Stores the record asynchronously through apply(). If either the context or the record is
    * null, nothing is written and only a debug message is logged.
    */
   private static void saveRecord(Context context, ShowRecord record) {
      if (context != null) {
         if (record != null) {
            String json = record.toJson().toString();
            String prefsName = decode(47, 80, 1067);
            context.getSharedPreferences(prefsName, 0).edit().putString(decode(80, 94, 7565), json).apply();
            return;
         }
      }

      String tag = decode(94, 115, 7467);
      String message = decode(115, 157, 1332);
      AdLogger.d(tag, message);
   }

   public static boolean canShowFullscreen(Context context, AdTemplate template) {
      ShowRecord record = loadRecord(context);
      int belowLimit;
      // A missing record counts as below the limit, and so does a record with a count of zero or
      // less, because isShownAtLeast requires a positive count. For example, a stored count of 3
      // with a max of 3 blocks the show, while a count of 2 allows it. The stored day is not
      // consulted here.
      if (record != null && record.isShownAtLeast(FullscreenConfig.getMaxShowCount())) {
         belowLimit = 0;
      } else {
         belowLimit = 1;
      }

      // Both conditions must hold, and the skip flag is read even when the limit already blocks.
      boolean enabled = AdFlagHelper.isFullscreenSkipEnabled(template);
      return belowLimit != 0 && enabled;
   }
}
