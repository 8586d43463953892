/*
 * Process-wide singleton that ties the reporting pieces together: it owns the CounterStat, EnvInfo
 * and StatAggregator, plus a public controllerCenter that starts out null. reportCount and
 * reportEvent wrap one int value in a WaLogRecord and send it through that controller, and they
 * drop the record while no controller is set. addStat only counts and leaves the send to
 * StatAggregator.flush.
 */
package com.efs.sdk.base.core.report;

import com.efs.sdk.base.core.controller.ControllerCenter;

public final class RecordManager {
    private static short[] encoded = {9722, 9721, 9708, 9664, 9724, 9712, 9709, 9722, 5249, 5268, 5255, 5264, 9622, 9628, 9631, 9607, 9647, 9628, 9625, 9629, 9625, 9604, 4573, 4567, 4564, 4556, 4580, 4567, 4562, 4566, 4562, 4559, 4580, 4559, 4546, 4555, 4574, 7004, 6992, 7003, 7002, };

    // XORs the table entries in [start, end) with key to get the plain string
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int j = 0; j < end - start; j++) {
            chars[j] = (char) (encoded[start + j] ^ key);
        }
        return new String(chars);
    }
    public ControllerCenter controllerCenter;
    public CounterStat counterStat = new CounterStat();
    public EnvInfo envInfo = new EnvInfo();
    public StatAggregator statAggregator = new StatAggregator();

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first used, which also builds EnvInfo and so reads the
         * global app context at that point.
         */
        private static final RecordManager INSTANCE = new RecordManager((byte) 0);

        public static RecordManager getInstance() {
            return INSTANCE;
        }
    }

    private RecordManager() {
    }

    public RecordManager(byte unused) {
        this();
    }

    public final WaLogRecord createRecord(String bizName, int value) {
        String deviceId = this.envInfo.deviceId;
        WaLogRecord waLogRecord = new WaLogRecord(decode(0, 8, 9631), bizName, deviceId);
        waLogRecord.put(decode(8, 12, 5346), Integer.valueOf(value));
        return waLogRecord;
    }

    /**
     * Unlike reportEvent, this sends whether or not stat reporting is enabled in the global env
     * struct.
     */
    public final void reportCount(int value) {
        if (this.controllerCenter != null) {
            this.controllerCenter.send(createRecord(decode(12, 22, 9712), value));
        }
    }

    public final void reportEvent(int value, String message) {
        if (this.controllerCenter != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
            // Builds the same single-value record as reportCount, under a different action, and
            // adds the message under an extra key.
            WaLogRecord record = createRecord(decode(22, 37, 4539), value);
            record.put(decode(37, 41, 6975), message);
            this.controllerCenter.send(record);
        }
    }

    public final void addStat(String category, String action, String label) {
        this.statAggregator.countEvent(category, action, label);
    }
}
