package com.efs.sdk.net.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The per-URL net traces, made on first use of a URL. */
public final class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Map<String, NetRecord> records = new ConcurrentHashMap<>();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public NetRecord getRecord(String url) {
        NetRecord record = records.get(url);
        if (record == null) {
            record = new NetRecord();
            record.url = url;
            record.timestamp = System.currentTimeMillis();
            NetRecord previous = ((ConcurrentHashMap<String, NetRecord>) records).putIfAbsent(url, record);
            if (previous != null) {
                record = previous;
            }
        }
        return record;
    }
}
