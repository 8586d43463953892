package com.ss.android.socialbase.appdownloader.depend;

import android.app.Activity;

/** The host's switch for the app downloader's receivers, and its own dialog builder. */
public interface AppDownloadFilter {
    boolean isEnabled();

    DialogBuilder createDialogBuilder(Activity activity);
}
