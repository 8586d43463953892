/*
 * Holds one process-wide binding to a remote download service and routes DownloadRequests to it.
 * sendRequest sends straight through the bound IDownloadService when there is one. Otherwise it
 * starts or waits for a bind and queues the request, and onServiceConnected sends the queue in
 * order and clears it. The service action, service package and host package are decoded from the
 * settings JSON on the first bind. Binding goes ahead only when exactly one service answers the
 * action and it belongs to the expected package. The connection callbacks, sendRequest and unbind
 * all synchronise on lock.
 */
package com.ss.android.downloadlib.remote.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.socialbase.appdownloader.config.ParamResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RemoteServiceManager {
    private static short[] ENCODED = {7937, 444, 6122, 4735};
    /**
     * volatile so the double-checked getInstance sees a fully built instance.
     */
    private static volatile RemoteServiceManager instance;
    private boolean enabled = true;
    private boolean forceBind = false;
    /**
     * True from the start of a bindService call until a connection callback arrives or the bind
     * fails; volatile so isConnecting reads the latest value without the lock.
     */
    private volatile boolean connecting = false;
    /**
     * Set once bindService has been called, so unbind knows it must call unbindService.
     */
    private boolean bound = false;
    public IDownloadService service;
    private static String hostPackageName = "";
    private static String servicePackageName = "";
    private static String serviceAction = "";
    /**
     * Requests waiting for the connection, each with its callback; sent and cleared on connect,
     * dropped on unbind.
     */
    private final List<Pair<DownloadRequest, IDownloadCallback>> pendingRequests = new ArrayList<>();
    public final List<Object> callbacks = new ArrayList<>();
    private Context appContext;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private RemoteServiceManager() { }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder ibinder) {
            // Holding lock keeps sendRequest from adding to the queue while it is being flushed.
            synchronized (lock) {
                setConnecting(false);
                service = IDownloadService.DownloadServiceStub.asInterface(ibinder);
                // The service field is set before the flush, so queued requests go to the new
                // binder.
                flushPendingRequests();
                for (Object listener : callbacks) {
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                setConnecting(false);
                // After a disconnect the next sendRequest finds no service and no bind in
                // progress, so it tries to bind again.
                service = null;
                for (Object listener : callbacks) {
                }
            }
        }
    };

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceManager.class) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    public void flushPendingRequests() {
        // Each failed send is printed and skipped, so one RemoteException does not stop the rest;
        // service must be non-null when this runs.
        for (Pair<DownloadRequest, IDownloadCallback> p : pendingRequests) {
            try {
                service.sendRequest(p.first, p.second);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        pendingRequests.clear();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void unbind() {
        synchronized (lock) {
            // unbindService is called only after a bind was started, and bound is reset so a
            // second unbind skips it.
            if (bound) {
                appContext.unbindService(serviceConnection);
                bound = false;
            }
            service = null;
            setConnecting(false);
            callbacks.clear();
            // Queued requests are dropped without their callbacks being called.
            pendingRequests.clear();
        }
    }

    public Intent buildBindIntent(Context context) {
        Intent result = null;
        Intent intent = new Intent();
        intent.setAction(serviceAction);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentServices(intent, 0);
        // Goes on only when exactly one service answers the action; zero or several matches give
        // null.
        if (infos != null && infos.size() == 1) {
            Iterator<ResolveInfo> it = infos.iterator();
            while (it.hasNext()) {
                ResolveInfo resInfo = it.next();
                ServiceInfo info = resInfo.serviceInfo;
                String packName = info.packageName;
                String clsName = info.name;
                // 包名与目标服务包名一致时，进行绑定
                if (servicePackageName.equals(packName)) {
                    ComponentName comp = new ComponentName(packName, clsName);
                    // Copies the action intent and pins it to the found component, making it
                    // explicit.
                    result = new Intent(intent);
                    result.setComponent(comp);
                    break;
                }
            }
        }
        return result;
    }

    public void sendRequest(DownloadRequest request, IDownloadCallback downloadCallback) {
        synchronized (lock) {
            // Stamps the host package on every request before it is sent or queued.
            request.hostPackageName = hostPackageName;
            if (TextUtils.isEmpty(request.channel)) {
                request.channel = defaultChannel;
            }
            if (service != null) {
                try {
                    service.sendRequest(request, downloadCallback);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            } else if (isConnecting() || bind(appContext, forceBind)) {
                request.hostPackageName = hostPackageName;
                pendingRequests.add(Pair.create(request, downloadCallback));
            }
        }
    }

    private String defaultChannel = "";

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean bind(Context context, boolean force) {
        // Settings are read only while serviceAction is empty, so the three values are decoded
        // once unless decoding leaves the action empty.
        if (TextUtils.isEmpty(serviceAction)) {
            final JSONObject settings = AppDownloadConfig.getSettingsJson();
            String key = settings.optString(decode(0, 1, 8050));
            String serviceActionEncode = settings.optString(decode(1, 2, 461));
            serviceAction = ParamResolver.decode(serviceActionEncode, key);

            String servicePackageNameEncode = settings.optString(decode(2, 3, 6047));
            servicePackageName = ParamResolver.decode(servicePackageNameEncode, key);

            String hostPackageNameEncode = settings.optString(decode(3, 4, 4616));
            hostPackageName = ParamResolver.decode(hostPackageNameEncode, key);
        }
        forceBind = force;
        boolean bindResult = true;
        // With a null context nothing is bound and true is returned.
        if (context == null) {
            return bindResult;
        }
        appContext = context.getApplicationContext();
        // Falls back to this app's own package when settings gave no host package.
        if (TextUtils.isEmpty(hostPackageName)) {
            hostPackageName = appContext.getPackageName();
        }

        // A new bind starts only when there is no service and none is already in progress.
        if (service == null && !isConnecting()) {
            Intent intent = buildBindIntent(context);
            // 未找到目标服务时无法绑定
            if (intent == null) {
                return false;
            }
            setConnecting(true);
            // BIND_AUTO_CREATE starts the service if needed; BIND_NOT_FOREGROUND keeps this
            // binding from raising the target to foreground priority.
            bindResult = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_NOT_FOREGROUND);
            bound = true;
            // When bindService fails, connecting is reset so a later call can retry.
            if (!bindResult) {
                setConnecting(false);
            }
        }
        return bindResult;
    }

    /**
     * Initialised with the other fields before the constructor body runs, so it exists before any
     * connection callback can use it.
     */
    public final Object lock = new Object();

}
