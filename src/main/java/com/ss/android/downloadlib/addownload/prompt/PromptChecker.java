/*
 * Shows a one-time install prompt once an ad download's scaled progress passes a configured
 * threshold. tryPrompt checks a settings flag and the deep-link marker, finds the task by key or
 * URL and computes the percentage. It then stores a PromptCallback in a static slot, launches
 * TTDelegateActivity.launchInstallPrompt, and marks the AdDownloadInfo so that later calls for it
 * return false. Both callback handlers clear the slot and report an event, and only onConfirm
 * notifies the listener.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdInfo;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.callback.PromptCallback;
import com.ss.android.downloadlib.deeplink.DownloadSettingsReader;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class PromptChecker implements PromptCondition {

   /**
    * A single static slot that each successful prompt overwrites.
    */
   private static PromptCallback pendingCallback;

   /**
    * Percentage that progress must exceed; it defaults to 50.
    */
   private int getPromptThreshold(int downloadId) {
      DownloadSetting setting = DownloadSetting.obtain(downloadId);
      return setting.optInt(decode(0, 31, 5285), 50);
   }

   private boolean isPromptEnabled(AdInfo info) {
      return DownloadSettingsReader
            .getSettingForModel(info)
            .optInt(decode(31, 69, 8717), 0) == 1 && info.isValid();
   }

   public static PromptCallback setPendingCallback(PromptCallback callback) {
      pendingCallback = callback;
      return callback;
   }

   public static PromptCallback getPendingCallback() {
      return pendingCallback;
   }

   @Override
   public boolean tryPrompt(final AdDownloadInfo adInfo, int appId,
                             final PromptListener callback) {
      if (adInfo == null) {
         return false;
      }

      // This flag is set at the end of a successful prompt, so each AdDownloadInfo is prompted at
      // most once through this method.
      if (adInfo.getDeepLinkOpened()) {
         return false;
      }

      // Check if prompt is enabled
      if (!isPromptEnabled(adInfo)) {
         return false;
      }

      // Get task
      DownloadInfo task;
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
      // Unlike the deletable variant, zero bytes downloaded also returns false.
      if (current <= 0 || total <= 0) {
         return false;
      }

      // For example, 60 of 100 bytes gives 60, which scaleBySqrt then adjusts using the task id.
      int progress = (int) (current * 100 / total);
      progress = DownloadProgressHelper.scaleBySqrt(
            task.getId(), progress);
      // Check if progress exceeds threshold
      int threshold = getPromptThreshold(adInfo.getDownloadId());
      // Progress at or below the threshold shows nothing; with a threshold of 50, a progress of
      // exactly 50 returns false.
      if (progress <= threshold) {
         return false;
      }

      final int finalProgress = progress;

      // Both handlers clear the slot before building their event extras, and only onConfirm calls
      // callback.onResult.
      pendingCallback = new PromptCallback() {
         private final short[] stringTable = {};

         @Override
         public void onCancel() {
            setPendingCallback(null);
            JSONObject extra = new JSONObject();
            try {
               extra.putOpt(decode(76, 95, 2748),
                     decode(95, 111, 2888));
               extra.putOpt(decode(111, 132, 76),
                     decode(132, 139, 5136));
            } catch (JSONException e) {
               e.printStackTrace();
            }
            DownloadEventReporter.getInstance()
                  .sendEventWithExtra(decode(139, 153, 8400),
                        extra, adInfo);
         }

         @Override
         public void onConfirm() {
            setPendingCallback(null);
            JSONObject extra = new JSONObject();
            try {
               extra.putOpt(decode(0, 19, 2015), decode(19, 35, 1248));
               extra.putOpt(decode(35, 56, 5266),
                     decode(56, 62, 8958));
            } catch (JSONException e) {
               e.printStackTrace();
            }
            DownloadEventReporter.getInstance()
                  .sendEventWithExtra(decode(62, 76, 848),
                        extra, adInfo);
            callback.onResult(adInfo);
         }

         // Reads the callback's own instance stringTable, separate from the outer static table.
         private String decode(int start, int end, int key) {
            char[] arr = new char[end - start];
            for (int i = 0; i < end - start; i++)
               arr[i] = (char) (stringTable[start + i] ^ key);
            return new String(arr);
         }
      };

      // The description is formatted with the scaled percentage, not the raw one.
      String description = String.format(
            decode(69, 91, 7477), finalProgress);
      String primaryBtnText = decode(91, 93, 7732);
      String secondaryBtnText = decode(93, 95, 3832);

      // Launch prompt
      TTDelegateActivity.launchInstallPrompt(adInfo, description,
            primaryBtnText, secondaryBtnText);

      // The marker is set only after the launch, so calls rejected by any earlier check leave it
      // unset and can retry.
      adInfo.setDeepLinkOpened(true);
      return true;
   }

   /**
    * Builds a string by XORing each stringTable entry from start up to end with key and narrowing
    * it to char.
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
