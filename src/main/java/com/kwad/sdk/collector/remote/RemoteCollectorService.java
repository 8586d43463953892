/*
 * Runs a bound service that answers Messenger requests with collected data. bindRemote and
 * unbindRemote connect a caller to ServiceProxyRemote, and onBind hands back a Messenger wrapping
 * one MessageDispatcher. Outside the main process, onCreate loads the collector and sets the
 * shared static serviceReady flag only when loading finishes; in the main process it sets the flag
 * at once. A request that arrives before the flag is set is copied into pendingMessage and
 * replayed by onLoaded. A request with what 100 runs CollectorUtil.collect and replies with what
 * 101 to the sender's replyTo.
 */
package com.kwad.sdk.collector.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.webkit.WebView;

import com.calralin.annotation.invoker.InvokeBy;
import com.kwad.components.ad.feed.helper.ReportHelper;
import com.kwad.sdk.api.proxy.app.ServiceProxyRemote;
import com.kwad.sdk.collector.AppStatusRules;
import com.kwad.sdk.collector.CollectorManager;
import com.kwad.sdk.collector.model.CollectorModel;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.proxy.ServiceProxy;
import com.kwad.sdk.service.ServiceManager;
import com.kwad.sdk.utils.CollectorUtil;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.ProcessUtil;
import com.kwad.sdk.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class RemoteCollectorService extends ServiceProxy {
   /**
    * Static accessor that lets the anonymous load listener in onCreate reach this instance's
    * dispatcher to replay a parked message.
    */
   public static MessageDispatcher getHandler(RemoteCollectorService owner) {
      return owner.handler;
   }
    /**
     * BIND_AUTO_CREATE makes Android create the service if it is not running. The connection then
     * receives the binder returned by onBind, and the caller must keep the same ServiceConnection
     * to pass to unbindRemote.
     */
    public static void bindRemote(Context context, ServiceConnection serviceConnection) {
      AdLogger.debug(decodeString(0, 13, 1212), decodeString(13, 26, 6152));
      Intent intent = new Intent(context, ServiceProxyRemote.class);
      context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
   }
   /**
    * An app's default process is named after its package, so a differing name means a separately
    * named process. An unknown name returns false, so onDestroy does not kill the process in that
    * case.
    */
   private static boolean isOtherProcess(Context context) {
      String processName = ProcessUtil.getProcessName(context);
      if (processName == null) {
         return false;
      }
      return !context.getPackageName().equals(processName);
   }
    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound; that and
     * any other exception is logged and swallowed.
     */
    public static void unbindRemote(Context context, ServiceConnection serviceConnection) {
      AdLogger.debug(decodeString(26, 39, 8599), decodeString(39, 54, 3728));
      try {
         context.unbindService(serviceConnection);
      } catch (Exception e) {
         AdLogger.printStackTrace(e);
      }
   }
   /**
    * Static, so one flag is shared by every instance in the process. The dispatcher reads it, and
    * onCreate and the load listener write it.
    */
   private static AtomicBoolean serviceReady = new AtomicBoolean(false);
   public static AtomicBoolean isServiceReady() { return serviceReady; }

   /**
    * The no-argument Handler constructor binds to the Looper of the thread that constructs this
    * object, so every message is handled on that thread.
    */
   private MessageDispatcher handler = new MessageDispatcher();
   /**
    * Every onBind returns this Messenger's binder, so all clients post into the same dispatcher.
    */
   private Messenger messenger = new Messenger(handler);
   /**
    * Table sliced by decodeString; each call passes a start, an end and a key and gets one string
    * back.
    */
   private static short[] encoded = {1262, 1241, 1233, 1235, 1224, 1241, 1263, 1241, 1230, 1226, 1237, 1247, 1241, 6250, 6241, 6246, 6252, 6217, 6235, 6235, 6253, 6266, 6270, 6241, 6251, 6253, 8645, 8690, 8698, 8696, 8675, 8690, 8644, 8690, 8677, 8673, 8702, 8692, 8690, 3813, 3838, 3826, 3833, 3838, 3828, 3793, 3779, 3779, 3829, 3810, 3814, 3833, 3827, 3829, 13711, 13699, 13697, 13762, 13703, 13723, 13709, 13704, 13762, 13727, 13704, 13703, 13762, 13709, 13724, 13701, 13762, 13724, 13726, 13699, 13716, 13717, 13762, 13709, 13724, 13724, 13762, 13759, 13705, 13726, 13722, 13701, 13711, 13705, 13756, 13726, 13699, 13716, 13717, 13758, 13705, 13697, 13699, 13720, 13705, 26434, 26485, 26493, 26495, 26468, 26485, 26435, 26485, 26466, 26470, 26489, 26483, 26485, 31432, 31482, 31485, 31433, 31478, 31482, 31464, 31423, 31479, 31486, 31468, 31423, 31486, 31475, 31469, 31482, 31486, 31483, 31462, 31423, 31485, 31482, 31482, 31473, 31423, 31478, 31473, 31478, 31467, 31478, 31486, 31475, 31478, 31461, 31482, 31483, 31423, 27593, 27592, 27621, 27604, 27587, 27591, 27602, 27587, 27526, 27606, 27604, 27593, 27589, 27587, 27605, 27605, 27624, 27591, 27595, 27587, 27548, -18983, -18962, -18970, -18972, -18945, -18962, -18984, -18962, -18951, -18947, -18974, -18968, -18962, -24096, -24095, -24117, -24086, -24068, -24069, -24067, -24096, -24074, -24115, -24123, -24098, -24123, -24182, -24127, -24125, -24122, -24122, -24182, -24121, -24109, -24103, -24113, -24122, -24116};
   // XOR-decodes the slice [start, end) of the encoded table with the given key
   private static String decodeString(int start, int end, int key) {
      char[] result = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         result[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(result);
   }

    /**
     * Loads a class by name and registers this class as its proxy with ServiceManager. If the
     * class is absent or registration throws, the Throwable is swallowed and startup carries on
     * without the proxy.
     */
    @InvokeBy(invokerClass = ServiceManager.class, methodId = "initComponentProxyForInvoker")
    public static void register() {
      try {
         Class<?> clazz = Class.forName(decodeString(54, 99, 13804));
         ServiceManager.registerProxy(clazz, RemoteCollectorService.class);
         return;
      } catch (Throwable e) {
      }
   }
   /**
    * Same flag as isServiceReady; the dispatcher reads readiness through this accessor.
    */
   public static AtomicBoolean isReadyFlag() { return serviceReady; }
   // Request that arrived before the collector finished loading; replayed in onLoaded
   public static volatile Message pendingMessage;
   /**
    * The intent is ignored, and the same binder is returned to every client.
    */
   @Override
   public IBinder onBind(Service service, Intent intent) {
      return messenger.getBinder();
   }
   @Override
   public void onCreate(Service service) {
      super.onCreate(service);
      // API 28 is the first level with WebView.setDataDirectorySuffix. It gives this process its
      // own WebView data directory, since processes cannot share one. The call throws if WebView
      // is already in use in the process, and that exception is only logged.
      int i = 28;
      String TAG = decodeString(99, 112, 26384);
      if (Build.VERSION.SDK_INT >= i) {
         try {
            String processName = ProcessUtil.getProcessName(service.getApplicationContext());
            WebView.setDataDirectorySuffix(processName);
         } catch (Exception e) {
            String msg = decodeString(112, 149, 31391);
            AdLogger.debug(TAG, new StringBuilder(msg).append(e.getMessage()).toString());
         }
      }
      String pName = decodeString(149, 170, 27558);
      String s = ProcessUtil.getProcessName(service);
      AdLogger.debug(TAG, new StringBuilder(pName).append(s).toString());
      // Only a non-main process loads the collector and waits for the listener; the main process
      // is marked ready immediately.
      if (!SystemUtil.isInMainProcess(service)) {
         CollectorManager.load(service, new CollectorManager.StatusListener() {
            private static short[] encoded = {6959, 6958, 6924, 6959, 6945, 6948, 6917, 6962, 6962, 6959, 6962, 7034, 7008, 10613, 10562, 10570, 10568, 10579, 10562, 10612, 10562, 10581, 10577, 10574, 10564, 10562, 1197, 1178, 1170, 1168, 1163, 1178, 1196, 1178, 1165, 1161, 1174, 1180, 1178, 7872, 7873, 7907, 7872, 7886, 7883, 7882, 7883};
            private static String decodeString(int start, int end, int key) {
               char[] result = new char[end - start];
               for (int i = 0; i < end - start; i++) {
                  result[i] = (char) (encoded[start + i] ^ key);
               }
               return new String(result);
            }

            @Override
            public final void onError(String error) {
               String msg = decodeString(0, 13, 6976);
               String errorMsg = new StringBuilder(msg).append(error).toString();
               AdLogger.error(decodeString(13, 26, 10535), errorMsg);
               // Clearing the flag on failure keeps later requests parked instead of collected.
               isServiceReady().set(false);
            }
            @Override
            public final void onLoaded() {
               String TAG = decodeString(26, 39, 1279);
               AdLogger.debug(TAG, decodeString(39, 47, 7855));
               // The flag is set before the replay, because handleMessage would otherwise park the
               // same message again. The slot is cleared only after the replay has returned.
               isServiceReady().set(true);
               if (pendingMessage != null) {
                  getHandler(RemoteCollectorService.this).handleMessage(pendingMessage);
                  pendingMessage = null;
               }
            }
         });
      } else {
         serviceReady.set(true);
      }
      // Until this runs, the dispatcher drops every message because it has no service to collect
      // with.
      handler.setService(service);
   }
   @Override
   public void onDestroy(Service service) {
      super.onDestroy(service);
      String TAG = decodeString(170, 183, -19061);
      AdLogger.debug(TAG, decodeString(183, 192, -24177));
      // Dropping the reference makes messages that arrive after destruction return early, instead
      // of using a destroyed service.
      handler.setService(null);
      // Running in a separate process: end it along with the service
      if (isOtherProcess(service)) {
         AdLogger.debug(TAG, decodeString(192, 208, -24150));
         Process.killProcess(Process.myPid());
      }
   }

   /**
    * Routes incoming Messenger requests. It drops them with no live service, parks them before
    * readiness, and otherwise runs collection for code 100.
    */
   public static final class MessageDispatcher extends Handler {
      /**
       * Weak, so a pending Handler message cannot keep a destroyed Service alive.
       */
      private WeakReference<Service> serviceRef;
      private static short[] encoded = {20405, 20354, 20362, 20360, 20371, 20354, 20404, 20354, 20373, 20369, 20366, 20356, 20354, 18507, 18498, 18509, 18503, 18511, 18502, 18542, 18502, 18512, 18512, 18498, 18500, 18502, 29553, 29539, 29556, 29543, 29474, 29536, 29559, 29540, 29540, 29543, 29552, 29543, 29542, 29474, 29551, 29543, 29553, 29553, 29539, 29541, 29543, 31570, 31579, 31572, 31582, 31574, 31583, 31607, 31583, 31561, 31561, 31579, 31581, 31583, 31514, 31565, 31570, 31579, 31566, 31488, 31514};
      private static String decrypt(int start, int end, int key) {
         char[] result = new char[end - start];
         for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encoded[start + i] ^ key);
         }
         return new String(result);
      }
      /**
       * Private, so only the outer service creates the single dispatcher.
       */
      private MessageDispatcher() {}
      public final void setService(Service service) {
         if (service != null) {
            serviceRef = new WeakReference<>(service);
         } else {
            serviceRef = null;
         }
      }
      @Override
      public final void handleMessage(Message message) {
         super.handleMessage(message);
         String TAG = decrypt(0, 13, 20455);
         AdLogger.debug(TAG, decrypt(13, 26, 18467));
         // The referent may already be cleared by garbage collection or by setService(null);
         // either way the message is dropped without a reply.
         Service service = serviceRef != null ? serviceRef.get() : null;
         if (service == null) {
            return;
         }
         if (!RemoteCollectorService.isReadyFlag().get()) {
            AdLogger.debug(TAG, decrypt(26, 47, 29442));
            // The Looper recycles the original Message after handleMessage returns, so a copy is
            // stored. Only one slot exists, so a second early request overwrites the first.
            pendingMessage = Message.obtain(message);
            return;
         }
         // Read now, because the collect callback may run after the Message has been recycled.
         final Messenger replyTo = message.replyTo;
         final int what = message.what;
         AdLogger.debug(TAG, new StringBuilder(decrypt(47, 67, 31546)).append(what).toString());
         // Only code 100 is acted on; any other code is logged and gets no reply.
         if (what == 100) {
            // Filled inside the callback. It stays empty when there are no models or when
            // conversion yields null, and the empty bundle is still sent.
            final Bundle data = new Bundle();
            CollectorUtil.collect(service, new CollectorUtil.ResultCallback() {
               private static short[] encoded = {353, 342, 350, 348, 327, 342, 352, 342, 321, 325, 346, 336, 342, 265, 275, 348, 349, 370, 323, 323, 352, 327, 338, 327, 326, 320, 353, 342, 320, 326, 351, 327, 275, 351, 346, 320, 327, 265, 275, 2379, 2428, 2420, 2422, 2413, 2428, 2378, 2428, 2411, 2415, 2416, 2426, 2428, 8996, 8979, 8987, 8985, 8962, 8979, 8997, 8979, 8964, 8960, 8991, 8981, 8979, 9036, 9046, 8985, 8984, 9015, 8966, 8966, 8997, 8962, 8983, 8962, 8963, 8965, 8996, 8979, 8965, 8963, 8986, 8962, 9036, 9046, 9356, 9371, 9357, 9355, 9362, 9354, 9396, 9357, 9361, 9360, 9438, 9412, 4159, 4136, 4158, 4152, 4129, 4153, 4103, 4158, 4130, 4131, 3539, 3550, 3550, 3553, 3526, 3520, 3539, 3526, 3543, 3541, 3531, 3576, 3521, 3549, 3548};
               private static String decodeString(int start, int end, int key) {
                  char[] result = new char[end - start];
                  for (int i = 0; i < end - start; i++) {
                     result[i] = (char) (encoded[start + i] ^ key);
                  }
                  return new String(result);
               }

               @Override
               public final void onResult(List<CollectorModel> models) {
                  String TAG = decodeString(0, 39, 307);
                  String modelsStr = new StringBuilder(TAG).append(models).toString();
                  String modelsTag = decodeString(39, 52, 2329);
                  AdLogger.debug(modelsTag, modelsStr);
                  // A null or empty list skips conversion and reporting, so the client receives a
                  // bundle without the data keys.
                  if (models != null && !models.isEmpty()) {
                     String count = decodeString(52, 86, 9078);
                     String countStr = new StringBuilder(count).append(models.size()).toString();
                     AdLogger.debug(modelsTag, countStr);
                     JSONArray jsonArray = CollectorUtil.RecordConverter.toJsonArray(models);
                     // A null JSON array becomes a null string. That null is still passed to the
                     // report call, but the reply keys below are not written.
                     String collectorData = jsonArray != null ? jsonArray.toString() : null;
                     String reportMsg = decodeString(86, 98, 9470);
                     ReportHelper.report(reportMsg, collectorData, modelsTag);
                     if (collectorData != null) {
                        AppStatusRules rules = CollectorUtil.getAppStatusRules();
                        // Strategies come from the current app-status rules; if those are null,
                        // the strategy entry is stored as null next to the collected data.
                        ArrayList<AppStatusRules.Strategy> strategies = rules != null ? rules.getAllStrategy() : null;
                        String strategyData = strategies != null ? JsonUtils.toJson(strategies).toString() : null;
                        String dataTag = decodeString(98, 108, 4173);
                        data.putString(dataTag, collectorData);
                        String strategyTag = decodeString(108, 123, 3506);
                        data.putString(strategyTag, strategyData);
                     }
                  }
                  // The reply is attempted in every case, so a waiting client always gets code 101
                  // unless the send fails. RemoteException, raised for instance when the client's
                  // process has died, is ignored.
                  try {
                     Message replyMsg = Message.obtain();
                     replyMsg.what = 101;
                     replyMsg.setData(data);
                     replyTo.send(replyMsg);
                  } catch (RemoteException e) {
                  }
                  // Models are destroyed only after the reply is sent, because the JSON string was
                  // already built from them.
                  if (models != null && !models.isEmpty()) {
                     for (CollectorModel model : models) {
                        model.destroy();
                     }
                  }
               }
            });
         }
      }
   }
}
