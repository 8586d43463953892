package com.kwad.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.kwad.sdk.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when connectivity changes (the sticky broadcast gives the first call).
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public enum NetworkState {
        NONE, WIFI, MOBILE, OTHER
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkState networkState);
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public synchronized void registerListener(Context context, NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (registered || context == null) {
            return;
        }
        registered = true;
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkState state = NetworkState.values()[NetworkUtils.getNetworkType(ctx)];
                for (NetworkListener l : listeners) {
                    l.onNetworkChanged(state);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterListener(NetworkListener listener) {
        listeners.remove(listener);
    }
}
