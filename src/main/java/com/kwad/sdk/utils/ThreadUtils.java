package com.kwad.sdk.utils;

import java.io.Closeable;

public final class ThreadUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Posts on the main thread after the delay; the token (may be null) lets removeCallbacks
     * find it.
     */
    public static void postDelayed(Runnable runnable, Object token, long delayMillis) {
        android.os.Message message = android.os.Message.obtain(MAIN, runnable);
        message.obj = token;
        MAIN.sendMessageDelayed(message, delayMillis);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
        }
    }

    public static void removeUiThreadRunnable(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    @SuppressWarnings("deprecation")
    public static void vibrate(android.content.Context context, android.os.Vibrator vibrator) {
        if (context != null && vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(400L);
        }
    }

    public static void cancelVibrate(android.content.Context context, android.os.Vibrator vibrator) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static void runDelayed(Runnable runnable, Object token, long delayMillis) {
        postDelayed(runnable, token, delayMillis);
    }
}
