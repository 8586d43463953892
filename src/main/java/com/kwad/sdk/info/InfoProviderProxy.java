/*
 * Forwards device and app information queries to a static InfoProviderImpl delegate. When no
 * delegate is set, each getter instead returns a JSON failure string built by buildInfoJson. A
 * single instance is created lazily by double-checked locking, but the delegate is static, so
 * setDelegate affects every caller.
 */
package com.kwad.sdk.info;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoProviderProxy implements InfoProvider {
   /**
    * Puts three entries into a map and wraps it in a JSONObject. The boolean and the int are
    * stored as strings, and data is stored as given. For example, (false, "", 2) yields an object
    * holding "false", "" and "2" under the three keys.
    */
   public static String buildInfoJson(boolean status, Object data, int infoType) {
      HashMap map = new HashMap();
      String statusString = String.valueOf(status);
      map.put(decrypt(0, 7, 7412), statusString);
      map.put(decrypt(7, 12, 7807), data);
      String infoTypeString = String.valueOf(infoType);
      map.put(decrypt(12, 21, 9748), infoTypeString);
      JSONObject json = new JSONObject(map);
      return json.toString();
   }
   /**
    * Every getter reads this field on each call, so a change applies immediately; passing null
    * brings back the fallback result.
    */
   public static void setDelegate(InfoProviderImpl newDelegate) {
      delegate = newDelegate;
   }

   private static InfoProviderImpl delegate;
   /**
    * Table sliced by decrypt into the three key names used by buildInfoJson.
    */
   private static short[] encoded = {7297, 7303, 7313, 7302, 7335, 7313, 7296, 7689, 7710, 7699, 7690, 7706, 9841, 9830, 9830, 9851, 9830, 9815, 9851, 9840, 9841};
   // XOR-decodes the slice [start, end) of the encoded table with the given key
   private static String decrypt(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         result[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(result);
   }
   private InfoProviderProxy() {}

   /**
    * Volatile is required for double-checked locking, so another thread never sees a partly
    * constructed instance.
    */
   private static volatile InfoProviderProxy instance;
   /**
    * The unsynchronized first check avoids locking once the instance exists. The second check
    * inside the lock stops two threads that both saw null from each creating an instance.
    */
   public static InfoProviderProxy getInstance() {
      if (instance == null) {
         synchronized (InfoProviderProxy.class) {
            if (instance == null) {
               instance = new InfoProviderProxy();
            }
         }
      }
      return instance;
   }

   // Returned when no delegate has been set
   private static String fallbackValue() { return buildInfoJson(false, "", 2); }

   @Override
   public final String getAppId() {
      // Every getter below follows this pattern: delegate result when one is set, else the shared
      // fallback JSON.
      return delegate != null ? delegate.getAppId() : fallbackValue();
   }
   @Override
   public final String getDeviceId() {
      return delegate != null ? delegate.getDeviceId() : fallbackValue();
   }
   @Override
   public final String getIccId() {
      return delegate != null ? delegate.getIccId() : fallbackValue();
   }
   @Override
   public final String getIp() {
      return delegate != null ? delegate.getIp() : fallbackValue();
   }
   @Override
   public final String getLocation() {
      return delegate != null ? delegate.getLocation() : fallbackValue();
   }
   @Override
   public final String getOaid() {
      return delegate != null ? delegate.getOaid() : fallbackValue();
   }
   @Override
   public final String getSdkVersion() {
      return delegate != null ? delegate.getSdkVersion() : fallbackValue();
   }
   @Override
   public final String getUserAgent() {
      return delegate != null ? delegate.getUserAgent() : fallbackValue();
   }
   @Override
   public final String getTimeZone() {
      return delegate != null ? delegate.getTimeZone() : fallbackValue();
   }
   @Override
   public final String getBootTime() {
      return delegate != null ? delegate.getBootTime() : fallbackValue();
   }
   @Override
   public final String getRootStatus() {
      return delegate != null ? delegate.getRootStatus() : fallbackValue();
   }
   @Override
   public final String getAbiList() {
      return delegate != null ? delegate.getAbiList() : fallbackValue();
   }
   @Override
   public final String getAndroidId() {
      return delegate != null ? delegate.getAndroidId() : fallbackValue();
   }
   @Override
   public final String getBuildModel() {
      return delegate != null ? delegate.getBuildModel() : fallbackValue();
   }
   @Override
   public final String getOsVersion() {
      return delegate != null ? delegate.getOsVersion() : fallbackValue();
   }
   @Override
   public final String getNetworkType() {
      return delegate != null ? delegate.getNetworkType() : fallbackValue();
   }
   @Override
   public final String getScreenSize() {
      return delegate != null ? delegate.getScreenSize() : fallbackValue();
   }
   @Override
   public final String getCarrier() {
      return delegate != null ? delegate.getCarrier() : fallbackValue();
   }
   @Override
   public final String getLanguage() {
      return delegate != null ? delegate.getLanguage() : fallbackValue();
   }
}
