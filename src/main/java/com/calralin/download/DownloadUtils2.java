package com.calralin.download;

/**
 * Joins two strings.
 */
public final class DownloadUtils2 {
    public static String concat(String a, String b) {
        return a + b;
    }
}
