package com.ss.android.downloadad.api.info;

/** The two switches the dialogs and deep links read from an ad record. */
public interface BaseAdInfo {
    boolean isEnabled();

    boolean shouldUseDelegate();
}
