package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The SDK's one work looper thread. */
public final class WorkLooperHolder {
    public static final HandlerThread thread;

    static {
        thread = new HandlerThread("efs-work");
        thread.start();
    }

    private WorkLooperHolder() {
    }
}
