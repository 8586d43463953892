package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Receives monitor events of the engine. */
public interface IDownloadMonitorListener {
    void monitorEvent(String name, JSONObject data, JSONObject category, JSONObject metric);
}
