package com.ss.android.socialbase.appdownloader.config.manifest;

/** Where a manifest read went wrong: a code, a position and a description. */
public interface EventLogger {
    int getCode();

    int getPosition();

    String getDescription();
}
