/*
 * Downloads a resource package described by an ApkInfo and reports the outcome through a
 * DownloadListener2. startDownload first notifies onStart, stamps the start time on pkgInfo and
 * reports hybrid state 1. It then prepares FileDownloader and starts a task that fetches
 * packageUrl into the path held in appIconUrl, overwriting any existing file. The anonymous
 * listener turns the task result into onSuccess or onFailure and reports every failure through
 * WebViewLoadReporter.
 */
package com.kwad.components.cache.preload;

import android.content.Context;

import com.kwad.components.cache2.WebViewLoadReporter;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.model.kwai.ApkInfo;
import com.kwad.sdk.utils.ContextUtils;
import com.kwai.filedownloader.FileDownloadListener;
import com.kwai.filedownloader.FileDownloadTask;
import com.kwai.filedownloader.FileDownloader;

/**
 * 下载资源包
 */
public final class PackageDownloader {

    /**
     * Character table for decode; the two slices used by startDownload are the ranges 0 to 29 and
     * 29 to 45.
     */
    private static short[] encoded = {1927, 1936, 1925, 1946, 1927, 1921, 1981, 1932, 1943, 1927, 1948, 1937, 1999, 2005,
            1937, 1946, 1922, 1947, 1945, 1946, 1940, 1937, 2014, 2014, 2014, 1920, 1927, 1945, 2005, 4633, 4648, 4659,
            4643, 4664, 4661, 4629, 4670, 4646, 4671, 4669, 4670, 4656, 4661, 4660, 4643};

    // decodes the XOR-encoded characters in [start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void startDownload(Context context, ApkInfo pkgInfo, final DownloadListener2 callback) {
        AdLogger.d(decode(29, 45, 4689), decode(0, 29, 2037) + pkgInfo.packageUrl);
        callback.onStart(pkgInfo);
        pkgInfo.setTimestamp(System.currentTimeMillis());
        WebViewLoadReporter.reportHybridState(pkgInfo, 1);
        // The downloader is set up with the application context derived from the caller's context
        // before the task below is built.
        FileDownloader.setup(ContextUtils.getAppContext(context));
        FileDownloader.FM();
        // pkgInfo is stored as the task tag and read back in error, so the failure callback
        // receives the same object.
        FileDownloader.create(pkgInfo.packageUrl)
                .setTag(pkgInfo)
                .setPath(pkgInfo.appIconUrl).setOverwrite(true).setListener(new FileDownloadListener() {
            private final short[] encoded = {4279, 4258, 4272, 4264, 4333, 4260, 4262, 4279, 4240, 4279, 4258, 4279,
                    4278, 4272, 4331, 4330, 4350};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public final void completed(FileDownloadTask task) {
                super.completed(task);
                // Only status -3 counts as success. Any other status at completion goes to
                // onFailure, and that status number is appended to the report message.
                if (task.getStatus() != -3) {
                    callback.onFailure(pkgInfo);
                    WebViewLoadReporter.reportHybridFailure(pkgInfo, 0, 1, decode(0, 17, 4291) + task.getStatus());
                } else {
                    callback.onSuccess(pkgInfo);
                }
            }

            @Override
            public final void error(FileDownloadTask task, Throwable e) {
                super.error(task, e);
                // The report uses the throwable's message, which may be null, as the failure text.
                WebViewLoadReporter.reportHybridFailure(pkgInfo, 0, 1, e.getMessage());
                callback.onFailure((ApkInfo) task.getTag());
            }
        }).start();
    }

    /**
     * For each started task, completed calls exactly one of onSuccess or onFailure, while error
     * calls onFailure. onStart is called synchronously inside startDownload before the task is
     * created.
     */
    public interface DownloadListener2 {

        void onStart(ApkInfo packageInfo);

        void onSuccess(ApkInfo packageInfo);

        void onFailure(ApkInfo packageInfo);
    }

}
