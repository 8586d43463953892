package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers the last disk cleanup of each task and puts it into the task's events. */
public class CleanupRecorder {
    private static final CleanupRecorder INSTANCE = new CleanupRecorder();
    private final Map<Integer, JSONObject> records = new ConcurrentHashMap<>();

    public static CleanupRecorder getInstance() {
        return INSTANCE;
    }

    public void recordCleanup(DownloadInfo info, long beforeBytes, long afterBytes, long wantBytes, long duration,
                              long delay, boolean succeeded) throws Exception {
        if (info == null) {
            return;
        }
        JSONObject record = new JSONObject();
        record.put("clean_space_before", beforeBytes);
        record.put("clean_space_after", afterBytes);
        record.put("clean_space_want", wantBytes);
        record.put("clean_duration", duration);
        record.put("clean_delay", delay);
        record.put("clean_succeed", succeeded ? 1 : 0);
        INSTANCE.records.put(info.getId(), record);
    }

    /** Adds the task's cleanup record, if any, to the event data. */
    public static void putCleanupInfo(JSONObject extra, DownloadInfo info) {
        if (extra == null || info == null) {
            return;
        }
        JSONObject record = INSTANCE.records.get(info.getId());
        if (record == null) {
            return;
        }
        java.util.Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                extra.put(key, record.opt(key));
            } catch (Exception ignored) {
            }
        }
    }

    /** The same for the install event, which also says whether there was a cleanup at all. */
    public static void putInstallCleanupInfo(JSONObject extra, DownloadInfo info) {
        if (extra == null || info == null) {
            return;
        }
        try {
            extra.put("has_clean", INSTANCE.records.containsKey(info.getId()) ? 1 : 0);
        } catch (Exception ignored) {
        }
        putCleanupInfo(extra, info);
    }
}
