/*
 * Drives the upload loop on the work looper. Message 0 loads up to maxRetries cached log files and
 * submits each allowed record as a LogUploadTask, and message 1 reports that one task has ended.
 * Each submitted task's random id waits in pendingIds, and the next round starts only when that
 * list is empty: at once, or after a delay once five failures have built up. Nothing is handled
 * unless this process holds the ProcessLock, and rounds are postponed while the config state
 * equals either of two decoded values.
 */
package com.efs.sdk.base.core.sender;

import android.os.Handler;
import android.os.Message;

import com.efs.sdk.base.core.cache.CacheFileFilter;
import com.efs.sdk.base.core.cache.CacheFileManager;
import com.efs.sdk.base.core.cache.ValidFileFilter;
import com.efs.sdk.base.core.config.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.report.HttpRequestSender;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.report.WaLogRecord;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.protocol.record.AbsRecordLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogSendHandler extends Handler {
    private static short[] $ = {32646, 32645, 32656, 32717, 32656, 32646, 32653, 32647, 32700, 32655, 32652, 32644,
            31078, 31089, 31077, 31073, 31089, 31079, 31072, 31028, 31089, 31078, 31078, 31099, 31078, 31028, 31095,
            31098, 31072, 31028, 31091, 31072, 31028, 31009, 31032, 31028, 31098, 31089, 31084, 31072, 31028, 31078,
            31089, 31077, 31073, 31089, 31079, 31072, 31028, 31088, 31089, 31096, 31093, 31085, 31028, 31013, 31012,
            31079, 31581, 31580, 31575, 31568, 31580, 31581, 29789, 29776, 29770, 29786, 29782, 29783, 29783, 29788,
            29786, 29773, 29788, 29789, 25986, 25985, 26004, 26040, 25988, 25992, 26005, 25986, 25423, 25420, 25412,
            25468, 25423, 25410, 25412, 28293, 28296, 28306, 25695, 25692, 25673, 25620, 25689, 25691, 25689, 25682,
            25695, 31490, 31501, 31496, 31489, 31556, 31505, 31508, 31496, 31499, 31493, 31488, 31556, 31489, 31510,
            31510, 31499, 31510, 31560, 31556, 31498, 31493, 31497, 31489, 31556, 31501, 31511, 31556, 31256, 31246,
            32397, 32398, 32390, 32449, 32386, 32384, 32399, 32399, 32454, 32405, 32449, 32387, 32388, 32449, 32402,
            32388, 32399, 32389, 32449, 32387, 32388, 32386, 32384, 32404, 32402, 32388, 32449, 32399, 32388, 32405,
            32449, 32402, 32405, 32384, 32405, 32404, 32402, 32449, 32392, 32402, 32449};

    // maximum number of cached files loaded per send round
    public int maxRetries = 5;

    /**
     * Ids of upload tasks that were submitted and have not reported back; it is read and written
     * only inside handleMessage, which runs on the looper thread.
     */
    private List<String> pendingIds = new ArrayList<String>();

    /**
     * Counts failed task reports (non-zero arg1) across rounds and is reset to 0 once it reaches
     * five.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);

    /**
     * Used for every record whose type is not the stat type; waSender handles that type.
     */
    public HttpSender defaultSender = new DefaultHttpSender();

    private HttpSender waSender = new HttpRequestSender();

    /**
     * Files this filter accepts are skipped when choosing what to send.
     */
    private CacheFileFilter recordFilter = new ValidFileFilter();

    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) ($[start + i] ^ key);
        }
        return new String(chars);
    }

    private LogSendHandler() {
        // Binds to the shared work looper, so every message here runs in order on that one thread.
        super(WorkLooperHolder.thread.getLooper());
    }

    public LogSendHandler(byte ignored) {
        this();
    }


    public static LogSendHandler getInstance() {
        return SendHandlerHolder.getInstance();
    }

    /**
     * single instance
     */
    public static final class SendHandlerHolder {
        /**
         * Created once, when the holder class is first used.
         */
        private static final LogSendHandler INSTANCE = new LogSendHandler((byte) 0);

        public static LogSendHandler getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Reports that the upload task with the given id has finished
     *
     * @param object task id
     * @param what   a non-zero value increases the retry counter
     */
    public final void sendRecord(Object object, int what) {
        // Queued as message 1 instead of being handled directly, so pendingIds changes only on the
        // looper thread; for example, sendRecord(id, -1) later removes id and increments
        // retryCounter.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = object;
        msg.arg1 = what;
        sendMessage(msg);
    }


    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);


        // Without the lock the message is dropped and no follow-up is scheduled here; isLocked may
        // start a new acquisition attempt as a side effect.
        if (ProcessLock.ProcessLockHolder.getInstance().isLocked()) {
            String key = $(0, 12, 32739);
            int type = msg.what;
            switch (type) {
                case 0:
                    String state = ConfigManager.ConfigHolder.getInstance().getState();
                    String disable = $(58, 64, 31545);
                    String expired = $(64, 76, 29753);
                    // A round runs only when the state equals neither constant, compared ignoring
                    // case.
                    if (!disable.equalsIgnoreCase(state) && !expired.equalsIgnoreCase(state)) {
                        List<LogRecord> records = Collections.emptyList();
                        try {
                            CacheFileManager cacheFileManager = CacheFileManager.Holder.getInstance();
                            int maxRetries = this.maxRetries;
                            CacheFileFilter filter = this.recordFilter;
                            cacheFileManager.cleanStaleFiles();
                            cacheFileManager.cleanStaleFiles();
                            File cacheDir = FileUtil.getAppCacheDir(ControllerCenter.getGlobalEnvStruct().mAppContext,
                                    ControllerCenter.getGlobalEnvStruct().getAppid());
                            List<File> cachedFiles;
                            // A missing cache directory gives no files, so nothing is sent and the
                            // round falls through to the delayed reschedule below.
                            if (!cacheDir.exists()) {
                                cachedFiles = Collections.emptyList();
                            } else {
                                List<File> allFiles = FileHelper.listFiles(cacheDir);
                                // Clearing enabled right after means the file-count stat is sent
                                // at most once per enabled period, and only when a
                                // controllerCenter exists and stats are on.
                                if (cacheFileManager.enabled) {
                                    RecordManager recordManager = RecordManager.SingletonHolder.getInstance();
                                    int size = allFiles.size();
                                    if (recordManager.controllerCenter != null
                                            && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                                        AbsRecordLog countLog = new WaLogRecord($(76, 84, 26087),
                                                $(84, 91, 25379), recordManager.envInfo.deviceId);
                                        countLog.put($(91, 94, 28390), size);
                                        recordManager.controllerCenter.send(countLog);
                                    }
                                    cacheFileManager.enabled = false;
                                }
                                // The comparator decides which end the loop below starts from; for
                                // example, with 8 files and maxRetries 5 it tries indices 7 down
                                // to 3 and reaches further back for each file it skips.
                                Collections.sort(allFiles, cacheFileManager.comparator);
                                List<File> selectedFiles = new ArrayList<File>(maxRetries);
                                // newest files first, skipping the ones the filter rejects
                                for (int i = allFiles.size() - 1; i >= 0 && selectedFiles.size() < maxRetries; i--) {
                                    File file = allFiles.get(i);
                                    if (file.exists() && (filter == null || !filter.accept(file))) {
                                        selectedFiles.add(file);
                                    }
                                }
                                cachedFiles = selectedFiles;
                            }
                            List<LogRecord> loadedRecords = new ArrayList<LogRecord>(maxRetries);
                            for (File file : cachedFiles) {
                                // A file that fails to load is logged by name and skipped, so the
                                // round can send fewer than maxRetries records.
                                LogRecord record = cacheFileManager.loadRecord(file);
                                if (record == null) {
                                    Log.w($(94, 103, 25658),
                                            new StringBuilder($(103, 130, 31588)).append(file.getName()).toString());
                                    continue;
                                }
                                loadedRecords.add(record);
                            }
                            records = loadedRecords;
                        } catch (Throwable e) {
                            // nothing is sent in this round
                        }

                        // The stat type bypasses ThrottleHandler; other types go out only if
                        // shouldAllow accepts their type and size.
                        for (LogRecord logRecord : records) {
                            String type1 = logRecord.header.logType;
                            String statType = $(130, 132, 31343);

                            if (statType.equals(type1) || ThrottleHandler.getInstance().shouldAllow(type1, logRecord.getSize())) {
                                HttpSender sender = this.defaultSender;
                                if (statType.equals(type1)) {
                                    sender = this.waSender;
                                }
                                String uuid = UUID.randomUUID().toString();
                                // The id tracks the task until its message 1 removes it from
                                // pendingIds.
                                this.pendingIds.add(uuid);
                                Future<?> result = WorkThreadUtil.submit(new LogUploadTask(logRecord, sender, uuid));
                                // A null Future counts as an immediate failure: the id is reported
                                // with -1, which also increments retryCounter.
                                if (result == null) {
                                    sendRecord(uuid, -1);
                                }
                            }
                        }
                        // If nothing is pending, no message 1 will arrive, so the loop reschedules
                        // itself after the send interval; otherwise the last task's report starts
                        // the next round.
                        if (this.pendingIds.size() <= 0) {
                            sendEmptyMessageDelayed(0,
                                    ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                        }
                    } else {
                        // Postponed state: log the state and check again after the send interval.
                        String waSign = $(132, 173, 32481);
                        Log.i(key, waSign + state);
                        sendEmptyMessageDelayed(0,
                                ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                    }
                    break;

                case 1:
                    Object id = msg.obj;
                    if (id != null) {
                        // Removal uses the string form, so the object given to sendRecord must
                        // turn into the same string that was added.
                        this.pendingIds.remove(id.toString());
                    }

                    // Stays 0 on success, so a successful last report always starts the next round
                    // at once.
                    int result = 0;
                    if (msg.arg1 != 0) {
                        result = this.retryCounter.incrementAndGet();
                    }

                    // Only the report that empties pendingIds acts; for example, with the counter
                    // at 5 it is reset and the round waits getLogSendDelayMills, while below 5 the
                    // round is sent at once.
                    if (this.pendingIds.isEmpty()) {
                        if (result < 5) {
                            sendEmptyMessage(0);
                        } else {
                            this.retryCounter.set(0);
                            sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                            String log = $(12, 58, 30996);
                            Log.i(key, log);
                        }
                    }
            }
        }
    }

}
