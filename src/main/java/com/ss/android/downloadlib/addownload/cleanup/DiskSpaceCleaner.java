/*
 * Frees disk space when the downloader reports too little room for a download. cleanUpDisk first
 * checks a per-download on/off setting and a minimum interval measured against the last cleanup
 * time held in the shared DiskStats singleton. It then runs CleanupState, may sleep for a
 * configured delay if space is still short, and logs and records free space before and after.
 * setDownloadId should be called first, since every setting lookup and the recorded DownloadInfo
 * use that id. The callback fires only when free space reaches the wanted amount.
 */
package com.ss.android.downloadlib.addownload.cleanup;

import com.ss.android.downloadlib.CleanupRecorder;
import com.ss.android.downloadlib.deeplink.DownloadLog;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class DiskSpaceCleaner implements IDownloadDiskSpaceHandler {

   /**
    * Id passed to DownloadSetting.obtain and to the DownloadInfo lookup; it stays 0 until
    * setDownloadId is called.
    */
   private int downloadId;

   @Override
   public boolean cleanUpDisk(long availBytes, long wantBytes, 
                              IDownloadDiskSpaceCallback callback) {

      // Get download setting
      DownloadSetting setting = DownloadSetting.obtain(downloadId);

      // Check if we should clean up
      if (!shouldCleanUp(setting)) {
         return false;
      }

      // Record start time and initial available space
      long startTime = System.currentTimeMillis();
      // Called before any cleaning and before the baseline space is measured, so it runs even if
      // the cleanup frees nothing.
      DiskStats.getInstance().updateCleanupTime();
      // Baseline free space; the freed amount that is logged is the final value minus this one.
      long initialAvailBytes = PackageUtils.getAvailableStorageSpace(0L);

      // Run cleanup
      resetCleanupState();

      // Get available space after cleanup
      long finalAvailBytes = PackageUtils.getAvailableStorageSpace(0L);
      // The duration covers only the CleanupState work, because it is taken before any delay
      // sleep.
      long cleanupDuration = System.currentTimeMillis() - startTime;

      // Handle delayed cleanup if necessary
      long delayBytes = 0L;
      // The delay is tried only when the cleanup alone fell short, and space is measured again
      // only if a delay actually ran (delayCleanup returned more than 0).
      if (finalAvailBytes < wantBytes) {
         delayBytes = delayCleanup(setting);
         if (delayBytes > 0L) {
            finalAvailBytes = PackageUtils.getAvailableStorageSpace(0L);
         }
      }

      // Log cleanup information
      String logMessage = new StringBuilder(
            decode(155, 183, -8625))
            .append(wantBytes)
            .append(decode(183, 206, -14238))
            .append(finalAvailBytes)
            .append(decode(206, 218, -13324))
            .append(finalAvailBytes - initialAvailBytes)
            .toString();
      // The message carries the wanted bytes, the final free bytes and the change from the
      // baseline, which is negative if free space shrank meanwhile.
      DownloadLog.log(decode(218, 245, -3584), logMessage, null);

      // Record cleanup
      recordCleanup(initialAvailBytes, finalAvailBytes, wantBytes, cleanupDuration, delayBytes);

      // Success needs final free space to be at least the wanted amount; for example, wanting 100
      // MB with exactly 100 MB free returns true.
      if (finalAvailBytes < wantBytes) {
         return false;
      }

      if (callback != null) {
         callback.onDiskCleaned();
      }

      return true;
   }

   /**
    * Returns the number of milliseconds slept, which the caller records as delayBytes; a missing
    * or non-positive setting means no wait and returns 0.
    */
   private long delayCleanup(DownloadSetting setting) {
      // Get delay cleanup time
      long delayMs = setting.optLong(decode(0, 22, 4644), 0);
      if (delayMs <= 0L) {
         return 0L;
      }

      // Sleep at most 5 seconds
      if (delayMs > 5000L) {
         delayMs = 5000L;
      }

      // Log sleep time
      String logMessage = decode(22, 59, 9482)
            + String.valueOf(delayMs);
      String tag = decode(59, 86, 6157);
      DownloadLog.log(tag, logMessage, null);

      // An interrupted sleep is printed and ignored, and the method still returns the full
      // delayMs.
      try {
         Thread.sleep(delayMs);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      // Log sleep completion
      DownloadLog.log(tag, decode(86, 98, 5856), null);

      return delayMs;
   }

   /**
    * The network strategy result is discarded; CleanupState.clean runs before reset.
    */
   private void resetCleanupState() {
      com.ss.android.downloadlib.addownload.AppDownloadConfig
            .getNetworkStrategy();

      CleanupState.clean();
      CleanupState.reset();
   }

   /**
    * Nothing is recorded when no DownloadInfo exists for downloadId. Success here means strictly
    * more free space than wanted, and any exception from the recorder is printed so that
    * cleanUpDisk can continue.
    */
   private void recordCleanup(long beforeBytes, long afterBytes, long wantBytes,
                                    long duration, long delayBytes) {
      // Get download info
      DownloadInfo downloadInfo = Downloader.getInstance(
            com.ss.android.downloadlib.addownload.AppDownloadConfig
                  .getContext())
            .getDownloadInfo(downloadId);
      if (downloadInfo == null) {
         return;
      }

      // Check if cleanup succeeded
      boolean succeeded = afterBytes > wantBytes;

      // Record cleanup result
      try {
         CleanupRecorder.getInstance()
               .recordCleanup(downloadInfo, beforeBytes, afterBytes, 
                     wantBytes, duration, delayBytes, succeeded);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The flag must equal exactly 1, and its default of 0 turns cleanup off. The interval defaults
    * to 600000 ms, so with the default a cleanup 9 minutes ago gives 540000 < 600000 and returns
    * false.
    */
   private boolean shouldCleanUp(DownloadSetting setting) {
      // Check if cleanup is enabled
      if (setting.optInt(decode(98, 126, 1188), 0) != 1) {
         return false;
      }

      // Check if enough time has passed since last cleanup
      long minIntervalMs = setting.optLong(decode(126, 155, 6559),
            600000L); // Default 10 minutes

      DiskStats diskStats = DiskStats.getInstance();
      long lastCleanupTime = diskStats.getLastCleanupTime();
      long currentTime = System.currentTimeMillis();

      return (currentTime - lastCleanupTime) >= minIntervalMs;
   }

   public void setDownloadId(int downloadId) {
      this.downloadId = downloadId;
   }

   /**
    * Builds a string of length end - start by XORing each stringTable entry from start up to end
    * with key and narrowing the result to char.
    */
   private static String decode(int start, int end, int key) {
      char[] arr = new char[end - start];
      for (int i = 0; i < end - start; i++)
         arr[i] = (char) (stringTable[start + i] ^ key);
      return new String(arr);
   }

   private static short[] stringTable;
   static {
      stringTable = new short[]{};
   }
}
