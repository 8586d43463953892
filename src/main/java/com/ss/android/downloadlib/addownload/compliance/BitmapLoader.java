/*
 * Caches ad icon bitmaps in an LRU cache keyed by ad id and delivers them to callbacks registered
 * through getBitmapAsync. loadBitmap serves a cached icon immediately; otherwise it fetches the
 * icon on a background task. That task reads the image bounds, decodes a copy sampled down to
 * about 60dp, reports the sizes in an event and caches the result. A chained task then passes the
 * current cache entry to any callback waiting for that ad id. The pending-callback map is shared
 * between callers and these tasks.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;
import com.ss.android.downloadlib.deeplink.AsyncTaskRunner;
import com.ss.android.downloadlib.deeplink.PackageUtils;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.log.ExceptionLogger;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.LruCache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapLoader extends LruCache<Long, Bitmap> {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static class InstanceHolder {
        private static BitmapLoader instance = new BitmapLoader();

        public static BitmapLoader getInstance() {
            return instance;
        }
    }

    /**
     * Holds at most one callback per ad id: a later registration replaces an earlier one, and
     * delivery removes the entry.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();

    private BitmapLoader() {
        super(8, 8);
    }

    public static BitmapLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public void loadBitmap(final long adId, final long downloadId, final String iconUrl) {
        // If the icon is already cached, any waiting callback gets it now and no fetch starts.
        if (get(adId) != null) {
            SoftReference<BitmapCallback> callbackRef = pendingCallbacks.remove(adId);
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onBitmapLoaded(get(adId));
            }
            return;
        }
        // An empty URL sends status 12 and returns, and any waiting callback stays registered.
        if (TextUtils.isEmpty(iconUrl)) {
            DownloadEvents.sendStatusEvent(12, downloadId);
            return;
        }
        AsyncTaskRunner.submit(new AsyncTaskRunner.Task<Object, Object>() {
            private static short[] $ = {};

            private static String $(int i, int i1, int i2) {
                char[] cs = new char[i1 - i];
                for (int i3 = 0; i3 < i1 - i; i3++) {
                    cs[i3] = (char) ($[i + i3] ^ i2);
                }
                return new String(cs);
            }

            @Override
            public Object run(Object input) {
                InputStream is = null;
                try {
                    IDownloadHttpConnection connection = DownloadComponentManager.downloadWithConnection(true, 0, iconUrl, null);
                    // A null connection returns without caching anything.
                    if (connection == null) {
                        return null;
                    }
                    is = new BufferedInputStream(connection.getInputStream());
                    // read the bounds first, then rewind to decode the sampled bitmap
                    is.mark(Integer.MAX_VALUE);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    final int outWidth = options.outWidth;
                    final int outHeight = options.outHeight;
                    // The target is a 60dp square converted to pixels for the current density, for
                    // example 180 px at density 3.
                    final int reqWidth = PackageUtils.dpToPx(AppDownloadConfig.getContext(), 60.0F);
                    final int reqHeight = reqWidth;
                    // For a 512x512 icon with a 180 px target, the sample size is min(round(2.84),
                    // round(2.84)) = 3.
                    options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, options);
                    options.inJustDecodeBounds = false;
                    // Rewinds to the mark so the second decode reads the stream from its start.
                    is.reset();

                    // The decode may return null, and the event then reports -1 as the byte count.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    final JSONObject object = new JSONObject();
                    try {
                        object.putOpt($(0, 17, 9832), $(17, 28, 6417));
                        object.putOpt($(28, 41, 2735), outWidth);
                        object.putOpt($(41, 54, 2643), outHeight);
                        object.putOpt($(54, 62, 946), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DownloadEventReporter.getInstance().sendEventWithExtraById($(62, 78, 2934), object, downloadId);
                    put(adId, bitmap);
                } catch (Exception e) {
                    ExceptionLogger.getInstance().logThrowable(e, $(78, 100, 8090));
                } finally {
                    // Closes the stream whether decoding succeeds or throws.
                    DownloadUtils.safeClose(is);
                }
                return null;
            }
        }, null).then(new AsyncTaskRunner.Task<Object, Object>() {
            @Override
            public Object run(Object input) {
                // Runs after the fetch task and passes the waiting callback whatever is cached for
                // this id at that moment.
                SoftReference<BitmapCallback> ref = pendingCallbacks.remove(adId);
                if (ref != null && ref.get() != null) {
                    ref.get().onBitmapLoaded(get(adId));
                }
                return null;
            }
        }).start();
    }

    /**
     * Answers at once if the icon is cached; otherwise the callback waits for the next loadBitmap
     * run for this id.
     */
    public void getBitmapAsync(long adId, BitmapCallback bitmapCallback) {
        if (get(adId) != null) {
            bitmapCallback.onBitmapLoaded(get(adId));
        } else {
            pendingCallbacks.put(adId, new SoftReference<BitmapCallback>(bitmapCallback));
        }
    }

    /**
     * Returns 1 when the image already fits; otherwise it uses the smaller of the two rounded
     * ratios, so neither side shrinks far below the target. For example, 400x200 with a 120 target
     * gives min(3, 2) = 2.
     */
    private static int computeSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        final int width = options.outWidth ,height = options.outHeight;
        return (width <= reqWidth && height <= reqHeight) ? 1:
                Math.min(Math.round((float) width / reqWidth), Math.round((float) height / reqHeight));
    }

    public static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        return computeSampleSize(reqWidth, reqHeight, options);
    }
}
