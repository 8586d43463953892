/*
 * Registers two feed config items when the class loads: a string item and an int item that
 * defaults to 0. Their keys are decoded from the char table in the static block. The empty init
 * method is marked as invoked by AdConfig's initConfigList, and calling any static method forces
 * class initialization, so that call is what runs the static block.
 */
package com.kwad.components.ad.feed.kwai;

import com.calralin.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.IntItem;
import com.kwad.sdk.core.config.item.StringItem;

public final class FeedAdConfig {
   /**
    * Holds two keys back to back: chars 0–21 belong to the string item and chars 22–43 to the int
    * item, and each range is XORed with its own key.
    */
   private static short[] encodedChars = {6679, 6676, 6676, 6677, 6704, 6677, 6706, 6685, 6680, 6674, 6682, 6710, 6660, 6680,
           6677, 6676, 6690, 6662, 6680, 6661, 6674, 6681, 174, 173, 173, 172, 134, 169, 188, 161, 190, 173, 154, 173,
           166, 172, 173, 186, 155, 191, 161, 188, 171, 160};

   public static StringItem stringItem;

   public static IntItem intItem;

   static {
      String stringKey = decode(0, 22, 6769);
      stringItem = new StringItem(stringKey, false);
      Integer defaultValue = Integer.valueOf(0);
      String intKey = decode(22, 44, 200);
      intItem = new IntItem(intKey, defaultValue);
   }

   // XOR-decodes the chars [start, end) of the table with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedChars[start + index] ^ key);
      }
      return new String(chars);
   }

   @InvokeBy(
      invokerClass = AdConfig.class,
      methodId = "initConfigList"
   )
   public static void init() {
   }
}
