package com.kwad.sdk.utils;

import java.io.Closeable;

public final class ThreadUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
