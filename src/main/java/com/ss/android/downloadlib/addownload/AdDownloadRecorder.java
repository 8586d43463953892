package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers the apk files ad downloads produced, by package name, for the install step. */
public class AdDownloadRecorder {
    private static final AdDownloadRecorder INSTANCE = new AdDownloadRecorder();
    private final Map<String, JSONObject> records = new ConcurrentHashMap<>();

    public static AdDownloadRecorder getInstance() {
        return INSTANCE;
    }

    public void record(DownloadInfo info, long adId, long extraValue, String packageName, String title, String logExtra,
                       String filePath) {
        if (info == null || packageName == null) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("download_id", info.getId());
            record.put("ad_id", adId);
            record.put("ext_value", extraValue);
            record.put("package_name", packageName);
            record.put("title", title);
            record.put("log_extra", logExtra);
            record.put("file_path", filePath);
        } catch (Exception ignored) {
        }
        records.put(packageName, record);
    }

    public JSONObject getRecord(String packageName) {
        return packageName == null ? null : records.get(packageName);
    }
}
