package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Receives the engine's own events (id, name, data). */
public interface InnerEventListener {
    void onEvent(int downloadId, String name, JSONObject data);

    void onUnityEvent(int downloadId, String name, JSONObject data);
}
