package com.kwad.sdk.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kwad.sdk.core.imageloader.core.DisplayImageOptionsCompat;
import com.kwad.sdk.core.imageloader.core.decode.DecodedResult;
import com.kwad.sdk.core.imageloader.core.listener.SimpleImageLoadingListener;
import com.kwad.sdk.core.imageloader.utils.BlurUtils;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image url off the main thread, decodes it (or lets the listener decode it), applies
 * the options' blur and sets the bitmap on the view on the main thread.
 */
public final class KSImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private KSImageLoader() {
    }

    public static void loadImage(ImageView imageView, String url, AdTemplate adTemplate,
                                 DisplayImageOptionsCompat options, SimpleImageLoadingListener listener) {
        load(imageView, url, options, listener, 0);
    }

    public static void loadImage(ImageView imageView, String url, AdTemplate adTemplate) {
        load(imageView, url, null, null, 0);
    }

    /** A round icon: the placeholder shows until the image, cut to a circle, arrives. */
    public static void loadCircleIcon(ImageView imageView, String url, Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
        load(imageView, url, null, null, Float.MAX_VALUE);
    }

    /** The icon's corners are rounded with the given radius (dp). */
    public static void loadAppIcon(ImageView imageView, String url, AdTemplate adTemplate, int cornerRadiusDp) {
        load(imageView, url, null, null,
                cornerRadiusDp * imageView.getResources().getDisplayMetrics().density);
    }

    private static void load(final ImageView imageView, final String url, final DisplayImageOptionsCompat options,
                             final SimpleImageLoadingListener listener, final float cornerRadius) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final DecodedResult result = new DecodedResult();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        if (listener == null || !listener.onDecode(url, in, result)) {
                            result.mBitmap = BitmapFactory.decodeStream(in);
                            if (options != null && options.blurRadius > 0) {
                                result.mBitmap = BlurUtils.stackBlur(result.mBitmap, options.blurRadius, true);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    result.mBitmap = null;
                }
                if (result.mBitmap != null && cornerRadius > 0) {
                    result.mBitmap = roundCorners(result.mBitmap, cornerRadius);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.mBitmap == null) {
                            if (listener != null) {
                                listener.onLoadingFailed(url, imageView);
                            }
                            return;
                        }
                        imageView.setImageBitmap(result.mBitmap);
                        if (listener != null) {
                            listener.onLoadingComplete(url, imageView, result);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap roundCorners(Bitmap source, float radius) {
        radius = Math.min(radius, Math.min(source.getWidth(), source.getHeight()) / 2f);
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }
}
