/*
 * Counts five kinds of events from the cache and send paths in atomic counters and reports them in
 * one batch. Hooks such as onWriterCreated or recordAttempt each bump one counter. flush reads
 * every counter once, puts the values into a WaLogRecord under fixed keys with the device id from
 * the RecordManager singleton, subtracts exactly what it read, and hands the record to the
 * inherited controllerCenter. Nothing is sent while all five counters are zero, no controller is
 * set or stat reporting is off, and the counts keep growing until a flush passes these checks.
 */
package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.controller.ControllerCenter;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterStat extends BaseStat {
    private static short[] encoded = {7212, 7215, 7226, 7190, 7210, 7206, 7227, 7212, 876, 870, 863, 883, 884, 237, 252, 235, 239, 250, 235, 209, 237, 224, 250, 6615, 6613, 6615, 6620, 6609, 6635, 6615, 6618, 6592, 1803, 1820, 1800, 1830, 1818, 1815, 1805, 3834, 3821, 3821, 3776, 3836, 3825, 3819, 1492, 1481, 1473, 1496, 1475, 1492, 1518, 1490, 1503, 1477, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        // end must not be below start or past the table length, otherwise the array allocation or
        // the index read throws.
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }
    public AtomicInteger cacheCount = new AtomicInteger(0);
    private AtomicInteger errorCount = new AtomicInteger(0);
    private AtomicInteger requestCount = new AtomicInteger(0);
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicInteger timeoutCount = new AtomicInteger(0);
    /** Successful uploads (ConfigHttpListener.onSuccess). */
    public AtomicInteger successCount = new AtomicInteger(0);

    @Override
    public final void flush() {
        // When all five counters are zero there is nothing to report, so flush returns without
        // building a record or touching the controller.
        if (!(this.requestCount.get() == 0 && this.errorCount.get() == 0 && this.cacheCount.get() == 0 && this.timeoutCount.get() == 0 && this.retryCount.get() == 0)) {
            if (this.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                ControllerCenter controllerCenter = this.controllerCenter;
                // Each counter is read once into a local, so the number written into the record
                // and the number subtracted below stay the same even if other threads keep
                // incrementing.
                int requests = this.requestCount.get();
                int errors = this.errorCount.get();
                int caches = this.cacheCount.get();
                int timeouts = this.timeoutCount.get();
                int retries = this.retryCount.get();
                String deviceId = RecordManager.SingletonHolder.getInstance().envInfo.deviceId;
                WaLogRecord waLogRecord = new WaLogRecord(decode(0, 8, 7241), decode(8, 13, 768), deviceId);
                waLogRecord.put(decode(13, 23, 142), Integer.valueOf(requests));
                waLogRecord.put(decode(23, 32, 6580), Integer.valueOf(errors));
                waLogRecord.put(decode(32, 39, 1913), Integer.valueOf(caches));
                waLogRecord.put(decode(39, 46, 3743), Integer.valueOf(timeouts));
                waLogRecord.put(decode(46, 56, 1457), Integer.valueOf(retries));
                // Subtracting the snapshot instead of setting zero keeps increments that arrived
                // after the read: if requests was read as 5 and two more came in, addAndGet(-5)
                // leaves 2 for the next flush.
                this.requestCount.addAndGet(requests * -1);
                this.errorCount.addAndGet(errors * -1);
                this.cacheCount.addAndGet(caches * -1);
                this.timeoutCount.addAndGet(timeouts * -1);
                this.retryCount.addAndGet(retries * -1);
                controllerCenter.send(waLogRecord);
            }
        }
    }

    public final void increaseErrorCount() {
        this.errorCount.incrementAndGet();
    }

    public final void increaseRequestCount() {
        this.requestCount.incrementAndGet();
    }

    public final void increaseRetryCount() {
        this.retryCount.incrementAndGet();
    }

    public final void increaseTimeoutCount() {
        this.timeoutCount.incrementAndGet();
    }

    // Hooks of the cache and send paths. Each feeds the counter whose value flush sends under the
    // matching key (the counter fields are named otherwise): writer created -> create count,
    // writer closed -> cache count, request -> request count, deleted file -> error count, expired
    // file -> expire count.
    public final void onWriterCreated() {
        increaseRequestCount();
    }

    public final void onWriterClosed() {
        // Feeds errorCount, which flush sends under its second key.
        increaseErrorCount();
    }

    public final void recordAttempt() {
        // Feeds cacheCount, which flush sends under its third key; the field is public, so code
        // outside this class can also change it directly.
        this.cacheCount.incrementAndGet();
    }

    /** The upload itself is counted by recordAttempt, called just before it. */
    public final void recordUpload() {
    }

    public final void onFileDeleted() {
        increaseTimeoutCount();
    }

    public final void onFileExpired() {
        increaseRetryCount();
    }
}
