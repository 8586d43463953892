package com.kwad.components.core.ui;

import java.util.Locale;

/** Formats a byte count with the largest unit it reaches (B, KB, MB, GB). */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private FileSizeFormatter() {
    }

    /** withDecimals: two decimals, else whole units. */
    public static String format(long bytes, boolean withDecimals) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, withDecimals ? "%.2f%s" : "%.0f%s", value, UNITS[unit]);
    }
}
