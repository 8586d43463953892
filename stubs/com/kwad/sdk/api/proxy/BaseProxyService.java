// Stand-in for the Kuaishou ad SDK's public proxy API (com.kwad.sdk.api.proxy), which no registry serves.
package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kwad.sdk.service.ServiceManager;

/**
 * A host Service that hands its lifecycle to the IServiceProxy registered for its class in
 * ServiceManager.
 */
public abstract class BaseProxyService extends Service {
    private IServiceProxy delegate;

    private IServiceProxy delegate() {
        if (delegate == null) {
            Class<?> proxyClass = ServiceManager.getProxyClass(getClass());
            if (proxyClass != null) {
                try {
                    delegate = (IServiceProxy) proxyClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return delegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (delegate() != null) {
            delegate.onCreate(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return delegate() != null ? delegate.onBind(this, intent) : null;
    }

    @Override
    public void onRebind(Intent intent) {
        if (delegate() != null) {
            delegate.onRebind(this, intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return delegate() != null ? delegate.onStartCommand(this, intent, flags, startId) : superOnStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return delegate() != null ? delegate.onUnbind(this, intent) : superOnUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy(this);
        }
        super.onDestroy();
    }

    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean superOnUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
