package com.kwad.components.offline.api.core.soloader;

/**
 * Told how loading a native plugin package ends: before a download starts, once loaded, or with
 * the failure code and error.
 */
public interface SoLoadListener {
    void onPreUpdate();

    void onLoaded();

    void onFailed(int code, Throwable error);
}
