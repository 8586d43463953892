/*
 * Runs as the proxy behind DownloadService: it turns command Intents into Downloader calls and
 * stops the host Service once no download is active. register hands the class to ServiceManager as
 * the proxy for DownloadService. onCreate stores the host Service and the shared Downloader, then
 * starts a 30-second idle check on ServiceHandler. Each onStartCommand reads an int code, a string
 * id and a DownloadRequest. A start stores the returned task id in taskIds under the string id,
 * and pause, resume and cancel look that id up again. The handler reaches back through a
 * WeakReference and the static getDownloader and getService accessors.
 */
package com.calralin.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.calralin.annotation.invoker.InvokeBy;
import com.calralin.download.DownloadTask;
import com.calralin.download.Downloader;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.kwad.sdk.proxy.ServiceProxy;
import com.kwad.sdk.service.ServiceManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadService extends ServiceProxy {
    private static short[] ENCODED = {9273, 9266, 9258, 9267, 9265, 9266, 9276, 9273, 9218, 9262, 9272, 9263, 9259, 9268,
            9278, 9272, 9218, 9257, 9252, 9261, 9272, 9218, 9257, 9276, 9274, 1753, 1746, 1738, 1747, 1745, 1746, 1756,
            1753, 1762, 1742, 1752, 1743, 1739, 1748, 1758, 1752, 1762, 1748, 1753, 1762, 1737, 1756, 1754, 3711, 3700,
            3692, 3701, 3703, 3700, 3706, 3711, 3652, 3688, 3710, 3689, 3693, 3698, 3704, 3710, 3652, 3706, 3689, 3708,
            3688, 3652, 3695, 3706, 3708};

    /**
     * Maps the caller's string id to the int task id from Downloader.start. ConcurrentHashMap
     * rejects null keys, so an Intent without the id extra throws inside handleCommand's try and
     * the command is dropped.
     */
    private final Map<String, Integer> taskIds = new ConcurrentHashMap<>();
    /**
     * The handler keeps only a weak reference back, so delayed messages still queued do not keep
     * this proxy reachable.
     */
    private final ServiceHandler handler = new ServiceHandler(this);
    private Downloader downloader;
    private Service service;

    // Rebuilds a string from a range of ENCODED, XOR-ing each char with the key.
    private static String decode(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    @InvokeBy(invokerClass = ServiceManager.class, methodId = "initComponentProxyForInvoker")
    public static void register() {
        ServiceManager.registerProxy(DownloadService.class, AdDownloadService.class);
    }

    @Override
    public void onCreate(Service service) {
        // Without a host Service, no field is set and the idle loop never starts.
        if (service == null) {
            return;
        }
        this.service = service;
        this.downloader = Downloader.getInstance();
        // The first idle check comes 30000 ms after creation; message what 1 is the only code
        // ServiceHandler acts on.
        this.handler.sendEmptyMessageDelayed(1, 30000L);
    }

    @Override
    public int onStartCommand(Service service, Intent intent, int i, int i2) {
        handleCommand(intent);
        return super.onStartCommand(service, intent, i, i2);
    }

    private void handleCommand(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // A missing code defaults to 0, which matches no branch, so the Intent is ignored.
            int intExtra = intent.getIntExtra(decode(0, 25, 9309), 0);
            String stringExtra = intent.getStringExtra(decode(25, 48, 1725));
            // A wrong extra type throws ClassCastException into the catch; for codes other than 1
            // the request is read but not used.
            DownloadTask.DownloadRequest downloadRequest = (DownloadTask.DownloadRequest) intent.getSerializableExtra(decode(48, 73, 3611));
            // This is null when no start has been recorded for this id.
            Integer num = this.taskIds.get(stringExtra);
            if (intExtra == 1) {
                // Starting the same id twice replaces its stored task id, so later commands reach
                // only the newest task.
                this.taskIds.put(stringExtra, Integer.valueOf(this.downloader.start(downloadRequest, null)));
            } else if (intExtra == 2) {
                this.downloader.pause(num);
            } else if (intExtra == 3) {
                this.downloader.resume(num);
            } else if (intExtra == 4) {
                this.downloader.cancel(num);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Runs the idle check loop; being static and holding a WeakReference, it does not pin the
     * proxy while messages wait.
     */
    public static final class ServiceHandler extends Handler {
        public final WeakReference<AdDownloadService> serviceRef;

        public ServiceHandler(AdDownloadService adDownloadService) {
            this.serviceRef = new WeakReference<>(adDownloadService);
        }

        @Override
        public final void handleMessage(Message message) {
            // Once the proxy has been collected, the loop ends without rescheduling.
            AdDownloadService adDownloadService = this.serviceRef.get();
            if (adDownloadService == null) {
                return;
            }
            // When the downloader has no active task left the service is stopped and the loop ends.
            // Otherwise it checks again every 30 s.
            if (message.what == 1) {
                if (AdDownloadService.getDownloader(adDownloadService) != null && !AdDownloadService.getDownloader(adDownloadService).hasActiveTasks()) {
                    AdDownloadService.getService(adDownloadService).stopSelf();
                    return;
                }
                sendEmptyMessageDelayed(1, 30000L);
            }
        }
    }

    /**
     * Static accessors let the nested handler read the private fields through the reference it
     * holds.
     */
    public static Downloader getDownloader(AdDownloadService adDownloadService) {
        return adDownloadService.downloader;
    }

    public static Service getService(AdDownloadService adDownloadService) {
        return adDownloadService.service;
    }
}
