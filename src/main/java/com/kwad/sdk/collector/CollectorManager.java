package com.kwad.sdk.collector;

import android.content.Context;

/**
 * Loads the collector in a non-main process. The collector's code ships with the app here, so
 * loading succeeds at once.
 */
public final class CollectorManager {
    public interface StatusListener {
        void onLoaded();

        void onError(String error);
    }

    public static void load(Context context, StatusListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            listener.onError("no context");
        } else {
            listener.onLoaded();
        }
    }
}
