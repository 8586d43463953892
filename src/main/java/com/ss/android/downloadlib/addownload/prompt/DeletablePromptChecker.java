/*
 * Shows a dialog for an ad download that reports how much has been downloaded and can offer to
 * delete the partial file. tryPromptWithDeleteCallback finds the task by key or URL and computes a
 * scaled percentage. It picks a description based on a configured threshold and stores a
 * PromptCallback, plus an optional DeleteCallback, in static fields. It then launches
 * TTDelegateActivity with the text. The static getters hand the stored callbacks out for later
 * use. Each callback clears the pending PromptCallback and reports an event through reportEvent
 * before passing control to the caller's listener or delete callback.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.callback.DeleteCallback;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletablePromptChecker implements DeletablePromptCondition {
   /**
    * Only one callback of each kind is held at a time, and each successful call overwrites the
    * previous one.
    */
   private static PromptCallback pendingCallback;
   private static DeleteCallback pendingDeleteCallback;

   /**
    * Percentage threshold for the longer description; it defaults to 50 when the setting is
    * absent.
    */
   private int getPromptThreshold(int downloadId) {
      DownloadSetting setting = DownloadSetting.obtain(downloadId);
      return setting.optInt(decode(0, 44, 6664), 50);
   }

   /**
    * Both the model-level setting must equal 1 and the info must report itself valid.
    */
   private boolean isPromptEnabled(AdInfo info) {
      return DownloadSettingsReader.getSettingForModel(info)
            .optInt(decode(163, 215, 6303), 0) == 1 && info.isValid();
   }

   /**
    * Returns its argument so it can be set and used in one expression; passing null clears the
    * slot.
    */
   public static PromptCallback setPendingCallback(PromptCallback callback) {
      pendingCallback = callback;
      return callback;
   }

   public static PromptCallback getPendingCallback() {
      return pendingCallback;
   }

   public static void setPendingDeleteCallback(DeleteCallback callback) {
      pendingDeleteCallback = callback;
   }

   public static DeleteCallback getPendingDeleteCallback() {
      return pendingDeleteCallback;
   }

   /**
    * Unlike PromptChecker, there is no deep-link guard, and progress below the threshold still
    * shows a prompt; the threshold only changes the description.
    */
   @Override
   public boolean tryPromptWithDeleteCallback(final AdDownloadInfo adInfo, int appId,
                                               final PromptListener callback,
                                               final DeleteCallback deleteCallback) {
      if (adInfo == null) {
         return false;
      }

      // Check if prompt is enabled
      if (!isPromptEnabled(adInfo)) {
         return false;
      }

      // Get task
      DownloadInfo task;
      // The task key is preferred, and the download URL is used only when the key is null or
      // empty.
      if (!TextUtils.isEmpty(adInfo.getTaskKey())) {
         task = DownloadHandler
               .getInstance(AppDownloadConfig.getContext())
               .getDownloadInfoByKey(adInfo.getTaskKey(), null, true);
      } else {
         task = DownloadHandler
               .getInstance(AppDownloadConfig.getContext())
               .getDownloadInfoByUrl(adInfo.getDownloadUrl());
      }

      if (task == null) {
         return false;
      }

      long current = task.getCurBytes();
      long total = task.getTotalBytes();
      // Zero bytes downloaded is allowed here, while the total must be positive so the percentage
      // below never divides by zero.
      if (current < 0 || total <= 0) {
         return false;
      }

      // The multiplication stays in long arithmetic; for example, 30 MB of 120 MB gives 25 before
      // scaling by task id.
      int progress = (int) (current * 100 / total);
      progress = DownloadProgressHelper.scaleBySqrt(
            task.getId(), progress);

      // Whole megabytes, truncated: 1572864 bytes gives 1. The callbacks pass this value for both
      // the current and total fields of reportEvent.
      final int currentMb = (int) (current / 1048576);

      // Check if progress exceeds threshold
      int threshold = getPromptThreshold(adInfo.getDownloadId());
      // The comparison is strict, so progress equal to the threshold selects the shorter
      // description.
      final boolean exceedsThreshold = progress > threshold;

      // Effectively final copy that the anonymous callbacks capture.
      final int finalProgress = progress;

      // Each handler clears pendingCallback before reporting, so a later lookup finds nothing.
      // Only onConfirm notifies the listener.
      pendingCallback = new PromptCallback() {
         private final short[] stringTable = {};

         @Override
         public void onCancel() {
            setPendingCallback(null);
            reportEvent(finalProgress, currentMb, currentMb,
                  adInfo, decode(29, 52, 7840),
                  decode(52, 59, 6368));
         }

         @Override
         public void onConfirm() {
            setPendingCallback(null);
            reportEvent(finalProgress, currentMb, currentMb,
                  adInfo, decode(0, 23, 5975),
                  decode(23, 29, 6993));
            callback.onResult(adInfo);
         }

         // This decode reads the callback's own instance stringTable, not the outer static one, so
         // its index ranges are independent.
         private String decode(int start, int end, int key) {
            char[] arr = new char[end - start];
            for (int i = 0; i < end - start; i++)
               arr[i] = (char) (stringTable[start + i] ^ key);
            return new String(arr);
         }
      };

      // The downloaded size uses bytes scaled by download id, while the remaining size below uses
      // the unscaled total minus current.
      String currentSize = PackageUtils.formatBytes(
            DownloadProgressHelper.scaleBytes(adInfo.getDownloadId(),
                  current, total));

      String description;
      // Above the threshold the text includes both the downloaded and remaining amounts; otherwise
      // it includes only the downloaded amount.
      if (exceedsThreshold) {
         long remaining = total - current;
         description = String.format(decode(215, 240, 6452),
               currentSize,
               PackageUtils.formatBytes(remaining));
      } else {
         description = String.format(decode(240, 263, 8046),
               currentSize);
      }

      String primaryBtnText = decode(263, 265, 8497);
      String secondaryBtnText = decode(265, 267, 7067);
      String delMethod = decode(267, 269, 2564);

      // Set delete callback if provided
      if (deleteCallback != null) {
         setPendingDeleteCallback(new DeleteCallback() {
            private final short[] stringTable = {};

            @Override
            public void delete() {
               // Clears the pending PromptCallback but not pendingDeleteCallback, then reports and
               // forwards to the caller's delete.
               setPendingCallback(null);
               reportEvent(finalProgress, currentMb, currentMb,
                     adInfo, decode(0, 23, -28695),
                     decode(23, 29, -31116));
               deleteCallback.delete();
            }

            private String decode(int start, int end, int key) {
               char[] arr = new char[end - start];
               for (int i = 0; i < end - start; i++)
                  arr[i] = (char) (stringTable[start + i] ^ key);
               return new String(arr);
            }
         });
      }

      // Launch prompt
      TTDelegateActivity.launchWithExtras(adInfo, description,
            primaryBtnText, secondaryBtnText,
            delMethod);

      return true;
   }

   /**
    * A putOpt failure is printed, and the event is still sent with whatever fields were added
    * before it.
    */
   private void reportEvent(int progress, int current, int total,
                             AdDownloadInfo adInfo,
                             String action, String source) {
      JSONObject extra = new JSONObject();
      try {
         extra.putOpt(decode(44, 63, 9462), action);
         extra.putOpt(decode(63, 84, 816), source);
         extra.putOpt(decode(84, 100, 599), progress);
         extra.putOpt(decode(100, 122, 3923), current);
         extra.putOpt(decode(122, 142, 8050), total);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      DownloadEventReporter.getInstance()
            .sendEventWithExtra(decode(142, 163, 4889),
                  extra, adInfo);
   }

   /**
    * Same XOR scheme as the callbacks' decode, applied to the class-level static table.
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
