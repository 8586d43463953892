package com.ss.android.socialbase.downloader.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.Closeable;
import java.io.File;

/** Helpers of the download engine: network state, free space, paths and closing. */
public class DownloadUtils {
    public static final int ERROR_NETWORK = 1049;
    public static final int ERROR_NO_SPACE = 1006;
    public static final int ERROR_WAIT_WIFI = 1013;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** Connected, but not over Wi-Fi. */
    public static boolean isNoWifiAndInNet() {
        Context context = DownloadComponentManager.getAppContext();
        return isNetworkConnected(context) && !isWifi(context);
    }

    public static boolean isNetworkError(BaseException e) {
        return e != null && (e.getErrorCode() == ERROR_NETWORK || e.getCause() instanceof java.io.IOException);
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return e != null && e.getErrorCode() == ERROR_NO_SPACE;
    }

    /** A task that waits for Wi-Fi while the device has only a mobile network. */
    public static boolean isWaitWifiAndInNet(BaseException e, DownloadInfo info) {
        return e != null && e.getErrorCode() == ERROR_WAIT_WIFI && info != null && info.isOnlyWifi() && isNoWifiAndInNet();
    }

    public static long getAvailableSpaceBytes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return statFs.getAvailableBytes();
        } catch (Throwable t) {
            return new File(path).getUsableSpace();
        }
    }

    public static String getDownloadPath() {
        Context context = DownloadComponentManager.getAppContext();
        File dir = null;
        if (context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The last path segment of a url, or a name made from its hash. */
    public static String fileNameFromUrl(String url) {
        String name = null;
        try {
            name = Uri.parse(url).getLastPathSegment();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(String.valueOf(url).hashCode() & 0x7fffffff);
        }
        return name;
    }

    /** Succeeded (-3), but the file is gone. */
    public static boolean isDownloadSuccessAndFileNotExist(int status, String savePath, String name) {
        if (status != -3) {
            return false;
        }
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return true;
        }
        return !new File(savePath, name).exists();
    }

    /** True when the given name is this process's name (or when there is none to compare). */
    public static boolean isProcessNameSame(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return processName.equals(process.processName);
                }
            }
        }
        return processName.equals(context.getPackageName());
    }

    /** Removes the temporary file left by a task. */
    public static void clearAntiHijackDir(DownloadInfo info) {
        if (info != null && info.getTempFilePath() != null) {
            new File(info.getTempFilePath()).delete();
        }
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes; null for null. */
    public static String md5Hex(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    public static int getInt(Object value, int defaultValue) {
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static void safeClose(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
