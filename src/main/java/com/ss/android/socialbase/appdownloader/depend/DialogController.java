package com.ss.android.socialbase.appdownloader.depend;

/** A dialog built by a DialogBuilder. */
public interface DialogController {
    void show();

    boolean isShowing();

    void dismiss();
}
