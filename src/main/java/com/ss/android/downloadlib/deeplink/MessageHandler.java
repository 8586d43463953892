package com.ss.android.downloadlib.deeplink;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A handler that passes its messages to a callback it holds weakly. */
public class MessageHandler extends Handler {
    public interface Callback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Callback> callbackRef;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.handleMessage(msg);
        }
    }
}
