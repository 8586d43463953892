/*
 * Aggregates named events into counters keyed by category, action and trimmed label, and reports
 * them in batches. countEvent creates the entry on first use and increments it. flush walks the
 * map, sends one WaLogRecord per entry with a positive count, and subtracts the amount sent.
 * Entries are never removed, so the map holds one entry per distinct key for the life of the
 * object.
 */
package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class StatAggregator extends BaseStat {
    private static short[] encoded = {9891, 9888, 9909, 9881, 9893, 9897, 9908, 9891, 9793, 9814, 9794, 9836, 9792, 9798, 9808, 9808, 9836, 9793, 9810, 9799, 9814, 3368, 3391, 3370, 3333, 3385, 3381, 3390, 3391, 5653, 5661, 5690, 5638, 5642, 5633, 5632, 4304, 4289, 4308, 4296, 53, 56, 34, 4144, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }
    private ConcurrentHashMap<String, StatEntry> statMap = new ConcurrentHashMap<>(10);

    public static final class StatEntry {
        public String action;
        public String category;
        public AtomicInteger count = new AtomicInteger(0);
        public String label;

        public StatEntry(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }
    }

    @Override
    public final void flush() {
        // Any exception ends the whole flush silently, and entries not reached yet keep their
        // counts.
        try {
            if (this.controllerCenter != null) {
                if (ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    for (Map.Entry<String, StatEntry> entry : this.statMap.entrySet()) {
                        StatEntry statEntry = entry.getValue();
                        int count = statEntry.count.get();
                        // Entries that were sent before and have had no new events since stay at
                        // zero and are skipped.
                        if (count > 0) {
                            ControllerCenter controllerCenter = this.controllerCenter;
                            String category = statEntry.category;
                            String action = statEntry.action;
                            String label = statEntry.label;
                            String deviceId = RecordManager.SingletonHolder.getInstance().envInfo.deviceId;
                            WaLogRecord waLogRecord = new WaLogRecord(decode(0, 8, 9926), decode(8, 21, 9779), deviceId);
                            waLogRecord.put(decode(21, 29, 3418), category);
                            waLogRecord.put(decode(29, 36, 5733), action);
                            waLogRecord.put(decode(36, 40, 4256), label);
                            waLogRecord.put(decode(40, 43, 86), Integer.valueOf(count));
                            controllerCenter.send(waLogRecord);
                            // Subtracting after the send keeps the events that were counted while
                            // the record was being built, and they go out in the next flush.
                            statEntry.count.addAndGet(count * -1);
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    public final void countEvent(String category, String action, String label) {
        // Only the label is trimmed for the key, while the entry keeps the label from the first
        // call: " a" and "a" share one entry, which is reported with whichever label came first. A
        // null label throws here.
        String key = category + decode(43, 44, 4207) + action + decode(43, 44, 4207) + label.trim();
        if (!this.statMap.containsKey(key) || this.statMap.get(key) == null) {
            // If two threads race past the check, putIfAbsent keeps the first entry, and the get
            // below then returns that shared entry for both.
            this.statMap.putIfAbsent(key, new StatEntry(category, action, label));
        }
        this.statMap.get(key).count.incrementAndGet();
    }
}
