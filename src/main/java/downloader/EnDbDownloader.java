package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.ConfigValueReader;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stark.common.basic.dbloader.IDbDownloader;

/**
 * Downloads the dictionary database from its address to the dictionary's file
 * (ConfigValueReader.getValue()) on a background thread; the callback hears the outcome on the main
 * thread. The file appears whole or not at all.
 */
public class EnDbDownloader implements IDbDownloader {
    private static volatile CountDownLatch sPending;

    @Override
    public void downloadDbTo(String url, IDownloadCallback callback) {
        final String target = ConfigValueReader.getValue();
        final CountDownLatch done = new CountDownLatch(1);
        sPending = done;
        Thread thread = new Thread(() -> {
            boolean ok = download(url, new File(target));
            done.countDown();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onResult(ok);
                }
            });
        }, "EnDbDownloader");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Waits (at most 30 s) for a download under way, so that the dictionary is not opened before
     * its file has arrived.
     */
    public static void awaitPending() {
        CountDownLatch pending = sPending;
        if (pending == null) {
            return;
        }
        try {
            pending.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean download(String url, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File part = new File(target.getPath() + ".part");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }
}
