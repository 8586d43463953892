package com.kwad.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the main thread.
 */
public final class ToastUtil {
    public static void show(Context context, String msg) {
        showToast(context, msg, 0L);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0L);
    }

    public static void showToast(final Context context, final String msg, long delayMillis) {
        if (context == null || msg == null) {
            return;
        }
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, delayMillis);
    }
}
