// Stand-in for the Kuaishou ad SDK's public proxy API (com.kwad.sdk.api.proxy), which no registry serves.
package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The work of a host Service, run by a BaseProxyService.
 */
public interface IServiceProxy {
    IBinder onBind(Service service, Intent intent);

    void onRebind(Service service, Intent intent);

    void onCreate(Service service);

    int onStartCommand(Service service, Intent intent, int flags, int startId);

    boolean onUnbind(Service service, Intent intent);

    void onDestroy(Service service);
}
