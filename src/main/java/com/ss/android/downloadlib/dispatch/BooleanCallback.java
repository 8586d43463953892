package com.ss.android.downloadlib.dispatch;

/** A yes/no answer given later. */
public interface BooleanCallback {
    void onResult(boolean result);
}
