/*
 * Base for service proxies, where each lifecycle hook receives the hosting Service. Most hooks do
 * nothing, and onBind returns null unless a subclass overrides it. onStartCommand and onUnbind
 * accept only a BaseProxyService host and pass the call to its superOnStartCommand or
 * superOnUnbind.
 */
package com.kwad.sdk.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;

public abstract class ServiceProxy implements IServiceProxy {
   private static short[] encodedStrings = new short[]{-7555, -7632, -7640, -7634, -7639, -7555, -7617, -7624, -7555, -7652, -7617, -7634, -7639, -7633, -7620, -7618, -7639, -7666, -7624, -7633, -7637, -7628, -7618, -7624, -7667, -7633, -7630, -7643, -7644, 12550, 12619, 12627, 12629, 12626, 12550, 12612, 12611, 12550, 12647, 12612, 12629, 12626, 12628, 12615, 12613, 12626, 12661, 12611, 12628, 12624, 12623, 12613, 12611, 12662, 12628, 12617, 12638, 12639};

   public ServiceProxy() {

   }

   // XOR-decodes the characters [start, end) of the table with the given key
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++)
         chars[index] = (char) (encodedStrings[start + index] ^ key);
      return new String(chars);
   }

   @Override
   public IBinder onBind(Service base, Intent intent) {
      return null;
   }

   @Override
   public void onRebind(Service base, Intent intent) {

   }

   @Override
   public void onCreate(Service base) {

   }

   @Override
   public int onStartCommand(Service base, Intent intent, int flags, int startId) {
      // Any other host type, such as a plain Service subclass, throws a RuntimeException. Its
      // message starts with the host's string form followed by a decoded text.
      if (!(base instanceof BaseProxyService)) {
         throw new RuntimeException(base + decode(0, 29, -7587));
      } else {
         return ((BaseProxyService) base).superOnStartCommand(intent, flags, startId);
      }
   }

   @Override
   public boolean onUnbind(Service base, Intent intent) {
      // Same host check as onStartCommand. The forwarded result is returned as is and tells
      // Android whether onRebind should be called later.
      if (!(base instanceof BaseProxyService)) {
         throw new RuntimeException(base + decode(29, 58, 12582));
      } else {
         return ((BaseProxyService) base).superOnUnbind(intent);
      }
   }

   @Override
   public void onDestroy(Service base) {

   }
}
