/*
 * Shows and updates Android notifications for downloads run by the com.calralin download library,
 * as that library's DownloadNotificationListener. Each callback builds a NotificationInfo from a
 * DownloadTask or from stored DownloadParams, fills a progress or plain builder, and hands the
 * built Notification to postNotification. That queues it on a main-thread handler keyed by the
 * task id, which spaces updates apart and finally calls notifyWithChannel. notifyWithChannel
 * registers the dismiss/cancel receiver on first use and ensures a channel exists.
 * DownloadRecordCache is the shared state across calls: the completion callback stores params
 * under the file path and the package name, and the install and installed callbacks read and
 * remove them.
 */
package com.kwad.sdk.core.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.calralin.download.DownloadIntentFactory;
import com.calralin.download.DownloadManager;
import com.calralin.download.DownloadNotificationListener;
import com.calralin.download.DownloadTask;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadRecordCache;
import com.kwad.sdk.core.download.AdDownloadManager;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ExceptionCollector;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.AppContextService;
import com.kwad.sdk.service.kwai.AppResourceService;
import com.kwad.sdk.utils.ContextUtils;
import com.kwad.sdk.utils.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Every callback that needs a Context returns early when AppContextService has none, so no
 * notification is posted before a context exists.
 */
public final class DownloadNotifier implements DownloadNotificationListener {
   /**
    * Registered lazily by registerReceiver and kept for the life of the process; a non-null value
    * means registration has already happened.
    */
   private static NotificationReceiver receiver;
   private static short[] encodedStrings = {4375, 4380, 4352, 4436, 4479, 4464, 5403, 5402, 5377, 5404, 5395, 5404, 5398, 5396,
         5377, 5404, 5402, 5403, 1109, 1118, 1094, 1119, 1117, 1118, 1104, 1109, 1134, 1106, 1113, 1104, 1119, 1119,
         1108, 1117, 1995, 2003, 1985, 1988, 8679, 8684, 8692, 8685, 8687, 8684, 8674, 8679, 8668, 8672, 8683, 8674,
         8685, 8685, 8678, 8687, 5508, 5532, 5518, 5515, 5552, 5505, 5504, 5531, 5510, 5513, 5510, 5516, 5518, 5531,
         5510, 5504, 5505, 5552, 5532, 5506, 5518, 5507, 5507, 5552, 5510, 5516, 5504, 5505, 4024, 4020, 4022, 4085,
         4016, 4008, 4026, 4031, 4085, 4026, 4024, 4015, 4018, 4020, 4021, 4085, 3994, 3992, 3983, 3986, 3988, 3989,
         3972, 3989, 3988, 3983, 3986, 3997, 3986, 3992, 3994, 3983, 3986, 3988, 3989, 3972, 3977, 3998, 3990, 3988,
         3981, 3998, 3999, 9430, 9411, 9425, 9417, 9451, 9414, 6638, 6626, 6624, 6563, 6630, 6654, 6636, 6633, 6563,
         6636, 6638, 6649, 6628, 6626, 6627, 6563, 6604, 6606, 6617, 6596, 6594, 6595, 6610, 6595, 6594, 6617, 6596,
         6603, 6596, 6606, 6604, 6617, 6596, 6594, 6595, 6610, 6606, 6593, 6596, 6606, 6598, 6610, 6606, 6594, 6595,
         6617, 6623, 6594, 6593, 6610, 6607, 6617, 6595, 1802, 1798, 1796, 1863, 1794, 1818, 1800, 1805, 1863, 1800,
         1802, 1821, 1792, 1798, 1799, 1863, 1832, 1834, 1853, 1824, 1830, 1831, 1846, 1831, 1830, 1853, 1824, 1839,
         1824, 1834, 1832, 1853, 1824, 1830, 1831, 1846, 1851, 1836, 1828, 1830, 1855, 1836, 1837, 26223, 23076,
         17159, -32143, 6208, 6231, 6225, 6227, 6238, 6238, 18050, -30732, 21253, 27289, 24367, 30359, 32365, -21215,
         25365, 24414, 18045, -30965, 30037, 32148, 27288, -21522, 27696, -21178, 31159, 16427, 29140, 22636, 20630,
         -31782, 23342, -30622, 23339, 25271, 23050, 29434, 17042, 32705, 4838, 4839, 4860, 4833, 4846, 4833, 4843,
         4841, 4860, 4833, 4839, 4838};
   /**
    * Bitmaps decoded for notification icons, keyed by absolute file path or by resource name. Weak
    * references let the GC reclaim them, after which the loaders decode again.
    */
   private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
   /**
    * Built once, at class load, so all posts share one queue and one per-id timing table.
    */
   private static final Handler mainHandler = new DownloadNotifier.NotificationHandler();

   // XORs the table entries in [start, end) with the key to rebuild a string.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++) {
         chars[index] = (char) (encodedStrings[start + index] ^ key);
      }
      return new String(chars);
   }

   @SuppressLint("DefaultLocale")
   private static String formatMegabytes(long bytes) {
      float size = (float)bytes;
      // Converts bytes to decimal megabytes by dividing by 1000 twice and formats the float with a
      // decoded pattern, e.g. 2,500,000 bytes becomes 2.5 before formatting.
      return String.format(decode(0, 6, 4402), size / 1000.0F / 1000.0F);
   }

   /**
    * Returns false when loading or applying the file bitmap throws, so the caller can fall back to
    * the default resource icon. The exception is logged and also reported to ExceptionCollector.
    */
   private boolean setIconFromFile(NotificationBuilder builder, File file) {
      try {
         builder.setIcon(loadBitmapFromFile(file));
         return true;
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
         ExceptionCollector.gatherException(e);
         return false;
      }
   }

   /**
    * Same as the NotificationBuilder overload, but for the progress layout builder.
    */
   private boolean setIconFromFile(ProgressNotificationBuilder builder, File file) {
      try {
         builder.setIcon(loadBitmapFromFile(file));
         return true;
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
         ExceptionCollector.gatherException(e);
         return false;
      }
   }

   /**
    * Loads a drawable resource by name through the shared bitmap cache; failure is reported and
    * returned as false.
    */
   private boolean setIconFromResource(Context context, NotificationBuilder builder, String resourceName) {
      try {
         builder.setIcon(loadBitmapFromResource(context, resourceName));
         return true;
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
         ExceptionCollector.gatherException(e);
         return false;
      }
   }

   /**
    * Progress-builder variant of the resource icon loader; callers ignore the result because no
    * further fallback exists.
    */
   private boolean setIconFromResource(Context context, ProgressNotificationBuilder builder, String resourceName) {
      try {
         builder.setIcon(loadBitmapFromResource(context, resourceName));
         return true;
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
         ExceptionCollector.gatherException(e);
         return false;
      }
   }

   /**
    * Fills the plain layout used for completion, install and installed states: name, icon, status,
    * the total size and the install text. The icon comes from the cached app icon file when it
    * exists and loads without throwing, otherwise from the default resource named in
    * NotificationInfo.
    */
   private void updateNotificationBuilder(Context context, NotificationBuilder builder, DownloadNotifier.NotificationInfo info) {
      builder.setName(info.getName());
      File iconFile = info.getIconFile();
      boolean useDefaultIcon;
      if (iconFile != null && iconFile.exists()) {
         useDefaultIcon = !this.setIconFromFile(builder, iconFile);
      } else {
         useDefaultIcon = true;
      }

      if (useDefaultIcon) {
         this.setIconFromResource(context, builder, DownloadNotifier.NotificationInfo.getDefaultIconName());
      }

      builder.setStatus(info.getStatus());
      builder.setSize(info.getTotalSizeText());
      builder.setInstallText(info.getInstallText());
   }

   /**
    * Fills the progress layout. The bar max is 100, so info.getProgress() is read as a percentage,
    * and the control button reflects the task's paused flag. The size line shows "so far / total"
    * text rather than just the total.
    */
   private void updateProgressBuilder(Context context, ProgressNotificationBuilder builder, DownloadNotifier.NotificationInfo info) {
      builder.setName(info.getName());
      File iconFile = info.getIconFile();
      boolean useDefaultIcon;
      if (iconFile != null && iconFile.exists()) {
         useDefaultIcon = !this.setIconFromFile(builder, iconFile);
      } else {
         useDefaultIcon = true;
      }

      if (useDefaultIcon) {
         this.setIconFromResource(context, builder, DownloadNotifier.NotificationInfo.getDefaultIconName());
      }

      builder.setStatus(info.getStatus());
      builder.setSize(info.getProgressText());
      builder.setPercentNum(info.getPercentText());
      builder.setProgress(100, info.getProgress(), false);
      builder.setControlBtnPaused(info.isPaused());
   }

   /**
    * Broadcast fired when the user dismisses the notification. The task id is both the extra and
    * the request code, so each task gets its own PendingIntent instead of overwriting another
    * task's. FLAG_IMMUTABLE is only set where the platform supports it (API 23+).
    */
   private static PendingIntent createDeleteIntent(Context context, String action, int taskId) {
      Intent intent = new Intent(action);
      intent.setPackage(context.getPackageName());
      intent.putExtra(decode(125, 131, 9378), taskId);
      return PendingIntent.getBroadcast(context, taskId, intent, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
   }

   /**
    * Public entry to the megabyte formatter, used by NotificationInfo to build size text.
    */
   public static String formatSize(long bytes) {
      return formatMegabytes(bytes);
   }

   /**
    * Final step of every post, run from the handler on the main thread. The context comes from
    * DownloadManager, not AppContextService. On API 26+ it creates the channel before each notify,
    * with default importance (3) and lights, vibration, sound and badge turned off; creating a
    * channel whose id already exists does not add a second one. Any exception from the manager is
    * logged and the notification is dropped.
    */
   private static void notifyWithChannel(int notificationId, Notification notification) {
      Context context = DownloadManager.getInstance().getContext();
      if (context == null) {
         return;
      }

      registerReceiver(ContextUtils.getApplicationContext(context));
      NotificationManager manager = (NotificationManager)context.getSystemService(decode(6, 18, 5493));

      try {
         if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(decode(18, 34, 1073), decode(34, 38, 1952), 3);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
         }

         manager.notify(notificationId, notification);
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
      }
   }

   /**
    * Builds a silent, non-ongoing, non-auto-cancel notification with low priority (-1) and queues
    * it. forceUpdate and cancelMode travel as arg1 and arg2 of the handler message: arg1 1
    * bypasses the 110 ms spacing, arg2 1 cancels the old notification before reposting, and arg2 2
    * keeps posting after the task is gone from DownloadManager. Only removable notifications get a
    * delete intent.
    */
   private static void postNotification(Context context, RemoteViews views, boolean reserved, boolean removable, PendingIntent contentIntent, int notificationId, int forceUpdate, int cancelMode) {
      KsNotificationCompat.Builder builder = new KsNotificationCompat.Builder(context, decode(38, 54, 8579));
      builder.setContent(views).setWhen(System.currentTimeMillis()).setOngoing(false).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(-1).setContentIntent(contentIntent).setSmallIcon(ResourceUtils.getResourceId(context, decode(54, 82, 5615)));
      if (removable) {
         builder.setDeleteIntent(createDeleteIntent(context, decode(82, 125, 4059), notificationId));
      }

      Handler handler = mainHandler;
      // Drops any still-queued update for this id so that only the newest notification content is
      // shown.
      handler.removeMessages(notificationId);
      handler.obtainMessage(notificationId, forceUpdate, cancelMode, builder.build()).sendToTarget();
   }

   /**
    * Posts immediately, skipping the handler's spacing and task check.
    */
   public static void showNotification(int notificationId, Notification notification) {
      notifyWithChannel(notificationId, notification);
   }

   /**
    * Registration happens once per process because the static field is set before registering. On
    * API 33+ the receiver is registered as not exported. Below that, senders need the app's
    * package-scoped permission instead.
    */
   private static void registerReceiver(Context context) {
      if (receiver == null && context != null) {
         receiver = new DownloadNotifier.NotificationReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction(decode(131, 184, 6541));
         filter.addAction(decode(184, 227, 1897));
         if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
         } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".permission.DOWNLOAD_NOTIFICATION", null);
         }
      }
   }

   /**
    * Returns the cached bitmap for this path unless it was collected or recycled, in which case it
    * decodes the file again and replaces the cache entry.
    */
   private static Bitmap loadBitmapFromFile(File file) {
      String path = file.getAbsolutePath();
      WeakReference<Bitmap> reference = bitmapCache.get(path);
      Bitmap bitmap;
      if (reference != null) {
         bitmap = reference.get();
      } else {
         bitmap = null;
      }

      if (bitmap == null || bitmap.isRecycled()) {
         bitmap = BitmapFactory.decodeFile(path);
         bitmapCache.put(path, new WeakReference<Bitmap>(bitmap));
      }

      return bitmap;
   }

   /**
    * Returns null only for a null task. When the task's tag is already a DownloadParams, that same
    * object is updated in place, so the size, id and path written here are also visible through
    * the tag.
    */
   private static DownloadParams createDownloadParams(DownloadTask task) {
      if (task == null) {
         return null;
      }

      Object tag = task.getTag();
      DownloadParams params;
      if (tag instanceof DownloadParams) {
         params = (DownloadParams)tag;
      } else {
         params = new DownloadParams();
      }

      params.mAppSize = task.getSmallFileTotalBytes();
      params.mTaskId = task.getId();
      params.filePath = task.getTargetFilePath();
      return params;
   }

   /**
    * Same caching rule as loadBitmapFromFile, keyed by resource name instead of a file path.
    */
   private static Bitmap loadBitmapFromResource(Context context, String resourceName) {
      WeakReference<Bitmap> reference = bitmapCache.get(resourceName);
      Bitmap bitmap;
      if (reference != null) {
         bitmap = reference.get();
      } else {
         bitmap = null;
      }

      if (bitmap == null || bitmap.isRecycled()) {
         bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(context), ResourceUtils.getResourceId(context, resourceName));
         bitmapCache.put(resourceName, new WeakReference<Bitmap>(bitmap));
      }

      return bitmap;
   }

   /**
    * Skips tasks whose notification the user dismissed (set by the receiver). The progress builder
    * may be null, in which case nothing is posted. A completed task is posted with cancelMode 1 so
    * the handler cancels the old notification before showing the new one.
    */
   @Override
   public final void showProgressNotification(DownloadTask task, boolean forceUpdate) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      if (context == null) {
         return;
      }

      if (task.isNotificationRemoved()) {
         return;
      }

      ProgressNotificationBuilder builder = ProgressNotificationBuilder.create(context, task.getId(), task.downloadEnablePause);
      if (builder == null) {
         return;
      }

      DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.createForTask(task, decode(227, 231, 3340), null);
      this.updateProgressBuilder(context, builder, info);
      postNotification(context, builder.build(), false, true, null, task.getId(), forceUpdate ? 1 : 0, task.isCompleted() ? 1 : 0);
   }

   /**
    * The params stored under the file path are removed before the context and null checks, so a
    * second call for the same file finds nothing and shows nothing. If the ad template is known,
    * it is tagged with a decoded source and reported to onInstallStart. The notification is not
    * removable and uses cancelMode 2, so it still appears after the task has left DownloadManager.
    */
   @Override
   public final void showInstallNotification(File file) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      DownloadParams params = DownloadRecordCache.getInstance().getParams(file.getAbsolutePath());
      DownloadRecordCache.getInstance().removeParams(file.getAbsolutePath());
      if (context != null && params != null) {
         AdTemplate template = DownloadRecordCache.getInstance().getAdTemplate(params.mDownloadid);
         if (template != null) {
            template.installFrom = decode(231, 237, 6194);
            AdDownloadManager.getInstance().onInstallStart(template);
         }

         DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.createForParams(params, decode(237, 241, 2185), decode(241, 245, 9700));
         NotificationBuilder builder = NotificationBuilder.create(context);
         if (builder == null) {
            return;
         }

         this.updateNotificationBuilder(context, builder, info);
         postNotification(context, builder.build(), false, false, DownloadIntentFactory.createInstallIntent(file, params.mTaskId, params.requestInstallPermission), params.mTaskId, 1, 2);
      }
   }

   /**
    * Starts a download of the app icon when it is not already cached, so that NotificationInfo can
    * find the file for later notifications. It does nothing when the tag is not a DownloadParams
    * or the icon URL is empty.
    */
   @Override
   public final void prefetchAppIcon(DownloadTask task) {
      Object tag = task.getTag();
      if (tag instanceof DownloadParams) {
         String appIcon = ((DownloadParams)tag).mAppIcon;
         if (!TextUtils.isEmpty(appIcon)) {
            File iconFile = ServiceProvider.get(AppResourceService.class).getCachedFile(appIcon);
            if (iconFile == null || !iconFile.exists()) {
               ServiceProvider.get(AppResourceService.class).downloadFile(true, appIcon, "", "");
            }
         }
      }

   }

   /**
    * The status text depends on whether bytes have been received: both so-far and total must be
    * positive to count as started; otherwise the other decoded status is used. The update is
    * always forced (arg1 1).
    */
   @Override
   public final void showDownloadStatusNotification(DownloadTask task) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      if (context == null) {
         return;
      }

      if (task.isNotificationRemoved()) {
         return;
      }

      boolean started;
      if (task.getSmallFileSoFarBytes() > 0L && task.getSmallFileTotalBytes() > 0L) {
         started = true;
      } else {
         started = false;
      }

      DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.createForTask(task, started ? decode(245, 249, 2166) : decode(249, 253, 9363), null);
      ProgressNotificationBuilder builder = ProgressNotificationBuilder.create(context, task.getId(), task.downloadEnablePause);
      if (builder == null) {
         return;
      }

      this.updateProgressBuilder(context, builder, info);
      postNotification(context, builder.build(), false, true, null, task.getId(), 1, task.isCompleted() ? 1 : 0);
   }

   /**
    * Stores the params under both the target file path and the package name.
    * showInstallNotification looks them up by file and showInstalledNotification by package. This
    * notification replaces the progress one (cancelMode 1) and opens the install intent when
    * tapped.
    */
   @Override
   public final void showDownloadCompleteNotification(DownloadTask task) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      if (context == null) {
         return;
      }

      DownloadParams params = createDownloadParams(task);
      NotificationBuilder builder = NotificationBuilder.create(context);
      if (builder == null) {
         return;
      }

      DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.createForTask(task, decode(253, 257, 8763), decode(257, 261, 2847));
      this.updateNotificationBuilder(context, builder, info);
      DownloadRecordCache.getInstance().putParams(task.getTargetFilePath(), params);
      DownloadRecordCache.getInstance().putParams(params.mPkgname, params);
      postNotification(context, builder.build(), false, false, DownloadIntentFactory.createTaskInstallIntent(task), task.getId(), 1, 1);
   }

   /**
    * Consumes the params stored under the package name, and once a context exists also removes the
    * copy stored under the file path, so neither lookup finds them again. The notification tap
    * launches the installed package.
    */
   @Override
   public final void showInstalledNotification(String packageName) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      DownloadParams params = DownloadRecordCache.getInstance().getParams(packageName);
      DownloadRecordCache.getInstance().removeParams(packageName);
      if (context != null && params != null) {
         DownloadRecordCache.getInstance().removeParams(params.filePath);
         DownloadNotifier.NotificationInfo info = DownloadNotifier.NotificationInfo.createForParams(params, decode(261, 265, 167), decode(265, 269, 8385));
         NotificationBuilder builder = NotificationBuilder.create(context);
         if (builder == null) {
            return;
         }

         this.updateNotificationBuilder(context, builder, info);
         postNotification(context, builder.build(), false, false, DownloadIntentFactory.createLaunchIntent(params.mPkgname, params.mTaskId), params.mTaskId, 1, 2);
      }
   }

   /**
    * Cancels at once through the system service without going through the handler queue.
    */
   @Override
   public final void cancelNotification(int notificationId) {
      Context context = ServiceProvider.get(AppContextService.class).getContext();
      if (context == null) {
         return;
      }

      ((NotificationManager)context.getSystemService(decode(269, 281, 4744))).cancel(notificationId);
   }

   /**
    * Plain value holder for one notification's text, icon and progress, built only through the two
    * factory methods.
    */
   public static final class NotificationInfo {
      private static String defaultIconName = "ksad_notification_default_icon";
      private static short[] encodedStrings = {3701, 3706, 3701, 31542, 18301, 24158, -24792, 4213, 5453};
      private String installText;
      private String name;
      private File iconFile = null;
      private int progress;
      private boolean paused = false;
      private String progressText;
      private String totalSizeText;
      private String status;

      // XORs the table entries in [start, end) with the key to rebuild a string.
      private static String decode(int start, int end, int key) {
         char[] chars = new char[end - start];
         for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
         }
         return new String(chars);
      }

      private NotificationInfo() {
      }

      /**
       * Used for install and installed notifications, which have no live task. Progress, paused
       * and progress text keep their defaults and only the total size comes from mAppSize. The
       * icon is set only if AppResourceService already has the file cached.
       */
      private static DownloadNotifier.NotificationInfo fromParams(DownloadParams params, String status, String installText) {
         DownloadNotifier.NotificationInfo info = new DownloadNotifier.NotificationInfo();
         info.name = params.mAppName;
         if (!TextUtils.isEmpty(params.mAppIcon)) {
            File iconFile = ServiceProvider.get(AppResourceService.class).getCachedFile(params.mAppIcon);
            if (iconFile != null && iconFile.exists()) {
               info.iconFile = iconFile;
            }
         }

         info.status = status;
         info.totalSizeText = DownloadNotifier.formatSize(params.mAppSize);
         info.installText = installText;
         return info;
      }

      /**
       * Name and icon are filled only when the task's tag is a DownloadParams; otherwise getName
       * falls back to an empty string and the default icon is used.
       */
      private static DownloadNotifier.NotificationInfo fromTask(DownloadTask task, String status, String installText) {
         DownloadNotifier.NotificationInfo info = new DownloadNotifier.NotificationInfo();
         Object tag = task.getTag();
         if (tag instanceof DownloadParams) {
            DownloadParams params = (DownloadParams)tag;
            File iconFile = ServiceProvider.get(AppResourceService.class).getCachedFile(params.mAppIcon);
            if (iconFile != null && iconFile.exists()) {
               info.iconFile = iconFile;
            }

            info.name = params.mAppName;
         }

         info.paused = task.isPaused();
         info.status = status;
         info.installText = installText;
         // Joins formatted so-far and total sizes with a decoded separator.
         info.progressText = DownloadNotifier.formatSize(task.getSmallFileSoFarBytes()) + decode(0, 3, 3669) + DownloadNotifier.formatSize(task.getSmallFileTotalBytes());
         info.totalSizeText = DownloadNotifier.formatSize(task.getSmallFileTotalBytes());
         // Whole-percent progress truncated toward zero, e.g. 25,000,000 of 100,000,000 bytes
         // gives 25. With both counts at zero the float division gives NaN, which casts to 0.
         info.progress = (int)((float)task.getSmallFileSoFarBytes() * 100.0F / (float)task.getSmallFileTotalBytes());
         return info;
      }

      public static DownloadNotifier.NotificationInfo createForParams(DownloadParams params, String status, String installText) {
         return fromParams(params, status, installText);
      }

      public static DownloadNotifier.NotificationInfo createForTask(DownloadTask task, String status, String installText) {
         return fromTask(task, status, installText);
      }

      public static String getDefaultIconName() {
         return defaultIconName;
      }

      public final String getInstallText() {
         return this.installText;
      }

      public final File getIconFile() {
         return this.iconFile;
      }

      /**
       * Never returns null, so builders can set the name directly.
       */
      public final String getName() {
         String appName = this.name;
         return appName == null ? "" : appName;
      }

      public final int getProgress() {
         return this.progress;
      }

      /**
       * Wraps the integer percent in a decoded prefix and a one-character decoded suffix.
       */
      public final String getPercentText() {
         StringBuilder builder = new StringBuilder(decode(3, 8, 4181));
         builder.append(this.progress);
         builder.append(decode(8, 9, 5480));
         return builder.toString();
      }

      public final String getProgressText() {
         return this.progressText;
      }

      public final String getStatus() {
         return this.status;
      }

      public final String getTotalSizeText() {
         return this.totalSizeText;
      }

      public final boolean isPaused() {
         return this.paused;
      }
   }

   /**
    * Serializes all notification posts on the main looper. message.what is the task id, which also
    * serves as the notification id.
    */
   public static final class NotificationHandler extends Handler {
      private static short[] encodedStrings = {29002, 29003, 29008, 29005, 28994, 29005, 28999, 28997, 29008, 29005, 29003, 29002};
      /**
       * Time of the last shown update per notification id; entries are overwritten and never
       * removed.
       */
      private final SparseArray<Long> lastUpdateTimes = new SparseArray<Long>();

      // XORs the table entries in [start, end) with the key to rebuild a string.
      private static String decode(int start, int end, int key) {
         char[] chars = new char[end - start];
         for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
         }
         return new String(chars);
      }

      public NotificationHandler() {
         super(Looper.getMainLooper());
      }

      /**
       * Decides, for one queued post, whether to drop it, delay it or show it now.
       */
      @Override
      public final void handleMessage(Message message) {
         boolean forceUpdate;
         if (message.arg1 == 1) {
            forceUpdate = true;
         } else {
            forceUpdate = false;
         }

         boolean cancelFirst;
         if (message.arg2 == 1) {
            cancelFirst = true;
         } else {
            cancelFirst = false;
         }

         boolean keepWithoutTask;
         // cancelMode 2 comes from the install and installed paths, whose tasks may already be
         // gone.
         if (message.arg2 == 2) {
            keepWithoutTask = true;
         } else {
            keepWithoutTask = false;
         }

         Long lastUpdate = this.lastUpdateTimes.get(message.what);
         // Assumes DownloadManager has a context here, since posts only start after the callbacks
         // found one.
         NotificationManager manager = (NotificationManager)DownloadManager.getInstance().getContext().getSystemService(decode(0, 12, 28964));
         if (manager == null) {
            return;
         }

         // A post for a task DownloadManager no longer knows is discarded, and its shown
         // notification and queued updates are cleared, unless cancelMode 2 keeps it.
         if (DownloadManager.getInstance().getTask(message.what) == null && !keepWithoutTask) {
            this.removeMessages(message.what);
            manager.cancel(message.what);
         } else {
            // Updates of one notification are spaced at least 110 ms apart unless forced.
            if (!forceUpdate && lastUpdate != null && System.currentTimeMillis() - lastUpdate < 110L) {
               // Message.obtain copies the message because the original is recycled after
               // handling. The delay fills up the remaining time: last shown at 1000 and now 1050
               // gives 110 - 1050 + 1000 = 60 ms.
               this.sendMessageDelayed(Message.obtain(message), 110L - System.currentTimeMillis() + lastUpdate);
            } else {
               // Cancelling first makes the system treat the repost as a new notification rather
               // than an in-place update.
               if (cancelFirst) {
                  manager.cancel(message.what);
               }

               DownloadNotifier.showNotification(message.what, (Notification)message.obj);
               // Records the time only after a real post, so delayed or dropped messages don't
               // reset the spacing.
               this.lastUpdateTimes.put(message.what, System.currentTimeMillis());
            }

         }
      }
   }

   /**
    * Handles the two broadcast actions it is registered for in registerReceiver; intents without
    * extras are ignored.
    */
   public static final class NotificationReceiver extends BroadcastReceiver {
      private static short[] encodedStrings = {6564, 6577, 6563, 6587, 6553, 6580, 22229, 22233, 22235, 22168, 22237, 22213, 22231,
            22226, 22168, 22231, 22229, 22210, 22239, 22233, 22232, 22168, 22263, 22261, 22242, 22271, 22265, 22264,
            22249, 22264, 22265, 22242, 22271, 22256, 22271, 22261, 22263, 22242, 22271, 22265, 22264, 22249, 22261,
            22266, 22271, 22261, 22269, 22249, 22261, 22265, 22264, 22242, 22244, 22265, 22266, 22249, 22260, 22242,
            22264, 26545, 26557, 26559, 26620, 26553, 26529, 26547, 26550, 26620, 26547, 26545, 26534, 26555, 26557,
            26556, 26620, 26515, 26513, 26502, 26523, 26525, 26524, 26509, 26524, 26525, 26502, 26523, 26516, 26523,
            26513, 26515, 26502, 26523, 26525, 26524, 26509, 26496, 26519, 26527, 26525, 26500, 26519, 26518};

      // XORs the table entries in [start, end) with the key to rebuild a string.
      private static String decode(int start, int end, int key) {
         char[] chars = new char[end - start];
         for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
         }
         return new String(chars);
      }

      /**
       * Cancels the task in DownloadManager when the id in the intent maps to a live task.
       */
      private static void cancelDownload(Intent intent) {
         DownloadTask task = getTaskFromIntent(intent);
         if (task == null) {
            return;
         }

         DownloadManager.getInstance().cancelTask(task.getId());
      }

      /**
       * Sets the flag that makes showProgressNotification and showDownloadStatusNotification
       * return early for this task, so a dismissed notification is not shown again by later
       * updates.
       */
      private static void markNotificationRemoved(Intent intent) {
         DownloadTask task = getTaskFromIntent(intent);
         if (task == null) {
            return;
         }

         task.setNotificationRemoved(true);
      }

      /**
       * An id of 0 is treated as no task; that is also the value when the extra is missing.
       */
      private static DownloadTask getTaskFromIntent(Intent intent) {
         // Extras are known to be non-null here because onReceive checks them before dispatching.
         int taskId = intent.getExtras().getInt(decode(0, 6, 6608), 0);
         if (taskId == 0) {
            return null;
         } else {
            return DownloadManager.getInstance().getTask(taskId);
         }
      }

      @Override
      public final void onReceive(Context context, Intent intent) {
         if (intent != null && intent.getExtras() != null) {
            String action = intent.getAction();
            // The first action cancels the download itself.
            if (decode(6, 59, 22198).equals(action)) {
               cancelDownload(intent);
            } else if (decode(59, 102, 26578).equals(action)) {
               markNotificationRemoved(intent);
            }

         }
      }
   }
}
