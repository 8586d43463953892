package com.ss.android.socialbase.appdownloader.listener;

/** The host's app-download event listener, as the download button reaches it. */
public interface AppDownloadEventListener extends com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener {
}
