package com.kwad.sdk.core.oaid.kwai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a vendor id service for one lookup and hands its binder to the caller.
 */
final class ServiceBinder {
    interface BinderReader {
        String read(IBinder binder) throws Exception;
    }

    static String readOnce(Context context, Intent intent, BinderReader reader) {
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        String result = "";
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder binder = queue.poll(3, TimeUnit.SECONDS);
                    if (binder != null) {
                        result = reader.read(binder);
                    }
                } finally {
                    context.unbindService(connection);
                }
            } else {
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }
        return result == null ? "" : result;
    }
}
