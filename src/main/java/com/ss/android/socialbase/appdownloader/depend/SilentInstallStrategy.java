package com.ss.android.socialbase.appdownloader.depend;

/** A filter that can install without the system installer. */
public interface SilentInstallStrategy {
    boolean isSilentInstallEnabled();
}
