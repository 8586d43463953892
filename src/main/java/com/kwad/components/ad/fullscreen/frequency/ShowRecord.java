/*
 * Maps a fullscreen show record to and from JSON: the time of the last show in epoch millis and a
 * show count. Two times count as the same day when they format to equal strings under one shared
 * date pattern, which is decoded from the char table.
 */
package com.kwad.components.ad.fullscreen.frequency;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.calralin.json.annotation.KsJson;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class ShowRecord extends AdResponseModel {
   private static short[] encodedChars = {7757, 7757, 7757, 7757, 7705, 7801, 7801, 7705, 7760, 7760};

   /**
    * Shared by all instances. isSameDay compares formatted strings, so the granularity of this
    * pattern decides what counts as the same day.
    */
   private static SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 10, 7732));

   public long lastShowTime;

   public int showCount;

   // XOR-decodes the chars [start, end) of the table with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   /**
    * -1 marks an unfilled record. Both isSameDay and isShownAtLeast return false for it until
    * parseJson sets the fields.
    */
   public ShowRecord() {
      this.lastShowTime = -1L;
      this.showCount = -1;
   }

   public ShowRecord(long lastShowTime, int count) {
      this.lastShowTime = lastShowTime;
      this.showCount = count;
   }

   /**
    * A time of zero or less on either side never matches. Otherwise the two formatted strings are
    * compared, and a formatting exception also returns false, which makes recordShow restart the
    * count.
    */
   public final boolean isSameDay(long time) {
      if (this.lastShowTime > 0L && time > 0L) {
         try {
            String lastDay = dateFormat.format(new Date(this.lastShowTime));
            return lastDay.equals(dateFormat.format(new Date(time)));
         } catch (Exception e) {
            AdLogger.printStackTraceOnly(e);
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * True only for a positive count at or above minCount. For example, a count of 2 with minCount
    * 2 gives true, while a count of 0 with minCount 0 gives false.
    */
   public final boolean isShownAtLeast(int minCount) {
      int count = this.showCount;
      if (count > 0) {
         if (count >= minCount) {
            return true;
         }
      }

      return false;
   }
}
