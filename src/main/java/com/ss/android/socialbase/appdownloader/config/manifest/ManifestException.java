package com.ss.android.socialbase.appdownloader.config.manifest;

/** The manifest of a downloaded apk could not be read. */
public class ManifestException extends RuntimeException {
    public ManifestException(String message) {
        super(message);
    }
}
