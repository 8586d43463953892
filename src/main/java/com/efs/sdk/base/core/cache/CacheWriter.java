/*
 * Buffers log records into one file per log type in the write directory, then turns each closed
 * file into a single record file in the readable directory. write and scheduleClose only post
 * messages, so opening, appending and closing all happen in order on the work looper thread. Each
 * body is stored as one Base64 line. A stream is closed when the next body would push it past
 * 819200 bytes, or when a delayed close fires, a per-type timeout after the stream was opened.
 * Closing hands the file to recover, which joins the decoded lines into one body and writes it
 * out.
 */
package com.efs.sdk.base.core.cache;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.efs.sdk.base.core.config.remote.ConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.pipeline.stage.DecompressStage;
import com.efs.sdk.base.core.pipeline.stage.EncryptStage;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.codec.CodecUtil;
import com.efs.sdk.base.core.util.concurrent.WorkLooperHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handler for writable cache files
 *
 * Appends records to one open file per key and turns closed files
 * into readable cache files.
 */
public final class CacheWriter extends Handler implements CacheHandler {

    /**
     * Open stream per log type; an entry lives from openStream until closeStream removes it.
     */
    private final ConcurrentHashMap<String, CacheWriter.TimedFileOutputStream> streams;
    private EncryptStage readHandler;
    private DecompressStage reporter;

    /**
     * FileOutputStream that also keeps its target file, so closeStream can recover it, and its
     * creation time in device milliseconds.
     */
    public static final class TimedFileOutputStream extends FileOutputStream {
        public long createTime;
        public File file;

        public TimedFileOutputStream(File file) throws FileNotFoundException {
            super(file);
            this.file = file;
            this.createTime = System.currentTimeMillis();
        }
    }

    public CacheWriter() {
        super(WorkLooperHolder.thread.getLooper());

        this.streams = new ConcurrentHashMap<>();
        this.readHandler = new EncryptStage();
        this.reporter = new DecompressStage();
    }

    @Override
    public final void write(LogRecord logRecord) {
        // Queues the record as message 0; the append happens later on the looper, so the caller
        // never waits on disk I/O and never sees a write error.
        Message obtain = Message.obtain();
        obtain.obj = logRecord;
        obtain.what = 0;
        sendMessage(obtain);
    }

    /**
     * Reads a cached file into its record and writes the body to the file directory.
     * If that fails, the cached file is deleted.
     */
    @Override
    public final void recover(File file) {
        // An unparseable name, a failed read or an empty body deletes the cached file through
        // CacheFileManager, which counts it. Otherwise the body is written under the record's own
        // file name in the file directory and the source is removed directly, without counting.
        LogRecord parseRecord = FileHelper.parseRecord(file.getName());
        if (parseRecord == null) {
            CacheFileManager.Holder.getInstance();
            CacheFileManager.deleteFile(file);
        } else if (!importFromFile(parseRecord, file) || parseRecord.body == null || parseRecord.body.length <= 0) {
            CacheFileManager.Holder.getInstance();
            CacheFileManager.deleteFile(file);
        } else {
            String fileNameOf = FileHelper.fileNameOf(parseRecord);
            File fileDir = FileUtil.getFileDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
            File file2 = new File(fileDir, fileNameOf);
            FileHelper.writeFile(file2, parseRecord.body);
            FileHelper.deleteFile(file);
        }
    }


    @Override
    public final void scheduleClose(String str) {
        // Null or empty keys are ignored; others queue message 1, which runs after any appends
        // already queued for the same looper.
        if (!TextUtils.isEmpty(str)) {
            Message obtain = Message.obtain();
            obtain.obj = str;
            obtain.what = 1;
            sendMessage(obtain);
        }
    }

    /**
     * Decides if the file could be read later; records without a file name are recovered instead
     * @return valid or not
     */
    @Override
    public final boolean validate(File file, LogRecord logRecord) {
        // A record without a file name is recovered into the file directory and reported invalid.
        // Otherwise the existing file is attached to the record, marked reported and given source
        // type 1.
        if (!logRecord.hasFileName()) {
            recover(file);
            return false;
        } else if (!file.exists()) {
            return false;
        } else {
            logRecord.file = file;
            logRecord.markReported();
            logRecord.setSourceType(1);
            return true;
        }

    }

    @Override
    public final void handleMessage(Message message) {
        String str = decode(90,99,29912);
        // Message 0 appends a record and message 1 closes the stream whose key is in obj; other
        // codes are ignored.
        switch (message.what) {
            case 0:
                LogRecord logRecord = (LogRecord) message.obj;
                // Up to three attempts: a thrown exception is logged and the open-and-write
                // sequence starts again, while a null stream ends the handling at once.
                for (int i = 0; i < 3; i++) {
                    try {
                        TimedFileOutputStream openStream = openStream(logRecord);
                        String str3 = decode(99,123,27902);
                        if (openStream == null) {
                            Log.w(str, str3 + logRecord.header.logType);
                            return;
                        }
                        long position = openStream.getChannel().position();
                        // The channel position is the byte count already written. If the raw body
                        // length (not its Base64 size) plus that position exceeds 819200, the file
                        // is closed and recovered first and a new one opened; for example, at
                        // position 819000 a 300-byte body gives 819300 and rolls over.
                        if (((long) logRecord.body.length) + position > 819200L) {
                            closeStream(logRecord.header.logType);
                            openStream = openStream(logRecord);
                            if (openStream == null) {
                                Log.w(str, str3 + logRecord.header.logType);
                                return;
                            }
                        }
                        // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1), so each body
                        // becomes a single unbroken line; the next write appends a one-character
                        // separator.
                        openStream.write(Base64.encode(logRecord.body, 11));
                        openStream.write(decode(123,124,25420).getBytes());
                        return;
                    } catch (Throwable th) {
                        Log.e(str, decode(124,140,20134), th);
                    }
                }
                return;
            case 1:
                Object obj = message.obj;
                if (obj instanceof String) {
                    closeStream(obj.toString());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reads the file line by line, Base64-decodes each line, skips lines that decode to empty and
     * joins the rest, each followed by a one-character separator. The joined text becomes the
     * body; the record is marked reported, dispatched to the decompress stage and given the file.
     * Any failure returns false, and both readers are closed in every case.
     */
    private boolean importFromFile(LogRecord logRecord, File file) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    readLine = CodecUtil.base64Decode(readLine.getBytes());
                    if (!TextUtils.isEmpty(readLine)) {
                        sb.append(readLine);
                        sb.append(decode(0,1,3325));
                    }
                } else {
                    logRecord.setBody(sb.toString().getBytes());
                    logRecord.markReported();
                    this.reporter.dispatch(logRecord);
                    logRecord.file = file;
                    return true;
                }
            }
        } catch (Throwable th) {
            Log.e(decode(1,10,3582), decode(10,28,5521), th);
            return false;
        } finally {
            FileHelper.closeQuietly(bufferedReader);
            FileHelper.closeQuietly(fileReader);
        }
    }

    /**
     * Close timeout for one log type, read from the config map under a fixed prefix plus the type.
     * The value is taken as seconds with a floor of one second, so "30" gives 30000 and "0" gives
     * 1000; a missing, empty or non-numeric value gives 60000.
     */
    private static long getTimeout(String str) {
        ConfigManager instance = ConfigManager.getInstance();
        String str2 = decode(28,53,6381);
        Map<String, String> configMap = instance.getConfigMap();
        String key = str2 + str;
        if (!configMap.containsKey(key)) {
            return 60000;
        }
        str2 = (String) configMap.get(key);
        if (TextUtils.isEmpty(str2)) {
            return 60000;
        }
        try {
            return Math.max(Long.parseLong(str2) * 1000, 1000);
        } catch (Throwable th) {
            Log.e(decode(53,62,5537), decode(62,86,6735), th);
            return 60000;
        }
    }

    private TimedFileOutputStream openStream(LogRecord logRecord) {
        // An existing stream is reused, so every record of one type goes into the same file until
        // that file is closed.
        if (this.streams.containsKey(logRecord.header.logType)) {
            return this.streams.get(logRecord.header.logType);
        }
        String fileNameOf = FileHelper.fileNameOf(logRecord);
        File file = new File(FileUtil.getWriteDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid()), fileNameOf);
        TimedFileOutputStream stream = null;
        try {
            stream = new TimedFileOutputStream(file);
            // putIfAbsent guards against another stream being stored for the type in between: the
            // new stream is then closed, its file deleted, and the stored stream returned.
            TimedFileOutputStream putIfAbsent = (TimedFileOutputStream) this.streams.putIfAbsent(logRecord.header.logType, stream);
            if (putIfAbsent != null) {
                FileHelper.closeQuietly(stream);
                FileHelper.deleteFile(file);
                return putIfAbsent;
            }
            Message obtain = Message.obtain();
            obtain.obj = logRecord.header.logType;
            obtain.what = 1;
            // Only a newly stored stream gets a close message, timed by getTimeout for its type.
            sendMessageDelayed(obtain, getTimeout(logRecord.header.logType));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The writer-created counter is bumped here only for a newly opened stream whose type
        // isn't the fixed code (case ignored); the early returns above skip it.
        if (stream != null && !decode(86,88,5652).equalsIgnoreCase(logRecord.header.logType))
            RecordManager.SingletonHolder.getInstance().counterStat.onWriterCreated();
        return stream;
    }

    /**
     * Flushes and closes the stream, then recovers its file into the file directory. The map entry
     * is removed in finally, so even a failed recovery frees the key for a new stream; the
     * writer-closed counter skips the fixed type.
     */
    private void closeStream(String str) {
        String str2 = decode(88,90,3294);
        if (this.streams.containsKey(str)) {
            TimedFileOutputStream timedFileOutputStream = (TimedFileOutputStream) this.streams.get(str);
            if (timedFileOutputStream != null) {
                try {
                    timedFileOutputStream.flush();
                    FileHelper.closeQuietly(timedFileOutputStream);
                    recover(timedFileOutputStream.file);
                } catch (Throwable th) {
                    th.printStackTrace();
                } finally {
                    this.streams.remove(str);
                    if (!str2.equalsIgnoreCase(str))
                        RecordManager.SingletonHolder.getInstance().counterStat.onWriterClosed();
                }
            }
        }
    }

    private static short[] encoded =
            {3319,3483,3480,3469,3536,3485,3487,3485
        ,3478,3483,5629,5630,5618,5616,5629,5553
        ,5621,5620,5618,5630,5621,5620,5553,5620
        ,5603,5603,5630,5603,6303,6280,6286,6274
        ,6303,6281,6322,6284,6286,6286,6296,6272
        ,6296,6273,6284,6297,6276,6274,6275,6322
        ,6297,6276,6272,6280,6322,5572,5575,5586
        ,5519,5570,5568,5570,5577,5572,6696,6698
        ,6715,6767,6700,6702,6700,6695,6698,6767
        ,6694,6689,6715,6698,6717,6713,6702,6691
        ,6767,6698,6717,6717,6688,6717,5731,5749
        ,3241,3263,29885,29886,29867,29942,29883,29881
        ,29883,29872,29885,27785,27788,27799,27786,27803
        ,27788,27870,27799,27789,27870,27792,27787,27794
        ,27794,27870,27800,27793,27788,27870,27786,27783
        ,27790,27803,27870,25414,20165,20167,20165,20174
        ,20163,20102,20160,20175,20170,20163,20102,20163
        ,20180,20180,20169,20180};

    /**
     * Rebuilds a string from encoded[start, end) by XORing each element with xor_val and narrowing
     * it to char.
     */
    private static String decode(int start, int end, int xor_val) {
        char[] out = new char[end-start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encoded[start + i] ^ xor_val);
        }
        return new String(out);
    }
}
