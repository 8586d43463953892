/*
 * Decides what happens to cached log files, judged by their names. A file whose name carries a
 * timestamp seven or more days away from server time is logged and deleted. A file whose name
 * parses into a record goes to the handler registered for its log protocol. Anything else is
 * deleted. loadRecord applies these checks to one file, while cleanStaleFiles walks the
 * per-process subdirectories of the root directory, handles every file of a process that no longer
 * runs, then removes that directory. One shared instance, reached through Holder, owns the handler
 * registry and the comparator.
 */
package com.efs.sdk.base.core.cache;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.request.HttpRequestHelper;
import com.efs.sdk.base.core.model.LogRecord;
import com.efs.sdk.base.core.report.RecordManager;
import com.efs.sdk.base.core.util.FileHelper;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.ProcessUtil;

import java.io.File;
import java.util.Comparator;
import java.util.List;

/**
 * Maintains cached log files: expiry checks, loading of cached records
 * and cleanup of files left behind by processes that no longer exist.
 */
public final class CacheFileManager {

    public boolean cleaning;

    public boolean enabled;

    public HandlerRegistry handlerRegistry;

    /**
     * Orders files by last-modified time, oldest first; the long difference is reduced to its
     * sign, so large gaps never overflow as they would in an int cast.
     */
    public static final class ModifiedTimeComparator implements Comparator{
        @Override
        public final int compare(Object obj, Object obj2) {
            long lastModified = ((File)obj).lastModified() - ((File)obj2).lastModified();
            if(lastModified > 0){
                return 1;
            }else if(lastModified == 0){
                return 0;
            }else{
                return -1;
            }
        }
    }
    public ModifiedTimeComparator comparator;

    private CacheFileManager() {
        cleaning = false;
        enabled = true;

        this.handlerRegistry = new HandlerRegistry();
        this.comparator = new ModifiedTimeComparator();
    }

    public static final class Holder {
        /**
         * Built when Holder is first loaded, so the JVM's class initialisation creates it once,
         * lazily and under its own lock.
         */
        private static final CacheFileManager INSTANCE = new CacheFileManager();
        public static CacheFileManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The file name ends with a timestamp; files older than seven days
     * (or with an unreadable timestamp) are expired.
     */
    public static boolean isExpired(String str) {
        long currentTimeMillis;
        try {
            // Parses the text after the last occurrence of the separator; with no separator
            // lastIndexOf gives -1, so the whole name is parsed. Any failure, including a null or
            // non-numeric name, counts as expired.
            currentTimeMillis = Long.parseLong(str.substring(str.lastIndexOf(decode(0,1,7641)) + 1));
        } catch (Throwable th) {
            return true;
        }
        HttpRequestHelper.getInstance();
        // Age is measured against server time in both directions: 604800000 ms is 7 × 24 × 3600 ×
        // 1000, so a stamp seven days in the future also expires.
        return Math.abs(HttpRequestHelper.getServerTime() - currentTimeMillis) >= 604800000L;
    }

    public final static void deleteFile(File file) {
        // Names with the fixed prefix are deleted without being counted; every other deletion
        // bumps the deleted-file counter.
        if (!file.getName().startsWith(decode(1,4,5546)))
            RecordManager.SingletonHolder.getInstance().counterStat.onFileDeleted();
        FileHelper.deleteFile(file);
    }

    public final static void logAndDelete(File file) {
        HttpRequestHelper.getInstance();
        // Logs the name with the current server time, counts an expiry unless the name has the
        // fixed prefix, then deletes the file.
        String str = decode(4,20,7745) + file.getName() + decode(20,29,1443) + HttpRequestHelper.getServerTime();
        Log.i(decode(29,38,8728), str);
        if (!file.getName().startsWith(decode(38,41,1627))) {
            RecordManager.SingletonHolder.getInstance().counterStat.onFileExpired();
        }
        FileHelper.deleteFile(file);
    }

    /**
     * Returns the record only if the file exists, isn't expired, parses, has a registered handler
     * and passes that handler's validate. A missing file just gives null; every other failure
     * deletes the file (expired ones through logAndDelete), including when any step throws.
     */
    public final LogRecord loadRecord(File file) {
        String str = decode(41,50,3635);
        try {
            if (!file.exists()) {
                return null;
            }
            if (isExpired(file.getName())) {
                logAndDelete(file);
                return null;
            }
            LogRecord parseRecord = FileHelper.parseRecord(file.getName());
            if (parseRecord == null) {
                deleteFile(file);
                return null;
            }
            CacheHandler handler = handlerRegistry.getHandler(parseRecord.header.logProtocol);
            if (handler == null) {
                deleteFile(file);
                return null;
            } else if (handler.validate(file, parseRecord)) {
                return parseRecord;
            } else {
                deleteFile(file);
                return null;
            }
        } catch (Throwable th) {
            Log.w(str, th);
            deleteFile(file);
            return null;
        }
    }

    public final void cleanStaleFiles() {
        File rootDir = FileUtil.getRootDir(ControllerCenter.getGlobalEnvStruct().mAppContext, ControllerCenter.getGlobalEnvStruct().getAppid());
        if (rootDir.exists() && rootDir.isDirectory()) {
            String[] list = rootDir.list();
            if (list != null && list.length > 0) {
                int length = list.length;
                for (int i = 0; i < length; i++) {
                    String str = list[i];
                    // Each entry of the root directory is taken as a process name; entries whose
                    // process still exists are left untouched.
                    if (!ProcessUtil.isProcessExist(ControllerCenter.getGlobalEnvStruct().mAppContext, str)) {
                        File file = new File(rootDir, str);
                        List<File> listFiles = FileHelper.listFiles(file);
                        if (!listFiles.isEmpty()) {
                            for (File file2 : listFiles) {
                                if (isExpired(file2.getName())) {
                                    logAndDelete(file2);
                                } else {
                                    LogRecord parseRecord = FileHelper.parseRecord(file2.getName());
                                    if (parseRecord != null) {
                                        CacheHandler handler = handlerRegistry.getHandler(parseRecord.header.logProtocol);
                                        if (handler != null) {
                                            // An unexpired, parseable file with a handler is
                                            // passed to that handler's recover; files that fail
                                            // either check fall through to deleteFile.
                                            handler.recover(file2);
                                            continue;
                                        }
                                    }
                                    deleteFile(file2);
                                }
                            }
                        }
                        // The process directory is removed once its files are handled, even when
                        // it held none.
                        FileHelper.deleteFile(file);
                    }
                }
            }
        }
    }

    private static short[] encoded =
            {7558,5597,5579,5621,7719,7720,7725,7716
        ,7777,7720,7730,7777,7716,7737,7729,7720
        ,7731,7716,7803,7777,1423,1411,1485,1484
        ,1492,1411,1482,1488,1411,8829,8830,8811
        ,8758,8827,8825,8827,8816,8829,1580,1594
        ,1540,3670,3669,3648,3613,3664,3666,3664
        ,3675,3670};

    /**
     * Rebuilds a string from encoded[start, end) by XORing each element with xor_val and narrowing
     * it to char; each call site passes its own fixed slice and key.
     */
    private static String decode(int start, int end, int xor_val) {
        char[] out = new char[end-start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encoded[start + i] ^ xor_val);
        }
        return new String(out);
    }
}
